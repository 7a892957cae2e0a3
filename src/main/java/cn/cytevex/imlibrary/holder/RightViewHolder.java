/*
 * Caches the child views of a right-side chat row, looked up once in the constructor. Besides the
 * time, panel, message container and portrait, it keeps a read-status label and a send-status
 * group with a progress bar and an error icon.
 */
package cn.cytevex.imlibrary.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cytevex.imlibrary.R;
import cn.cytevex.imlibrary.widget.CircleImageView;

public class RightViewHolder extends BaseViewHolder
{
    public TextView mTvTime;
    public ViewGroup mRightPanel;
    public RelativeLayout mRightMessageView;
    public CircleImageView mRightPortrait;
    public TextView mTvReadStatus;
    public RelativeLayout mSendStatus;
    public ProgressBar mPbSending;
    public ImageView mIvSendError;

    public RightViewHolder(View itemView)
    {
        super(itemView);

        findView(itemView);
    }

    /**
     * Each cast must match the type of the view with that id, or construction throws
     * ClassCastException. Ids missing from the inflated layout leave their fields null, so callers
     * binding a row must check for null before touching those fields.
     */
    private void findView(View itemView)
    {
        mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
        mRightPanel = (ViewGroup) itemView.findViewById(R.id.right_panel);
        mRightMessageView = (RelativeLayout) itemView.findViewById(R.id.right_message);

        mRightPortrait = (CircleImageView) itemView.findViewById(R.id.right_portrait);
        mTvReadStatus = (TextView) itemView.findViewById(R.id.tv_read_status);
        mSendStatus = (RelativeLayout) itemView.findViewById(R.id.send_status);
        mPbSending = (ProgressBar) itemView.findViewById(R.id.pb_sending);
        mIvSendError = (ImageView) itemView.findViewById(R.id.iv_send_error);
    }
}
