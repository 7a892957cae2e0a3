/*
 * Renders one airplane-type ManagerOrder into a list row and decides where tapping the row leads.
 * setData first wires the click, long-press and penalty-icon listeners to the given order. It then
 * clears every variable part of the row and rebuilds it from a switch on the order status, with
 * payment status, evaluate status and book type choosing the finer details. itemClick uses the
 * same status codes to pick a destination screen, passing the order id and, for some targets, a
 * "from" value of "airplane". Long presses and penalty-icon taps go to the adapter's
 * OnItemClickListener, which may be null.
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
import android.widget.ImageView;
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

import com.bralanor.tracker.Tracker;
import com.bralanor.tracker.loginfo.LogEventInfo;

public class AirplaneViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.tv_order_type)
    TextView tvOrderType;
    @Bind(R.id.tv_order_business_name)
    TextView tvOrderBusinessName;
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
    @Bind(R.id.iv_penalty)
    ImageView ivPenalty;
    /**
     * Supplies resources and string formats, and is the context used for starting every
     * destination screen.
     */
    private Activity activity;
    /**
     * May be null, so every use below checks it first.
     */
    private OrderAdapter.OnItemClickListener clickListener;

    public AirplaneViewHolder(Activity activity, View itemView, OrderAdapter.OnItemClickListener clickListener) {
        super(itemView);
        // Binding has to happen here, before setData, which reads these fields without checks.
        ButterKnife.bind(this, itemView);
        this.activity= activity;
        this.clickListener= clickListener;
    }

    public void setData(final ManagerOrder order) {
        // Listeners are reassigned on every setData call because a recycled holder would otherwise
        // keep acting on the order it showed before; each closure captures the order passed in.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClick(order);
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // long press only on closed orders: cancelled ones or finished, paid and rated ones, never on an unpaid penalty
                if (clickListener!= null && (order.getStatus() < 0
                        || order.getStatus() >= 60 && order.getPayment_status() == 4 && order.getEvaluate_status() != 0)
                        && order.getStatus() != -32) {
                    // Because && binds tighter than ||, status -31 qualifies. Status 60 with
                    // payment status 4 and evaluate status 0 does not. Status -32 is excluded even
                    // though it is negative.
                    clickListener.onLongClick(order);
                }
                // Returning true consumes the long press in every case, so releasing the finger
                // does not also trigger the row click.
                return true;
            }
        });
        // Set for every order, although setData only makes the icon visible for statuses -31 and
        // -32.
        ivPenalty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onTipsClick(order);
                }
            }
        });
        tvOrderType.setText(order.getTypeShow());
        if (TextUtils.isEmpty(order.getBusinessName())) {
            tvOrderBusinessName.setVisibility(View.GONE);
        } else {
            tvOrderBusinessName.setVisibility(View.VISIBLE);
            // A non-empty name is shown wrapped in parentheses, e.g. "(Name)".
            tvOrderBusinessName.setText("(" + order.getBusinessName()  + ")");
        }
        tvOrderTime.setText(TimeUtil.formatTimeByYear(order.getCreateTime()));
        tvOrderAddressStart.setText(order.getStartAddress());
        tvOrderAddressEnd.setText(order.getDestAddress());
        // Everything optional is reset to blank or hidden before the switch, because each branch
        // only turns on what its status needs. Without this, a row recycled from a -32 order would
        // keep its pay row, action and penalty icon. A status not listed in the switch ends with
        // just this reset state.
        tvOrderPay.setText("");
        tvOrderFunction.setText("");
        tvOrderStatus.setText("");
        viewLine.setVisibility(View.GONE);
        rlOrderPay.setVisibility(View.GONE);
        tvOrderFunction.setVisibility(View.GONE);
        ivPenalty.setVisibility(View.GONE);
        switch (order.getStatus()) {
            case 10:
                tvOrderStatus.setText(R.string.text_is_confirm);
                tvOrderStatus.setTextColor(Color.parseColor("#666666"));
                break;
            case 20:
                // At status 20, payment status 1 shows the amount still owed and the pay action.
                // Any other payment status shows the wait-to-start text, and only book type 1 then
                // reveals the pay row, with the total formatted through charter_has_pay.
                if (order.getPayment_status()== 1) {
                    viewLine.setVisibility(View.VISIBLE);
                    rlOrderPay.setVisibility(View.VISIBLE);
                    tvOrderStatus.setText(R.string.text_wait_for_pay);
                    tvOrderStatus.setTextColor(activity.getResources().getColor(R.color.theme));
                    tvOrderPay.setText("￥" + order.getPayMoney());
                    tvOrderFunction.setText(R.string.text_pay_confirm);
                    tvOrderFunction.setVisibility(View.VISIBLE);
                } else {
                    tvOrderStatus.setText(R.string.sfc_status_wait_start);
                    tvOrderStatus.setTextColor(Color.parseColor("#666666"));
                    if (order.getBookType()== 1) {
                        viewLine.setVisibility(View.VISIBLE);
                        rlOrderPay.setVisibility(View.VISIBLE);
                        // Html.fromHtml parses the formatted resource text, so markup in that
                        // string resource is rendered rather than shown literally.
                        tvOrderPay.setText(Html.fromHtml(String.format(activity.getString(R.string.charter_has_pay), order.getTotalMoney())));
                    }
                }
                break;
            // These five statuses share one rendering: the driving-to-end text plus the same
            // book-type-1 total row as status 20.
            case 30:
            case 40:
            case 50:
            case 53:
            case 57:
                tvOrderStatus.setText(R.string.text_is_driving_to_end);
                tvOrderStatus.setTextColor(Color.parseColor("#666666"));
                if (order.getBookType()== 1) {
                    viewLine.setVisibility(View.VISIBLE);
                    rlOrderPay.setVisibility(View.VISIBLE);
                    tvOrderPay.setText(Html.fromHtml(String.format(activity.getString(R.string.charter_has_pay), order.getTotalMoney())));
                }
                break;
            case 60:
                viewLine.setVisibility(View.VISIBLE);
                rlOrderPay.setVisibility(View.VISIBLE);
                // The amount is the total once payment status is 4 or more, or when payMoney is
                // exactly 0.0; otherwise it is payMoney. For example, payment status 1 with
                // payMoney 30 shows the 30 value.
                if (order.getPayment_status()>= 4|| 0.0 == order.getPayMoney()) {
                    tvOrderPay.setText("￥" + order.getTotalMoney());
                } else {
                    tvOrderPay.setText("￥" + order.getPayMoney());
                }
                // Payment statuses 0, 1 and 3 are treated as unpaid and get the pay action. Any
                // other value, such as 2 or 4, is shown as done and offers the comment action only
                // while evaluate status is 0.
                if (order.getPayment_status()!= 0&& order.getPayment_status()!= 1&& order.getPayment_status()!= 3) {
                    tvOrderStatus.setText(R.string.sfc_status_done);
                    tvOrderStatus.setTextColor(Color.parseColor("#666666"));
                    if (order.getEvaluate_status()== 0) {
                        tvOrderFunction.setText(R.string.text_go_to_comment);
                        tvOrderFunction.setVisibility(View.VISIBLE);
                    }
                } else {
                    tvOrderStatus.setText(R.string.text_wait_for_pay);
                    tvOrderStatus.setTextColor(activity.getResources().getColor(R.color.theme));
                    tvOrderFunction.setText(R.string.text_pay_confirm);
                    tvOrderFunction.setVisibility(View.VISIBLE);
                }
                break;
            // These cancelled statuses show grey status text only, with no amount or action.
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
            // Status -31 is drawn as cancelled with a charge: totalMoney goes through
            // text_walk_duty_money and the penalty icon shows, but there is no action button.
            case -31:
                tvOrderStatus.setText(R.string.sfc_status_canceled);
                tvOrderStatus.setTextColor(Color.parseColor("#999999"));
                viewLine.setVisibility(View.VISIBLE);
                rlOrderPay.setVisibility(View.VISIBLE);
                tvOrderPay.setText(Html.fromHtml(String.format(activity.getResources().getString(R.string.text_walk_duty_money), order.getTotalMoney()+"")));
                ivPenalty.setVisibility(View.VISIBLE);
                break;
            // Status -32 shows the wait-for-pay state for the charge, using payMoney rather than
            // totalMoney, together with the pay action and the penalty icon.
            case -32:
                tvOrderStatus.setText(R.string.text_wait_for_pay);
                tvOrderStatus.setTextColor(activity.getResources().getColor(R.color.theme));
                viewLine.setVisibility(View.VISIBLE);
                rlOrderPay.setVisibility(View.VISIBLE);
                tvOrderPay.setText(Html.fromHtml(String.format(activity.getResources().getString(R.string.text_walk_duty_money), order.getPayMoney()+"")));
                tvOrderFunction.setText(R.string.text_pay_confirm);
                tvOrderFunction.setVisibility(View.VISIBLE);
                ivPenalty.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Maps the order status to a screen. Statuses not listed, including -31 and the cancelled
     * codes, do nothing on tap.
     */
    private void itemClick(ManagerOrder order) {
        // Created up front, but only the routed branches fill it.
        Bundle bundle= new Bundle();
        switch (order.getStatus()) {
            case 10:
            case 20:
            case 30:
            case 40:
            case 50:
            case 53:
                bundle.putLong("orderId", order.getOrderId());
                bundle.putString("from", "airplane");
                ARouterUtil.router(activity, "/BizWyc/WalkOrderActivity", bundle);
                break;
            // Status 57 is routed like 60 here, while setData renders it with the in-progress
            // statuses. The same payment test as in setData picks feedback, order details or the
            // pay screen.
            case 57:
            case 60:
                if (order.getPayment_status()!= 0&& order.getPayment_status()!= 1&& order.getPayment_status()!= 3) {
                    if (order.getEvaluate_status()== 0) {
                        bundle.putLong("orderId", order.getOrderId());
                        bundle.putString("from", "airplane");
                        ARouterUtil.router(activity, "/BizCommon/FeedbackActivity", bundle);
                    } else {
                        // The details screen is opened through an explicit Intent, carrying the id
                        // as a long extra and the same "from" value.
                        Intent intent= new Intent(activity, OrderContentActivity.class);
                        intent.putExtra("orderId", order.getOrderId());
                        intent.putExtra("from", "airplane");
                        activity.startActivity(intent);
                    }
                } else {
                    // This pay route receives only the order id, without "from".
                    bundle.putLong("orderId", order.getOrderId());
                    ARouterUtil.router(activity, "/BizWyc/AirplanePayActivity", bundle);
                }
                break;
            case -32:
                // Logs a tracking event keyed "check_penalty", with the current time in
                // milliseconds as a string, before opening the pay screen.
                Tracker.instance(activity).handTrackEventInfo(new LogEventInfo(System.currentTimeMillis() + "", "check_penalty", "查看违约金", ""));
                bundle.putLong("orderId", order.getOrderId());
                ARouterUtil.router(activity, "/BizWyc/AirplanePayActivity", bundle);
                break;
        }
    }
}
