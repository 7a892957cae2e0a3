/*
 * Inflates its layout into itself, binds the start and end TextViews, and passes taps on either
 * one to an optional OnAddressClickListener. Callers fill the fields with setStartAddress and
 * setEndAddress. setIsPick switches the hint texts of both fields between two sets. Both
 * constructors bind before they return, so every setter works right after construction.
 */
package cn.cytevex.app.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cytevex.app.R;

public class HighTrainStartEndAddressView extends LinearLayout {

    @Bind(R.id.tv_hightrain_address_start)
    TextView mStartTV;

    @Bind(R.id.tv_hightrain_address_end)
    TextView mEndTV;

    /**
     * This flag only chooses which hint set setIsPick applies.
     */
    private boolean isPick;

    private Context mContext;

    private OnAddressClickListener mOnAddressClickListener;

    public HighTrainStartEndAddressView(@NonNull Context context) {
        super(context);
        mContext = context;
        // Inflation must come before ButterKnife.bind, because the binder looks the ids up among
        // the children just attached to this view.
        View.inflate(context, R.layout.view_hightrain_startend_address, this);
        ButterKnife.bind(this);
    }

    public HighTrainStartEndAddressView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        View.inflate(context, R.layout.view_hightrain_startend_address, this);
        ButterKnife.bind(this);
    }



    public void setOnAddressClickListener(OnAddressClickListener onAddressClickListener) {
        mOnAddressClickListener = onAddressClickListener;
    }


    /**
     * Hints are set only here, so until the first call both fields keep the layout's own hints.
     * With true, the end field gets text_where_to_go. With false, text_choose_hightrain_hint moves
     * from the start field to the end field.
     */
    public void setIsPick (boolean isPick) {
        this.isPick = isPick;
        if (isPick()) {
            mStartTV.setHint(getResources().getString(R.string.text_choose_hightrain_hint));
            mEndTV.setHint(getResources().getString(R.string.text_where_to_go));
        } else {
            mStartTV.setHint(getResources().getString(R.string.text_choose_legwork_start_place));
            mEndTV.setHint(getResources().getString(R.string.text_choose_hightrain_hint));
        }
    }

    public boolean isPick() {
        return isPick;
    }

    public void setStartAddress (String startAddress) {
        mStartTV.setText(startAddress);
    }

    public void setEndAddress(String endAddress) {
        mEndTV.setText(endAddress);
    }

    @OnClick(R.id.tv_hightrain_address_start)
    public void startAddressClick(View v) {
        // With no listener set, the tap is ignored.
        if (mOnAddressClickListener != null) {
            mOnAddressClickListener.startAddressClick();
        }
    }

    @OnClick(R.id.tv_hightrain_address_end)
    public void endAddressClick(View v) {
        if (mOnAddressClickListener != null) {
            mOnAddressClickListener.endAddressClick();
        }
    }

    public interface OnAddressClickListener {
        void startAddressClick();
        void endAddressClick();
    }
}
