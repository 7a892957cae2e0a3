/*
 * A compound row that shows a trip's start and end places and switches between a plain address
 * mode and a flight mode. The constructors inflate the layout into this view and bind the fields.
 * After that, the click and focus handlers forward user actions to listeners set through the two
 * setters, and do nothing while no listener is set. setIsPick records the mode and chooses which
 * start and end rows are visible. setStartAddress then fills either the plain start text or the
 * flight number and arrival line, depending on the stored mode.
 */
package cn.cytevex.app.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import cn.cytevex.app.R;
import cn.cytevex.app.commlib.utils.StringUtils;
import cn.cytevex.menusetting.model.PickFlightInfo;

public class AirplaneStartEndAddressView extends LinearLayout {
    @Bind(R.id.rl_airplane_address_start)
    RelativeLayout mStartAddressLayout;
    @Bind(R.id.tv_airplane_address_start)
    TextView mStartTV;
    @Bind(R.id.tv_airplane_address_end)
    TextView mEndTV;
    @Bind(R.id.ll_airplane_flight_info)
    LinearLayout mFlightInfoLayout;
    @Bind(R.id.tv_airplane_flight_num)
    TextView mFlightNumTV;
    @Bind(R.id.tv_airplane_flight_content)
    TextView mFlightContentTV;
    @Bind(R.id.ll_custom_start)
    LinearLayout mCustomStart;
    @Bind(R.id.custom_tv_airplane_number)
    EditText mCustomAirNumber;
    @Bind(R.id.custom_tv_airplane_address_start)
    TextView mCustomStartAddress;
    @Bind(R.id.rl_airplane_address_end)
    RelativeLayout mEndAddressLayout;
    @Bind(R.id.iv_address_starticon)
    ImageView mStartIconIV;

    /**
     * Kept so setStartAddress can read string resources.
     */
    private Context mContext;
    private OnAddressClickListener mOnAddressClickListener;
    /**
     * Set only by setIsPick. setStartAddress shows flight details only while this is true, so
     * setIsPick should be called first.
     */
    private boolean isPick;
    private OnFlightNoFocusChangeListener mOnFlightNoFocusChangeListener;

    public AirplaneStartEndAddressView(@NonNull Context context) {
        super(context);
        mContext = context;
        // Inflating with this view as root attaches the layout's children to it, and
        // ButterKnife.bind needs them in place before it can find them.
        inflate(context, R.layout.view_airplane_startend_address, this);
        ButterKnife.bind(this);
    }

