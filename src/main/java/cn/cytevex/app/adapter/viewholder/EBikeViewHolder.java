/*
 * Fills one row of an order list for an e-bike order from a ManagerOrder: type, creation time,
 * start and end addresses and total fare. The status is always shown as done. Only a long press is
 * handled, and it is forwarded to the adapter's listener.
 */
package cn.cytevex.app.adapter.viewholder;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cytevex.app.R;
import cn.cytevex.app.adapter.OrderAdapter;
import cn.cytevex.app.commlib.utils.TimeUtil;
import cn.cytevex.app.models.ManagerOrder;

public class EBikeViewHolder extends RecyclerView.ViewHolder {
    private Activity             activity;
    @Bind(R.id.tv_order_type) TextView tvOrderType;  //订单类型
    @Bind(R.id.tv_order_business_name) TextView tvOrderBusinessName;  //业务名
    @Bind(R.id.tv_appointed) TextView tvAppointed;
    @Bind(R.id.tv_order_status) TextView tvOrderStatus;  //订单状态
    @Bind(R.id.tv_order_address_start) TextView tvOrderAddressStart;  //起点
    @Bind(R.id.tv_order_address_end) TextView tvOrderAddressEnd;  //终点
    @Bind(R.id.tv_order_pay) TextView tvOrderPay;  //订单费用
    @Bind(R.id.tv_order_function) TextView tvOrderFunction;  //订单功能
    @Bind(R.id.tv_order_time) TextView tvOrderTime;  //下单时间
    @Bind(R.id.rl_order_pay) RelativeLayout rlOrderPay;  //支付布局
    @Bind(R.id.view_line) View viewLine;
    /**
     * May be null, in which case long presses are consumed and dropped.
     */
    private OrderAdapter.OnItemClickListener clickListener;

    public EBikeViewHolder(Activity activity, View view, OrderAdapter.OnItemClickListener clickListener) {
        super(view);
        // Must bind before setData, which writes the annotated fields.
        ButterKnife.bind(this, view);
        this.activity = activity;
        this.clickListener = clickListener;
    }

    public void setData(final ManagerOrder order) {
        // Reinstalled on every setData so that the press reports the order now shown. Unlike the
        // charter row, it forwards for any status, and returning true consumes the press.
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (clickListener != null) {
                    clickListener.onLongClick(order);
                }
                return true;
            }
        });
        tvOrderType.setText(order.getTypeShow());
        tvOrderTime.setText(TimeUtil.formatTimeByYear(order.getCreateTime()));
        tvOrderAddressStart.setText(order.getStartAddress());
        // A null or empty destination shows the placeholder 暂无 instead of a blank line.
        if (TextUtils.isEmpty(order.getDestAddress())) {
            tvOrderAddressEnd.setText("暂无");
        } else {
            tvOrderAddressEnd.setText(order.getDestAddress());
        }
        tvOrderPay.setText("￥" + order.getTotalMoney());
        // No status is read here; every e-bike row shows the done text in grey.
        tvOrderStatus.setText(R.string.sfc_status_done);
        tvOrderStatus.setTextColor(Color.parseColor("#666666"));
    }
}
