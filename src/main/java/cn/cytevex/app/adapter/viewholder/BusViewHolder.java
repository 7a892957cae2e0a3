/*
 * Renders one bus-ticket ManagerOrder into a list row, where payment status alone decides what is
 * shown and what a touch does. The constructor binds the widgets, then setData sets the listeners
 * and texts for the given order. Payment status 0 shows an unpaid row, and tapping it opens the
 * ticket payment screen. Long presses are passed to the adapter's listener only at payment status
 * 1.
 */
package cn.cytevex.app.adapter.viewholder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cytevex.app.R;
import cn.cytevex.app.adapter.OrderAdapter;
import cn.cytevex.app.biz.banche.BusTicketPayActivity;
import cn.cytevex.app.commlib.utils.TimeUtil;
import cn.cytevex.app.models.ManagerOrder;

public class BusViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.tv_order_type)
    TextView tvOrderType;
    @Bind(R.id.tv_order_status)
    TextView tvOrderStatus;
    @Bind(R.id.tv_line_name)
    TextView tvLineName;
    @Bind(R.id.tv_station_name)
    TextView tvStationName;
    @Bind(R.id.tv_order_pay)
    TextView tvOrderPay;
    @Bind(R.id.tv_order_function)
    TextView tvOrderFunction;
    @Bind(R.id.tv_order_time)
    TextView tvOrderTime;
    @Bind(R.id.rl_order_pay)
    RelativeLayout rlOrderPay;
    @Bind(R.id.view_line)
    View viewLine;
    private Activity activity;
    private OrderAdapter.OnItemClickListener clickListener;

    /**
     * 构造函数
     * @param view
     * @param clickListener
     */
    public BusViewHolder(Activity activity, View view, OrderAdapter.OnItemClickListener clickListener) {
        // ButterKnife.bind fills the fields from the view passed here, and it must run before
        // setData uses them.
        super(view);
        ButterKnife.bind(this, view);
        this.activity= activity;
        this.clickListener= clickListener;
    }

    public void setData(final ManagerOrder order) {
        // Reassigned on every bind so a recycled row acts on its current order. Taps on rows with
        // any payment status other than 0 are ignored.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (order.getPayment_status()== 0) {
                    Bundle bundle= new Bundle();
                    // The order id is narrowed to int with a cast and sent as an int extra, not a
                    // long.
                    bundle.putInt("orderId", (int) order.getOrderId());
                    Intent intent= new Intent(activity, BusTicketPayActivity.class);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (clickListener!= null&& order.getPayment_status()== 1) {
                    clickListener.onLongClick(order);
                }
                // Always returns true, so a long press never also fires the tap.
                return true;
            }
        });
        tvOrderType.setText(order.getTypeShow());
        tvOrderTime.setText(TimeUtil.formatTimeByYear(order.getCreateTime()));
        // Joins the line name and plate number with four spaces.
        tvLineName.setText(order.getBusLineName() +"    "+order.getBusPlateNum());
        tvStationName.setText(order.getStartAddress());
        // Both branches set status visibility, the amount and action visibility, so these never
        // carry over from a recycled row. Unpaid rows show payMoney with status colour #ff7801;
        // other rows hide status and action and show totalMoney.
        if (order.getPayment_status()== 0) {
            tvOrderStatus.setVisibility(View.VISIBLE);
            tvOrderStatus.setText(R.string.text_wait_for_pay);
            tvOrderStatus.setTextColor(Color.parseColor("#ff7801"));
            tvOrderPay.setText("￥"+ order.getPayMoney());
            tvOrderFunction.setText(R.string.text_pay_confirm);
            tvOrderFunction.setVisibility(View.VISIBLE);
        } else {
            tvOrderStatus.setVisibility(View.GONE);
            tvOrderPay.setText("￥"+ order.getTotalMoney());
            tvOrderFunction.setVisibility(View.GONE);
        }
    }
}
