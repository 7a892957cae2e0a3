/*
 * Shows one ride order from a ManagerOrder as a RecyclerView row. After ButterKnife binds the
 * fields in the constructor, setData sets tap and long-press handlers and fills type, time, cities
 * and addresses. It then clears and hides the price area, divider and function text before a
 * status switch reveals them. A tap opens SfOrderContentActivity through itemClick with the order
 * id and identity.
 */
package cn.cytevex.app.adapter.viewholder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cytevex.app.R;
import cn.cytevex.app.adapter.OrderAdapter;
import cn.cytevex.app.biz.sfc.SfOrderContentActivity;
import cn.cytevex.app.commlib.utils.TimeUtil;
import cn.cytevex.app.models.ManagerOrder;

public class SfcViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.tv_order_type)
    TextView tvOrderType;
    @Bind(R.id.tv_order_status)
    TextView tvOrderStatus;
    @Bind(R.id.tv_city_start)
    TextView tvCityStart;
    @Bind(R.id.tv_address_start)
    TextView tvAddressStart;
    @Bind(R.id.tv_city_end)
    TextView tvCityEnd;
    @Bind(R.id.tv_address_end)
    TextView tvAddressEnd;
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
     * Host used to start the order screen from itemClick.
     */
    private Activity activity;
    private OrderAdapter.OnItemClickListener clickListener;

    public SfcViewHolder(Activity activity, View itemView, OrderAdapter.OnItemClickListener clickListener) {
        super(itemView);
        // Fills the @Bind fields from itemView; setData relies on these being set.
        ButterKnife.bind(this, itemView);
        this.activity = activity;
        this.clickListener = clickListener;
    }


    public void setData(final ManagerOrder order) {
        /**item点击事件*/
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

                    // Statuses -3 and -2 always reach the callback; 6 and 7 reach it only when
                    // getPayment_status() is 1. The press is consumed in every case.
                    switch (order.getStatus()) {
                        case -3:
                        case -2:
                            clickListener.onLongClick(order);
                            break;
                        case 6:
                        case 7:
                            if (order.getPayment_status() == 1) {
                                clickListener.onLongClick(order);
                            }
                            break;
                    }

                }

                return true;
            }
        });
        tvOrderType.setText(order.getTypeShow());
        tvOrderTime.setText(TimeUtil.formatTimeByYear(order.getCreateTime()));

        tvCityStart.setText(order.getStartCity());
        tvCityEnd.setText(order.getDestCity());

        tvAddressStart.setText(order.getStartAddress());
        tvAddressEnd.setText(order.getDestAddress());

        // Cleared and hidden first because a recycled row may still show another order's price,
        // button or divider. Statuses outside the switch end with these cleared values.
        tvOrderPay.setText("");
        tvOrderFunction.setText("");
        tvOrderStatus.setText("");

        viewLine.setVisibility(View.GONE);
        rlOrderPay.setVisibility(View.GONE);
        tvOrderFunction.setVisibility(View.GONE);

        switch (order.getStatus()) {
            case -3:
            case -2:
                tvOrderStatus.setText(R.string.sfc_status_canceled);
                tvOrderStatus.setTextColor(Color.parseColor("#999999"));
                break;

            case 6:
            case 7:
                viewLine.setVisibility(View.VISIBLE);
                rlOrderPay.setVisibility(View.VISIBLE);
                // Both branches show the same status text and price, so a total of 30 shows "￥30".
                // Only getEvaluate_status() equal to 0 adds the visible comment text.
                if (order.getEvaluate_status() == 0) {
                    tvOrderStatus.setText(R.string.sfc_status_done);
                    tvOrderStatus.setTextColor(Color.parseColor("#666666"));
                    tvOrderPay.setText("￥" + order.getTotalMoney());
                    tvOrderFunction.setText(R.string.text_go_to_comment);
                    tvOrderFunction.setVisibility(View.VISIBLE);
                } else {
                    tvOrderStatus.setText(R.string.sfc_status_done);
                    tvOrderStatus.setTextColor(Color.parseColor("#666666"));
                    tvOrderPay.setText("￥" + order.getTotalMoney());
                }
                break;


        }

    }

    /**
     * Opens the order screen for any status, passing orderId and the order's identity as the
     * user_type extra.
     */
    private void itemClick(ManagerOrder order) {
        Intent intent = new Intent(activity, SfOrderContentActivity.class);
        intent.putExtra("orderId", order.getOrderId());
        /**用户身份*/
        intent.putExtra("user_type", order.getIdentity());
        activity.startActivity(intent);
    }
}
