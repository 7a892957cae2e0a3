/*
 * Shows one errand order from a ManagerOrder in a list row and turns taps and long presses into
 * actions. The constructor binds the views. Each setData call re-registers both handlers around
 * the current order and writes the type, time, both addresses and the shipper and receiver
 * contacts. It then clears the price and action widgets and switches on the status code to set the
 * status text, its colour and which amount and action appear. A tap goes to itemClick, which
 * routes by the same status codes, while a long press forwards the order to the adapter's listener
 * only for certain status and flag combinations.
 */
package cn.cytevex.app.adapter.viewholder;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cytevex.app.R;
import cn.cytevex.app.adapter.OrderAdapter;
import cn.cytevex.app.commlib.utils.ARouterUtil;
import cn.cytevex.app.commlib.utils.StringUtils;
import cn.cytevex.app.commlib.utils.TimeUtil;
import cn.cytevex.app.models.ManagerOrder;

public class PaoTuiViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.tv_order_type)
    TextView tvOrderType;
    @Bind(R.id.tv_order_status)
    TextView tvOrderStatus;
    @Bind(R.id.tv_order_time)
    TextView tvOrderTime;
    @Bind(R.id.iv_s)
    ImageView ivS;
    @Bind(R.id.tv_order_address_start)
    TextView tvOrderAddressStart;
    @Bind(R.id.tv_order_owner_start)
    TextView tvOrderOwnerStart;
    @Bind(R.id.rl_s)
    RelativeLayout rlS;
    @Bind(R.id.iv_e)
    ImageView ivE;
    @Bind(R.id.tv_order_address_end)
    TextView tvOrderAddressEnd;
    @Bind(R.id.tv_order_owner_end)
    TextView tvOrderOwnerEnd;
    @Bind(R.id.view_line)
    View viewLine;
    @Bind(R.id.tv_order_pay)
    TextView tvOrderPay;
    @Bind(R.id.tv_order_function)
    TextView tvOrderFunction;
    @Bind(R.id.rl_order_pay)
    RelativeLayout rlOrderPay;
    private Activity activity;
    private OrderAdapter.OnItemClickListener clickListener;

    public PaoTuiViewHolder(Activity activity, View itemView, OrderAdapter.OnItemClickListener clickListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.activity = activity;
        this.clickListener = clickListener;
    }

    public void setData(final ManagerOrder order) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClick(order);
            }
        });
        // The listener is told only for codes -100, -30, -25 and -15, for -10 when there is no
        // penalty or payment status is 1, and for 50 or 100 once payment and evaluation status are
        // both 1. For example, -10 with penalty 5 and payment status 0 is not forwarded. It
        // returns true in every case, which consumes the press so the tap handler does not also
        // fire.
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (clickListener != null) {
                    switch (order.getStatus()) {
                        case -100:
                        case -30:
                        case -25:
                        case -15:
                            clickListener.onLongClick(order);
                            break;
                        case -10:
                            if (order.getPenalty() > 0) {
                                if (order.getPayment_status() == 1) {
                                    clickListener.onLongClick(order);
                                }
                            } else {
                                clickListener.onLongClick(order);
                            }
                            break;
                        case 50:
                        case 100:
                            if (order.getPayment_status() == 1 && order.getEvaluate_status() == 1) {
                                clickListener.onLongClick(order);
                            }
                            break;
                        default:
                            break;
                    }
                }
                return true;
            }
        });

        tvOrderType.setText(order.getTypeShow());

        tvOrderTime.setText(TimeUtil.formatTimeByYear(order.getCreateTime()));

        tvOrderAddressStart.setText(order.getStartAddress());
        tvOrderAddressEnd.setText(order.getDestAddress());

        // Each contact line is the name, a space, then the phone passed through
        // StringUtils.formatPhoneForSecret.
        tvOrderOwnerStart.setText(order.getPtShipperName() + " " + StringUtils.formatPhoneForSecret(order.getPtShipperPhone()));
        tvOrderOwnerEnd.setText(order.getPtReceiverName() + " " + StringUtils.formatPhoneForSecret(order.getPtReceiverPhone()));

        // These resets are needed because holders are recycled: the cancelled and the 10 to 40
        // cases never touch the price row or action label, so values from an earlier row would
        // otherwise stay.
        tvOrderPay.setText("");
        tvOrderFunction.setText("");
        tvOrderStatus.setText("");
        viewLine.setVisibility(View.GONE);
        rlOrderPay.setVisibility(View.GONE);
        tvOrderFunction.setVisibility(View.GONE);

        switch (order.getStatus()) {
            case -100:
            case -30:
            case -25:
            case -15:
                tvOrderStatus.setText(R.string.sfc_status_canceled);
                tvOrderStatus.setTextColor(Color.parseColor("#999999"));
                break;
            // For status -10, a penalty above zero shows the penalty line. Payment status 0 adds
            // the orange pay prompt and the pay-confirm label, while any other value shows
            // cancelled with the penalty amount. A penalty of zero or less shows plain cancelled.
            case -10:
                if (order.getPenalty() > 0) {
                    viewLine.setVisibility(View.VISIBLE);
                    rlOrderPay.setVisibility(View.VISIBLE);
                    if (order.getPayment_status() == 0) {
                        tvOrderStatus.setText(R.string.text_wait_for_pay);
                        tvOrderStatus.setTextColor(Color.parseColor("#ff7801"));
                        tvOrderPay.setText("￥" + order.getPenalty() + "  (违约金)");
                        tvOrderFunction.setText(R.string.text_pay_confirm);
                        tvOrderFunction.setVisibility(View.VISIBLE);
                    } else {
                        tvOrderStatus.setText(R.string.sfc_status_canceled);
                        tvOrderStatus.setTextColor(Color.parseColor("#999999"));
                        tvOrderPay.setText("￥" + order.getPenalty() + "  (违约金)");
                    }
                } else {
                    tvOrderStatus.setText(R.string.sfc_status_canceled);
                    tvOrderStatus.setTextColor(Color.parseColor("#999999"));
                }
                break;
            // These five codes share one grey status label and show no price row.
            case 10:
            case 20:
            case 30:
            case 31:
            case 40:
                tvOrderStatus.setText(R.string.sfc_status_on);
                tvOrderStatus.setTextColor(Color.parseColor("#666666"));
                break;
            // Unpaid orders show getPayMoney with a pay prompt. Paid ones show getTotalMoney
            // instead, with done text, and an evaluation status of 0 adds the go-to-comment label.
            case 50:
            case 100:
                viewLine.setVisibility(View.VISIBLE);
                rlOrderPay.setVisibility(View.VISIBLE);
                if (order.getPayment_status() == 0) {
                    tvOrderStatus.setText(R.string.text_wait_for_pay);
                    tvOrderStatus.setTextColor(Color.parseColor("#ff7801"));
                    tvOrderPay.setText("￥" + order.getPayMoney());
                    tvOrderFunction.setText(R.string.text_pay_confirm);
                    tvOrderFunction.setVisibility(View.VISIBLE);
                } else {
                    if (order.getEvaluate_status() == 0) {
                        tvOrderStatus.setText(R.string.sfc_status_done);
                        tvOrderStatus.setTextColor(Color.parseColor("#666666"));
                        tvOrderPay.setText("￥" + order.getTotalMoney());
                        tvOrderFunction.setText(R.string.text_go_to_comment);
                        tvOrderFunction.setVisibility(View.VISIBLE);
                    } else {
                        tvOrderPay.setText("￥" + order.getTotalMoney());
                        tvOrderStatus.setText(R.string.sfc_status_done);
                        tvOrderStatus.setTextColor(Color.parseColor("#666666"));
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * The order id is stored as a long, together with the sub-type under orderWay. Codes not
     * listed, such as -100, and a -10 order without an unpaid penalty, open nothing.
     */
    private void itemClick(ManagerOrder order) {
        Bundle bundle = new Bundle();
        bundle.putLong("orderId", order.getOrderId());
        bundle.putInt("orderWay", order.getSubType());
        switch (order.getStatus()) {
            case -10:
                if (order.getPenalty() > 0) {
//                    违约金
                    if (order.getPayment_status() == 0) {
//                    待支付
                        ARouterUtil.router(activity, "/BizLegwork/LegworkOrderPayActivity", bundle);
                    }
                }
                break;
            case 10:
            case 20:
            case 30:
            case 31:
            case 40:
                // This route is opened without the bundle, so the target receives neither the
                // order id nor the order way.
                ARouterUtil.router(activity, "/BizLegwork/LegworkWalkOrderActivity");
                break;
            // Follows the display branches above: payment status 0 opens the pay screen, then
            // evaluation status 0 opens evaluation, and anything else opens the completed-order
            // screen.
            case 50:
            case 100:
                if (order.getPayment_status() == 0) {
//                    待支付
                    ARouterUtil.router(activity, "/BizLegwork/LegworkOrderPayActivity", bundle);
                } else {
                    if (order.getEvaluate_status() == 0) {
//                    评价
                        ARouterUtil.router(activity, "/LegWork/ErrandEvaluationActivity", bundle);
                    } else {
//                    已完成的详情
                        ARouterUtil.router(activity, "/LegWork/ErrandCompleteOrderActivity", bundle);
                    }
                }
                break;
            default:
                break;
        }
    }
}
