/*
 * Shows one taxi order in a RecyclerView row and routes taps on the row to the screen that fits
 * the order's state. The constructor binds the row's views. setData first calls setDataType, which
 * attaches the click and long-click handlers, fills in the type, appointed badge, time and
 * addresses, and blanks the status, pay and action text. setData then hides the pay area and
 * action, and picks the status text, colour and amount from the status, payment_status and
 * evaluate_status codes. itemClick and the long-click handler branch on the same codes, so a
 * change to one status mapping usually needs matching changes in all three places.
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
import cn.cytevex.app.biz.wyc.OrderContentActivity;
import cn.cytevex.app.commlib.utils.ARouterUtil;
import cn.cytevex.app.commlib.utils.TimeUtil;
import cn.cytevex.app.models.ManagerOrder;

public class TaxiViewHolder extends RecyclerView.ViewHolder{

    /**
     * Used as the context for ARouterUtil routing and for starting the detail activity in
     * itemClick.
     */
    private final Activity activity;
    /**
     * May be null; only the long-click handler uses it, and it checks for null first.
     */
    private OrderAdapter.OnItemClickListener clickListener;
    @Bind(R.id.tv_order_type)
    TextView tvOrderType;
    @Bind(R.id.tv_appointed)
    TextView tvAppointed;
    @Bind(R.id.tv_order_status)
    TextView tvOrderStatus;
    @Bind(R.id.tv_order_address_start)
    TextView tvOrderAddressStart;
    @Bind(R.id.tv_order_address_end)
    TextView tvOrderAddressEnd;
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

    public TaxiViewHolder(Activity activity, View itemView, OrderAdapter.OnItemClickListener clickListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.activity = activity;
        this.clickListener = clickListener;
    }

    /**
     * Rows are reused, so every call resets visibility before setting it per status. Example:
     * status 60 with payment_status 0 gives orange "wait for pay" text, the pay amount from
     * getPayMoney, and a visible pay action.
     */
    public void setData(final ManagerOrder order){
        setDataType(order);

        // Only the 60 and -20 branches turn these views back on, so every other status shows no
        // amount line.
        viewLine.setVisibility(View.GONE);
        rlOrderPay.setVisibility(View.GONE);
        tvOrderFunction.setVisibility(View.GONE);
        // A status missing from these cases, for example 70, keeps the blank status text set by
        // setDataType.
        switch (order.getStatus()){
            // Statuses 20 to 50 all share the gray "driving to end" text.
            case 20:
            case 30:
            case 40:
            case 50:
                tvOrderStatus.setText(R.string.text_is_driving_to_end);
                tvOrderStatus.setTextColor(Color.parseColor("#666666"));
                break;
            case 0:
            case 10:
                tvOrderStatus.setText(R.string.text_is_confirm);
                tvOrderStatus.setTextColor(Color.parseColor("#666666"));
                break;
            case 60:
                viewLine.setVisibility(View.VISIBLE);
                rlOrderPay.setVisibility(View.VISIBLE);
                if(order.getPayment_status() == 0){
                    tvOrderStatus.setText(R.string.text_wait_for_pay);
                    tvOrderStatus.setTextColor(Color.parseColor("#ff7801"));
                    tvOrderPay.setText("￥" + order.getPayMoney());
                    tvOrderFunction.setText(R.string.text_pay_confirm);
                    tvOrderFunction.setVisibility(View.VISIBLE);
                }else {
                    // Once paid, an order not yet rated shows the total amount and a comment
                    // action; a rated one shows only the total and the done text.
                    if(order.getEvaluate_status() == 0){
                        tvOrderStatus.setText(R.string.sfc_status_done);
                        tvOrderStatus.setTextColor(Color.parseColor("#666666"));
                        // Paid orders show getTotalMoney, while unpaid ones show getPayMoney.
                        tvOrderPay.setText("￥" + order.getTotalMoney());
                        tvOrderFunction.setText(R.string.text_go_to_comment);
                        tvOrderFunction.setVisibility(View.VISIBLE);
                    }else{
                        viewLine.setVisibility(View.VISIBLE);
                        rlOrderPay.setVisibility(View.VISIBLE);
                        tvOrderPay.setText("￥" + order.getTotalMoney());
                        tvOrderStatus.setText(R.string.sfc_status_done);
                        tvOrderStatus.setTextColor(Color.parseColor("#666666"));
                    }
                }
                break;
            // Plain cancellations show gray text with no amount.
            case -30:
            case -10:
                tvOrderStatus.setText(R.string.sfc_status_canceled);
                tvOrderStatus.setTextColor(Color.parseColor("#999999"));
                break;
            // For -20, a positive penalty brings up the amount line with the penalty and its
            // label; the pay action appears only while payment_status is 0.
            case -20:
                // A penalty of zero or less is shown the same way as a plain cancellation.
                if(order.getPenalty() >0){
                    viewLine.setVisibility(View.VISIBLE);
                    rlOrderPay.setVisibility(View.VISIBLE);
                    if(order.getPayment_status() == 0){
                        tvOrderStatus.setText(R.string.text_wait_for_pay);
                        tvOrderStatus.setTextColor(Color.parseColor("#ff7801"));
                        tvOrderPay.setText("￥" + order.getPenalty()+"  (违约金)");
                        tvOrderFunction.setText(R.string.text_pay_confirm);
                        tvOrderFunction.setVisibility(View.VISIBLE);
                    }else{
                        tvOrderStatus.setText(R.string.sfc_status_canceled);
                        tvOrderStatus.setTextColor(Color.parseColor("#999999"));
                        tvOrderPay.setText("￥" + order.getPenalty()+"  (违约金)");
                    }
                }else{
                    tvOrderStatus.setText(R.string.sfc_status_canceled);
                    tvOrderStatus.setTextColor(Color.parseColor("#999999"));
                }
                break;
        }
    }

    /**
     * 设置点击事件、订单类型、时间和地址
     */
    private void setDataType(final ManagerOrder order) {
        // The handlers are attached again on each bind so that they capture this row's current
        // order and not an earlier one.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClick(order);
            }
        });
        // Forwards only settled orders: -30 and -10, -20 with no penalty or with the penalty paid,
        // and 60 when it is paid and rated. It returns true even when nothing is forwarded, which
        // consumes the long press so no click follows it.
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(clickListener != null){
                    switch (order.getStatus()){
                        case -30:
                        case -10:
                            clickListener.onLongClick(order);
                            break;
                        case -20:
                            if(order.getPenalty() > 0){
                                // Only payment_status 1 counts as paid here; any other value, not
                                // just 0, blocks the forward.
                                if(order.getPayment_status() == 1){
                                    clickListener.onLongClick(order);
                                }
                            }else {
                                clickListener.onLongClick(order);
                            }
                            break;
                        case 60:
                            if(order.getPayment_status() == 1) {
                                if (order.getEvaluate_status() == 1) {
                                    clickListener.onLongClick(order);
                                }
                            }
                            break;
                    }
                }
                return true;
            }
        });

        tvOrderType.setText(order.getTypeShow());
        // The badge is set both ways because a reused row may still show it from an earlier order.
        if(order.isAppointedOrder()){
            tvAppointed.setVisibility(View.VISIBLE);
        }else {
            tvAppointed.setVisibility(View.GONE);
        }

        tvOrderTime.setText(TimeUtil.formatTimeByYear(order.getCreateTime()));
        tvOrderAddressStart.setText(order.getStartAddress());
        tvOrderAddressEnd.setText(order.getDestAddress());
        // Clears text left by a previous order. setData refills the pay and action text only for
        // statuses 60 and -20.
        tvOrderPay.setText("");
        tvOrderFunction.setText("");
        tvOrderStatus.setText("");
    }

    /**
     * Chooses a target from the status and passes the order id as a long under "orderId". Statuses
     * that are not listed, and the -20 case without an unpaid penalty, do nothing on tap.
     */
    private void itemClick(ManagerOrder order) {
        Bundle bundle = new Bundle();
        switch (order.getStatus()){
            case 0:
            case 10:
            case 20:
            case 30:
            case 40:
            case 50:
                bundle.putLong("orderId", order.getOrderId());
                ARouterUtil.router(activity, "/BizTaxi/WalkTaxiOrderActivity", bundle);
                break;

            case -20:
                // Opens the pay screen only when a penalty exists and payment_status is 0.
                if(order.getPenalty() > 0 && order.getPayment_status() == 0){
                    bundle.putLong("orderId", order.getOrderId());
                    ARouterUtil.router(activity, "/BizTaxi/TaxiPayActivity", bundle);
                }
                break;

            case 60:
                if(order.getPayment_status() == 0){
                    bundle.putLong("orderId", order.getOrderId());
                    ARouterUtil.router(activity, "/BizTaxi/TaxiPayActivity", bundle);
                }else{
                    if(order.getEvaluate_status() == 0){
                        bundle.putLong("orderId", order.getOrderId());
                        // The feedback screen gets a "from" extra of "Taxi" along with the order
                        // id.
                        bundle.putString("from", "Taxi");
                        ARouterUtil.router(activity, "/BizCommon/FeedbackActivity", bundle);
                    }else{
                        // 点击跳转到订单详情
                        Intent intent = new Intent(activity, OrderContentActivity.class);
                        // Paid and rated orders open OrderContentActivity with a direct Intent
                        // instead of ARouterUtil, carrying the same two extras as the feedback
                        // route.
                        intent.putExtra("orderId", order.getOrderId());
                        intent.putExtra("from", "Taxi");
                        activity.startActivity(intent);
                    }
                }
                break;
        }
    }


}
