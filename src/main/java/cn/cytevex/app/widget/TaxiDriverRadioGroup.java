/*
 * Builds a list of taxi driver rows inside a RadioGroup, styling each row by the driver's status
 * code. Selection is allowed only for status 1 drivers whose distance is within the limit read
 * from the activity's preference helper. Rows are appended on each initView call and never
 * cleared. Touches pass through a listener that hides the soft keyboard and turns ACTION_UP into
 * performClick. The click handler then repeats the status and distance checks before notifying the
 * single registered listener.
 */
package cn.cytevex.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cytevex.app.R;
import cn.cytevex.app.commlib.base.BaseActivity;
import cn.cytevex.app.commlib.utils.ActivityStack;
import cn.cytevex.app.commlib.utils.DeviceUtil;
import cn.cytevex.app.models.TaxiDriverBean;

import java.util.List;

public class TaxiDriverRadioGroup extends RadioGroup {

    public TaxiDriverRadioGroup(Context context) {
        super(context);
    }

    public TaxiDriverRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    static class ViewHolder {
        @Bind(R.id.iv_taxi_driver_dot)
        ImageView ivTaxiDriverDot;
        @Bind(R.id.tv_taxi_driver_name)
        TextView tvTaxiDriverName;
        @Bind(R.id.tv_taxi_driver_phone)
        TextView tvTaxiDriverPhone;
        @Bind(R.id.tv_taxi_distance)
        TextView tvTaxiDistance;
        @Bind(R.id.btn_choose_driver)
        TextView btnChooseDriver;
        @Bind(R.id.tv_dis)
        TextView tvDis;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 初始化司机列表
     */
    public void initView(final BaseActivity baseActivity, final List<TaxiDriverBean> aliSellerEntityList) {

        // An empty list adds nothing; a null list throws NullPointerException from the for-each.
        for (final TaxiDriverBean driver : aliSellerEntityList) {
            View convertView = LayoutInflater.from(baseActivity).inflate(R.layout.item_taxi_driver, this, false);

            ViewHolder viewHolder = new ViewHolder(convertView);
            // Made visible for every new row; only the status 0 and status 2 branches hide it
            // again.
            viewHolder.tvDis.setVisibility(View.VISIBLE);
            // Status 0 shows the gray dot and a fixed gray label in place of the distance, and
            // disables the choose button.
            if (driver.getStatus() == 0) {
                viewHolder.ivTaxiDriverDot.setImageDrawable(baseActivity.getResources().getDrawable(R.drawable.circle_gray));
                viewHolder.tvTaxiDistance.setTextColor(Color.parseColor("#aaaaaa"));
                viewHolder.tvTaxiDistance.setText("离线");
                viewHolder.tvDis.setVisibility(View.GONE);
                viewHolder.btnChooseDriver.setEnabled(false);
            } else if (driver.getStatus() == 1) {
                if (driver.getDistance() == null) {
                    viewHolder.tvTaxiDistance.setText("");
                } else {
                    viewHolder.tvTaxiDistance.setText("" + driver.getDistance());
                }
                viewHolder.ivTaxiDriverDot.setImageDrawable(baseActivity.getResources().getDrawable(R.drawable.circle_green));
                // With a limit of 3, distance "1.5" enables the button with green text, while "4"
                // or an empty distance disables it with red text. Non-numeric, non-empty text
                // makes Double.valueOf throw NumberFormatException.
                if (!TextUtils.isEmpty(driver.getDistance()) && Double.valueOf(driver.getDistance()) <= baseActivity.getPreferenceHelper().getTaxiMaxDistance()) {
                    viewHolder.btnChooseDriver.setEnabled(true);
                    viewHolder.tvTaxiDistance.setTextColor(Color.parseColor("#55c881"));
                } else {
                    viewHolder.tvTaxiDistance.setTextColor(Color.parseColor("#d35e5c"));
                    viewHolder.btnChooseDriver.setEnabled(false);
                }
            } else if (driver.getStatus() == 2) {
                viewHolder.ivTaxiDriverDot.setImageDrawable(baseActivity.getResources().getDrawable(R.drawable.circle_red));
                viewHolder.tvTaxiDistance.setTextColor(Color.parseColor("#d35e5c"));
                viewHolder.tvTaxiDistance.setText("载客中");
                viewHolder.tvDis.setVisibility(View.GONE);
                viewHolder.btnChooseDriver.setEnabled(false);
            }
            viewHolder.tvTaxiDriverName.setText(driver.getDriverName());
            // The phone is wrapped in ASCII parentheses, unlike the full-width brackets used for
            // contacts.
            viewHolder.tvTaxiDriverPhone.setText("(" + driver.getDriverPhone() + ")");

            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (mListener != null) {
                        // Only a status 1 row with an in-range distance reaches the listener,
                        // which matches when the button was enabled above.
                        if (driver.getStatus() != 1) {
                            return;
                        }
                        if (!TextUtils.isEmpty(driver.getDistance()) && Double.valueOf(driver.getDistance()) <= baseActivity.getPreferenceHelper().getTaxiMaxDistance()) {
                            mListener.OnItemClick(driver);
                        }
                    }
                }
            });
            convertView.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Every touch event on a row hides the keyboard of the activity ActivityStack
                    // reports as current.
                    DeviceUtil.hideSoftInput(ActivityStack.getInstance().currentActivity());
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.performClick();
                    }
                    // Returning true consumes the whole gesture, so the view's own click detection
                    // never runs and the performClick on ACTION_UP is the only route to the click
                    // listener.
                    return true;
                }
            });

            addView(convertView);
        }
    }

    /**
     * set content item click listener
     *
     * @param listener
     */
    public void setOnItemClickListener(PlaceOnItemClickListener listener) {
        this.mListener = listener;
    }

    private PlaceOnItemClickListener mListener;

    public interface PlaceOnItemClickListener {
        void OnItemClick(TaxiDriverBean aliSellerEntity);
    }
}
