/*
 * Fills one row of an order list for a charter order and decides where taps on it lead. setData
 * first installs click and long-click handlers bound to the given order. It then resets the pay
 * area and status texts and rebuilds them from the order's status, payment and evaluation values.
 * A tap goes through itemClick, which picks a route by status and passes the order id in a Bundle,
 * while a qualifying long press is handed to the adapter's listener. parseTime turns the order's
 * base minutes into hour and minute text for the end-address line.
 */
package cn.cytevex.app.adapter.viewholder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cytevex.app.R;
import cn.cytevex.app.adapter.OrderAdapter;
import cn.cytevex.app.biz.charter.CharterOrderContentActivity;
import cn.cytevex.app.commlib.utils.ARouterUtil;
import cn.cytevex.app.commlib.utils.TimeUtil;
import cn.cytevex.app.models.ManagerOrder;

public class CharterWycViewHolder extends RecyclerView.ViewHolder {
    /**
     * Supplies string and color resources and is the context that every navigation starts from.
     */
    private Activity             activity;
    @Bind(R.id.tv_order_type) TextView tvOrderType;  //订单类型
    @Bind(R.id.tv_order_business_name) TextView tvOrderBusinessName;  //业务名
    @Bind(R.id.tv_order_status) TextView tvOrderStatus;  //订单状态
    @Bind(R.id.tv_order_address_start) TextView tvOrderAddressStart;  //起点
    @Bind(R.id.tv_order_address_end) TextView tvOrderAddressEnd;  //终点
    @Bind(R.id.tv_order_pay) TextView tvOrderPay;  //订单费用
    @Bind(R.id.tv_order_function) TextView tvOrderFunction;  //订单功能
    @Bind(R.id.tv_order_time) TextView tvOrderTime;  //下单时间
    @Bind(R.id.rl_order_pay) RelativeLayout rlOrderPay;  //支付布局
    @Bind(R.id.view_line) View viewLine;
    /**
     * May be null; it only receives long presses, since taps are handled in this class.
     */
    private OrderAdapter.OnItemClickListener clickListener;

    public CharterWycViewHolder(Activity activity, View view, OrderAdapter.OnItemClickListener clickListener) {
        super(view);
        // Binding runs before anything else touches the view fields, which stay null until it
        // does.
        ButterKnife.bind(this, view);
        this.activity = activity;
        this.clickListener = clickListener;
    }

