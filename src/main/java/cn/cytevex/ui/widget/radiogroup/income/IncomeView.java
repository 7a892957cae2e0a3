/*
 * Fills a RadioGroup with one inflated row per account detail, showing the fee, description and
 * timestamp. Rows are only appended, so a second initData() call adds to the rows already there.
 */
package cn.cytevex.ui.widget.radiogroup.income;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.cytevex.ui.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class IncomeView extends RadioGroup {

    public IncomeView(Context context) {
        super(context);
    }

    public IncomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Always prints two decimals, so 12.5 becomes 12.50.
     */
    private DecimalFormat df = new DecimalFormat("0.00");
    /**
     * getTime() is read as epoch milliseconds and formatted in the device's default time zone.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public void initData(List<? extends BaseAccountDetail> list) {
        for (BaseAccountDetail item : list) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_sf_account_flow, this, false);
            ViewHolder mViewHolder = new ViewHolder(view);

            // A "charge" change type shows the fee negated, so 5.0 appears as -5.00. Any other
            // type, including null, shows the fee as is.
            if (TextUtils.equals(item.getChangeType(), "charge")) {
                mViewHolder.mTvFee.setText(df.format(-item.getFee()));
            } else {
                mViewHolder.mTvFee.setText(df.format(item.getFee()));
            }
            mViewHolder.mTvRemark.setText(item.getTradeDesc());
            mViewHolder.mTvTime.setText(sdf.format(new Date(item.getTime())));
            addView(view);
        }
    }

    class ViewHolder {

        View view;
        TextView mTvTime;
        TextView mTvFee;
        TextView mTvRemark;

        /**
         * Looks up the three text fields once, right after inflation, so the loop sets text
         * without further lookups.
         */
        ViewHolder(View view) {
            this.view = view;
            this.mTvTime = (TextView) view.findViewById(R.id.tv_time);
            this.mTvFee = (TextView) view.findViewById(R.id.tv_fee);
            this.mTvRemark = (TextView) view.findViewById(R.id.tv_remark);
        }
    }
}