    public AirplaneStartEndAddressView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        inflate(context, R.layout.view_airplane_startend_address, this);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.ll_custom_start)
    public void customStartAddressClick(View view) {
        if (mOnAddressClickListener != null)
            mOnAddressClickListener.customStartAddressClick();
    }

    @OnClick(R.id.rl_airplane_address_start)
    public void startAddressClick(View view) {
        if (mOnAddressClickListener != null)
            mOnAddressClickListener.startAddressClick();
    }

    @OnClick(R.id.rl_airplane_address_end)
    public void endAddressClick(View view) {
        if (mOnAddressClickListener != null)
            mOnAddressClickListener.endAddressClick();
    }

    /**
     * Runs both when focus is gained and when it is lost. A non-empty trimmed flight number is
     * written back upper-cased, so " ca123 " becomes "CA123", before the listener receives the new
     * focus state.
     */
    @OnFocusChange(R.id.custom_tv_airplane_number)
    public void inputFlightNoChange(boolean hasFocus) {
        String flightno = getCustomFlightNo();
        if (!TextUtils.isEmpty(flightno)) {
            mCustomAirNumber.setText(flightno.toUpperCase());
        }
        if (mOnFlightNoFocusChangeListener != null)
            mOnFlightNoFocusChangeListener.onFocusChange(hasFocus);
    }

    public void setOnAddressClickListener(OnAddressClickListener onAddressClickListener) {
        mOnAddressClickListener = onAddressClickListener;
    }

    public void setOnFlightNoFocusChangeListener(OnFlightNoFocusChangeListener onFlightNoFocusChangeListener) {
        mOnFlightNoFocusChangeListener = onFlightNoFocusChangeListener;
    }

    /**
     * type matters only when ispick is true. Type 2 shows the editable custom start row in place
     * of the start address row and shows the end row. Any other type shows the start row with a
     * flight-number hint and airplane icon, and shows the end row only when the flight number text
     * is non-blank. When ispick is false, the start-place hint and icon return and both address
     * rows show.
     */
    public void setIsPick(boolean ispick, int type) {
        isPick = ispick;

        if (ispick) {
            if (type == 2) {
                mCustomStart.setVisibility(VISIBLE);
                mStartAddressLayout.setVisibility(GONE);
                mEndAddressLayout.setVisibility(VISIBLE);
            } else {
                mStartTV.setHint(getResources().getString(R.string.text_order_set_flight_num));
                mStartIconIV.setBackgroundResource(R.drawable.ic_small_airplace);
                mCustomStart.setVisibility(GONE);
                mStartAddressLayout.setVisibility(VISIBLE);
                // Reads the flight number placed by an earlier setStartAddress, so the end row's
                // visibility here depends on that call having happened first.
                String flightnum = mFlightNumTV.getText().toString().trim();
                if (StringUtils.isNotEmpty(flightnum))
                    mEndAddressLayout.setVisibility(VISIBLE);
                else
                    mEndAddressLayout.setVisibility(GONE);
            }
        } else {
            mStartTV.setHint(getResources().getString(R.string.text_choose_legwork_start_place));
            mStartIconIV.setBackgroundResource(R.drawable.search_icon_outset);
            mCustomStart.setVisibility(GONE);
            mStartAddressLayout.setVisibility(VISIBLE);
            mEndAddressLayout.setVisibility(VISIBLE);
        }
    }

    public boolean isPick() {
        return isPick;
    }

    /**
     * Flight details replace the start text only when pickFlightInfo is non-null, the view is in
     * pick mode, and both the destination time and airport are non-empty. For example, pick mode
     * with an empty airport falls back to showing startPlace. In the flight branch, the end row is
     * made visible.
     */
    public void setStartAddress(PickFlightInfo pickFlightInfo, String startPlace) {
        if (pickFlightInfo == null || !isPick || !(StringUtils.isNotEmpty(pickFlightInfo.getDestTime())
                && StringUtils.isNotEmpty(pickFlightInfo.getDestAirport()))
                ) {
            mStartTV.setVisibility(VISIBLE);
            mFlightInfoLayout.setVisibility(GONE);
            mStartTV.setText(startPlace);
        } else {
            mStartTV.setVisibility(GONE);
            mFlightInfoLayout.setVisibility(VISIBLE);
            mFlightNumTV.setText(pickFlightInfo.getFlightNo());
            // text_flight_address_info is formatted with the destination time as its first
            // argument and the airport as its second.
            mFlightContentTV.setText(mContext.getResources().getString(R.string.text_flight_address_info, pickFlightInfo.getDestTime(), pickFlightInfo.getDestAirport()));

            if (pickFlightInfo != null) {
                mEndAddressLayout.setVisibility(VISIBLE);
            } else
                mEndAddressLayout.setVisibility(GONE);
        }
    }

    public void setEndAddress(String endPlace) {
        mEndTV.setText(endPlace);
    }

    public void setCustomStartAddress(String startAddress) {
        mCustomStartAddress.setText(startAddress);
    }

    /**
     * Trimmed, so a field holding only spaces reads as empty and inputFlightNoChange leaves it
     * untouched.
     */
    public String getCustomFlightNo() {
        return mCustomAirNumber.getText().toString().trim();
    }

    /**
     * One callback for each of the three clickable rows: start address, end address and custom
     * start.
     */
    public interface OnAddressClickListener {
        void startAddressClick();

        void endAddressClick();

        void customStartAddressClick();
    }

    public interface OnFlightNoFocusChangeListener {
        void onFocusChange(boolean focus);
    }
}
