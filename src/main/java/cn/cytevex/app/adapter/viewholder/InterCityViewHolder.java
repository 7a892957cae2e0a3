/*
 * Fills one row of an order list with an inter-city ManagerOrder and sends taps to the matching
 * screen. The constructor binds the row's views. Each setData call installs fresh click handlers,
 * writes the common fields and clears the status, price and action widgets. It then switches on
 * the status code to pick the status text, its colour and which of the price line, price row and
 * action label appear. A tap runs itemClick, which picks a route path from the status, payment,
 * sub-type and evaluation flags and opens it with the order code in a Bundle.
 */
package cn.cytevex.app.adapter.viewholder;

import android.app.Activity;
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
import cn.cytevex.app.commlib.utils.ARouterUtil;
import cn.cytevex.app.commlib.utils.TimeUtil;
import cn.cytevex.app.models.ManagerOrder;

public class InterCityViewHolder extends RecyclerView.ViewHolder {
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
    /**
     * Context handed to ARouterUtil for every navigation in itemClick.
     */
    private final Activity activity;
    private OrderAdapter.OnItemClickListener clickListener;

    public InterCityViewHolder(Activity activity, View itemView, OrderAdapter.OnItemClickListener clickListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.activity = activity;
        this.clickListener = clickListener;
    }

