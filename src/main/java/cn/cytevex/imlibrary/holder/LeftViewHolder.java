/*
 * Caches the child views of a left-side chat row: time label, panel, message container and
 * circular portrait. Each is looked up once when the holder is built, so callers reuse the fields
 * instead of searching the row again.
 */
package cn.cytevex.imlibrary.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cytevex.imlibrary.R;
import cn.cytevex.imlibrary.widget.CircleImageView;

public class LeftViewHolder extends BaseViewHolder
{
    public TextView mTvTime;
    public ViewGroup mLeftPanel;
    public RelativeLayout mLeftMessageView;
    public CircleImageView mLeftPortrait;

    public LeftViewHolder(View itemView)
    {
        super(itemView);

        findView(itemView);
    }

    /**
     * The casts assume these ids hold the declared view types. An id that is absent from the row
     * layout leaves its field null.
     */
    private void findView(View itemView)
    {
        mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
        mLeftPanel = (ViewGroup) itemView.findViewById(R.id.left_panel);
        mLeftMessageView = (RelativeLayout) itemView.findViewById(R.id.left_message);
        mLeftPortrait = (CircleImageView) itemView.findViewById(R.id.left_portrait);
    }
}