    public void setData(final ManagerOrder order) {
        // Listeners are replaced on every call so that a recycled holder never acts on the order
        // it showed before.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClick(order);
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (clickListener != null) {
                    // Only orders with a negative status, or status 60 with payment_status 4 and
                    // evaluate_status 1, reach the listener. For example, status 60 with
                    // payment_status 4 but evaluate_status 0 is ignored. Returning true in every
                    // case consumes the press, so no tap follows it.
                    if (order.getStatus() < 0 || (order.getStatus() == 60 && order.getPayment_status() == 4 && order.getEvaluate_status() == 1)) {
                        clickListener.onLongClick(order);
                    }
                }
                return true;
            }
        });
        tvOrderType.setText(order.getTypeShow());
        // A null or empty business name hides the view; otherwise the name is shown in
        // parentheses.
        if (!TextUtils.isEmpty(order.getBusinessName())) {
            tvOrderBusinessName.setVisibility(View.VISIBLE);
            tvOrderBusinessName.setText("("+order.getBusinessName()+")");
        }else{
            tvOrderBusinessName.setVisibility(View.GONE);
        }
        tvOrderTime.setText(TimeUtil.formatTimeByYear(order.getCreateTime()));
        tvOrderAddressStart.setText(order.getStartAddress());
        // The end-address line shows the charter's base duration and mileage, not a destination; a
        // base time of 150 shows as 2小时30分钟.
        tvOrderAddressEnd.setText(String.format(activity.getString(R.string.charter_order_time_and_mile), parseTime(order.getBaseTime()), order.getBaseMile()));
        // Every pay and status element is cleared and hidden before the switch, so values from a
        // previously bound order do not survive. A status not listed below, such as 0, leaves them
        // blank and hidden.
        tvOrderPay.setText("");
        tvOrderFunction.setText("");
        tvOrderStatus.setText("");
        viewLine.setVisibility(View.GONE);
        rlOrderPay.setVisibility(View.GONE);
        tvOrderFunction.setVisibility(View.GONE);
        switch (order.getStatus()) {
            case -10:
            case -20:
            case -25:
            case -40:
            case -50:
            case -60:
            case -61:
                tvOrderStatus.setText(R.string.sfc_status_canceled);
                tvOrderStatus.setTextColor(Color.parseColor("#999999"));
                break;
            case 10:
                tvOrderStatus.setText(R.string.text_is_confirm);
                tvOrderStatus.setTextColor(Color.parseColor("#666666"));
                break;
            case 20:
                // With payment_status 1 the row shows the wait-for-pay text, PayMoney and the pay
                // button. Any other value hides the button and shows TotalMoney through the
                // charter_has_pay HTML template.
                if (order.getPayment_status() == 1) {
                    viewLine.setVisibility(View.VISIBLE);
                    rlOrderPay.setVisibility(View.VISIBLE);
                    tvOrderStatus.setText(R.string.text_wait_for_pay);
                    tvOrderStatus.setTextColor(activity.getResources().getColor(R.color.theme));
                    tvOrderPay.setText("￥" + order.getPayMoney());
                    tvOrderFunction.setText(R.string.text_pay_confirm3);
                    tvOrderFunction.setVisibility(View.VISIBLE);
                } else {
                    tvOrderStatus.setText(R.string.sfc_status_wait_start);
                    tvOrderStatus.setTextColor(Color.parseColor("#666666"));
                    tvOrderFunction.setVisibility(View.GONE);
                    rlOrderPay.setVisibility(View.VISIBLE);
                    viewLine.setVisibility(View.VISIBLE);
                    tvOrderPay.setText(Html.fromHtml(String.format(activity.getString(R.string.charter_has_pay), order.getTotalMoney())));
                }
                break;
            // These statuses share one display: the driving-to-end text with the paid total.
            case 30:
            case 40:
            case 50:
            case 53:
            case 57:
                tvOrderStatus.setText(R.string.text_is_driving_to_end);
                tvOrderStatus.setTextColor(Color.parseColor("#666666"));
                tvOrderFunction.setVisibility(View.GONE);
                rlOrderPay.setVisibility(View.VISIBLE);
                viewLine.setVisibility(View.VISIBLE);
                tvOrderPay.setText(Html.fromHtml(String.format(activity.getString(R.string.charter_has_pay), order.getTotalMoney())));
                break;
            case 60:
                viewLine.setVisibility(View.VISIBLE);
                rlOrderPay.setVisibility(View.VISIBLE);
                // Payment statuses 1 to 3 show the amount still due from PayMoney. Any other shows
                // the done state with TotalMoney, adding the comment button only while
                // evaluate_status is 0.
                if (order.getPayment_status() == 1||order.getPayment_status() == 2||order.getPayment_status() == 3) {
                    tvOrderStatus.setText(R.string.text_wait_for_pay);
                    tvOrderStatus.setTextColor(activity.getResources().getColor(R.color.theme));
                    tvOrderFunction.setText(R.string.text_pay_confirm3);
                    tvOrderFunction.setVisibility(View.VISIBLE);
                    tvOrderPay.setText("￥" + order.getPayMoney());
                } else {
                    tvOrderStatus.setText(R.string.sfc_status_done);
                    tvOrderStatus.setTextColor(Color.parseColor("#666666"));
                    if (order.getEvaluate_status()==0){
                        tvOrderFunction.setText(R.string.text_go_to_comment);
                        tvOrderFunction.setVisibility(View.VISIBLE);
                    }
                    tvOrderPay.setText("￥" + order.getTotalMoney());
                }
                break;
        }
    }

    /**
     * Statuses without a case, including every negative one, open nothing on tap. Each route
     * receives the order id under the key orderId.
     */
    private void itemClick(ManagerOrder order) {
        Bundle bundle = new Bundle();
        switch (order.getStatus()) {
            case 10:
            case 30:
            case 40:
            case 50:
            case 53:
                bundle.putLong("orderId", order.getOrderId());
                bundle.putString("from", "airplane");
                ARouterUtil.router(activity, "/BizWyc/CharterWalkOrderActivity", bundle);
                break;
            //待开始
            case 20:
                bundle.putLong("orderId", order.getOrderId());
                bundle.putString("from", "airplane");
                ARouterUtil.router(activity, "/BizWyc/CharterWalkOrderActivity", bundle);
                break;
            case 57:
            case 60:
                // Payment status 3, or status 60 with payment status 1 or 2, opens the pay screen.
                // Otherwise, unevaluated orders go to feedback and evaluated ones go to the detail screen.
                if (order.getPayment_status() == 3 || (order.getStatus() == 60 && (order.getPayment_status() == 1 || order.getPayment_status() == 2))) {
                    // Trace: status 57 with payment_status 1 fails both tests and goes to feedback
                    // or detail, while status 57 with payment_status 3 goes to payment.
                    bundle.putLong("orderId", order.getOrderId());
                    ARouterUtil.router(activity, "/BizCharter/CharterPayActivity", bundle);
                } else {
                    if (order.getEvaluate_status() == 0) {
                        bundle.putLong("orderId", order.getOrderId());
                        bundle.putString("from", "charter");
                        ARouterUtil.router(activity, "/BizCommon/FeedbackActivity", bundle);
                    } else {
                        // The detail screen is started with an explicit Intent rather than through
                        // ARouterUtil, and it carries the same orderId extra.
                        Intent intent = new Intent(activity, CharterOrderContentActivity.class);
                        intent.putExtra("orderId", order.getOrderId());
                        activity.startActivity(intent);
                    }
                }
                break;
        }
    }

    /**
     * Converts a minute count held as text by integer division and remainder by 60: 45 gives 45分钟,
     * 120 gives 2小时 and 135 gives 2小时15分钟.
     */
    private String parseTime(String minute) {
        String value;
        try {
            int minuteInt = Integer.parseInt(minute);
            // Anything below 60, negative values such as -5 included, is shown as plain minutes.
            if (minuteInt < 60) {
                value = minuteInt + "分钟";
            } else {
                if (minuteInt % 60 == 0) {
                    value = minuteInt / 60 + "小时";
                } else {
                    value = minuteInt / 60 + "小时" + minuteInt % 60 + "分钟";
                }
            }
        } catch (Exception e) {
            // Integer.parseInt throws for null or non-numeric text, and the raw string is then
            // shown with the minute suffix, so null becomes null分钟.
            value = minute + "分钟";
        }
        return value;
    }
}