    /**
     * Handlers are set again on each call so the closures capture the order now shown; a recycled
     * holder would otherwise open the order it showed before.
     */
    public void setData(final ManagerOrder order) {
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
                }
                return true;
            }
        });

        tvOrderType.setText(order.getTypeShow());

        if (order.isAppointedOrder()) {
            tvAppointed.setVisibility(View.VISIBLE);
        } else {
            tvAppointed.setVisibility(View.GONE);
        }

        tvOrderTime.setText(TimeUtil.formatTimeByYear(order.getCreateTime()));

        tvOrderAddressStart.setText(order.getStartAddress());
        tvOrderAddressEnd.setText(order.getDestAddress());

        // These six resets matter because holders are recycled. Most status cases only set the
        // status text, so without them a price row or action label left visible by an earlier row
        // would show under, say, a cancelled order with code -5.
        tvOrderPay.setText("");
        tvOrderFunction.setText("");
        tvOrderStatus.setText("");
        viewLine.setVisibility(View.GONE);
        rlOrderPay.setVisibility(View.GONE);
        tvOrderFunction.setVisibility(View.GONE);

        // Codes not listed here leave the status text empty.
        switch (order.getStatus()) {
            case -5:
            case -10:
            case -40:
                tvOrderStatus.setText(R.string.sfc_status_canceled);
                tvOrderStatus.setTextColor(Color.parseColor("#999999"));
                break;
            case -30:
                tvOrderStatus.setText("取消中");
                tvOrderStatus.setTextColor(Color.parseColor("#999999"));
                break;
            // Status -20 shows the penalty amount in the price row with the separator line, but
            // the action label stays hidden since nothing here makes it visible.
            case -20:
                viewLine.setVisibility(View.VISIBLE);
                rlOrderPay.setVisibility(View.VISIBLE);
                tvOrderStatus.setText(R.string.sfc_status_canceled);
                tvOrderStatus.setTextColor(Color.parseColor("#999999"));
                tvOrderPay.setText("￥" + order.getPenalty()+ "  (违约金)");
                break;
            // For status 10, sub-type 2 shows the amount with no line or action. Any other
            // sub-type, such as 1, gets the line, the orange wait-for-pay text, the pay money and
            // a visible pay-confirm label.
            case 10:
                if (order.getSubType() == 2) {
                    tvOrderStatus.setText("待派车");
                    tvOrderStatus.setTextColor(Color.parseColor("#666666"));
                    rlOrderPay.setVisibility(View.VISIBLE);
                    tvOrderPay.setText("￥" + order.getPayMoney());
                } else {
                    viewLine.setVisibility(View.VISIBLE);
                    rlOrderPay.setVisibility(View.VISIBLE);
                    tvOrderStatus.setText(R.string.text_wait_for_pay);
                    tvOrderStatus.setTextColor(Color.parseColor("#ff7801"));
                    tvOrderPay.setText("￥" + order.getPayMoney());
                    tvOrderFunction.setText(R.string.text_pay_confirm);
                    tvOrderFunction.setVisibility(View.VISIBLE);
                }
                break;
            case 20:
                tvOrderStatus.setText("待派车");
                tvOrderStatus.setTextColor(Color.parseColor("#666666"));
                break;
            case 30:
                // A paid order (payment status 1) or any sub-type 2 order reads as waiting for
                // ticket check; otherwise status 30 falls back to the same pay prompt as status
                // 10.
                if (order.getPayment_status() == 1 || order.getSubType() == 2) {
                    tvOrderStatus.setText("待检票");
                    tvOrderStatus.setTextColor(Color.parseColor("#666666"));
                } else {
                    viewLine.setVisibility(View.VISIBLE);
                    rlOrderPay.setVisibility(View.VISIBLE);
                    tvOrderStatus.setText(R.string.text_wait_for_pay);
                    tvOrderStatus.setTextColor(Color.parseColor("#ff7801"));
                    tvOrderPay.setText("￥" + order.getPayMoney());
                    tvOrderFunction.setText(R.string.text_pay_confirm);
                    tvOrderFunction.setVisibility(View.VISIBLE);
                }
                break;
            case 40:
                tvOrderStatus.setText("错过班次");
                tvOrderStatus.setTextColor(Color.parseColor("#666666"));
                break;
            case 50:
                tvOrderStatus.setText(R.string.text_is_driving_to_end);
                tvOrderStatus.setTextColor(Color.parseColor("#666666"));
                break;
            // Status 60 always shows the line and the pay money. Only an evaluation status of 0
            // adds the orange prompt and the go-to-comment label; any other value reads as done.
            case 60:
                viewLine.setVisibility(View.VISIBLE);
                rlOrderPay.setVisibility(View.VISIBLE);
                tvOrderPay.setText("￥" + order.getPayMoney());
                if (order.getEvaluate_status() == 0) {
                    tvOrderStatus.setText(R.string.text_wait_for_comment);
                    tvOrderStatus.setTextColor(Color.parseColor("#ff7801"));
                    tvOrderFunction.setText(R.string.text_go_to_comment);
                    tvOrderFunction.setVisibility(View.VISIBLE);
                } else {
                    tvOrderStatus.setText(R.string.sfc_status_done);
                    tvOrderStatus.setTextColor(Color.parseColor("#666666"));
                }
                break;
            default:
                break;
        }
    }

    /**
     * The order code goes into the Bundle as a string under the orderId key. Branch order matters:
     * any positive, unpaid status is caught first, so status 60 with payment status 0 and sub-type
     * 1 opens the pay screen rather than evaluation, and sub-type 2 opens the detail screen
     * instead. Zero or negative codes, and paid orders other than an unevaluated status 60, all
     * end on the detail screen.
     */
    private void itemClick(ManagerOrder order) {
        Bundle bundle = new Bundle();
        bundle.putString("orderId", order.getOrderCode());
//        未完成
//        待支付
        if (order.getStatus() > 0 && order.getPayment_status() == 0) {
            if (order.getSubType() == 2) {
//        订单详情
                ARouterUtil.router(activity, "/BizWyc/CarpoolOrderDetailActivity", bundle);
            } else {
//        支付
                ARouterUtil.router(activity, "/BizWyc/InterCityPayActivity", bundle);
            }
        } else if (order.getStatus() == 60 && order.getEvaluate_status() == 0) {
//        评论
            ARouterUtil.router(activity, "/BizWyc/EvaluateDriverActivity", bundle);
        } else {
//        查看详情
            ARouterUtil.router(activity, "/BizWyc/CarpoolOrderDetailActivity", bundle);
        }
    }
}
