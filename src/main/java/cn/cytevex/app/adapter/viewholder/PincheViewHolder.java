/*
 * Shows one carpool order from a ManagerOrder as a RecyclerView row and wires its taps. The
 * constructor binds the @Bind fields through ButterKnife and keeps the Activity and listener.
 * setData then fills the row, sets tap, long-press and share handlers, and picks status text and
 * colour from order.getStatus(). Because holders are recycled, setData first blanks the status
 * text and hides the function view before the status switch may show it again. Sharing builds a
 * URL from the share base address plus the order id and hands it to ShareUtils.
 */
package cn.cytevex.app.adapter.viewholder;

import android.app.Activity;
import android.content.Intent;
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
import cn.cytevex.app.biz.pinbus.PincheOrderDetailsActivity;
import cn.cytevex.app.commlib.retrofit.ServerApiUrl;
import cn.cytevex.app.commlib.utils.ShareUtils;
import cn.cytevex.app.commlib.utils.TimeUtil;
import cn.cytevex.app.models.ManagerOrder;

import com.tencent.base.Global;

public class PincheViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.tv_order_type)
    TextView tvOrderType;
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
     * Starts the details screen and is the host passed to ShareUtils; it is held for the life of
     * the holder.
     */
    private Activity activity;
    private OrderAdapter.OnItemClickListener clickListener;

    /**
     * Holds the last share URL built by share(); each share overwrites it.
     */
    private String url = "";
    /**
     * Format suffix for the share URL; %s takes the order id, so id 123 gives "&id=123".
     */
    private String param = "&id=%s";

    public PincheViewHolder(Activity activity, View itemView, OrderAdapter.OnItemClickListener clickListener) {
        super(itemView);
        // Fills the @Bind fields from itemView, which must happen before setData touches any of
        // them.
        ButterKnife.bind(this, itemView);
        this.activity = activity;
        this.clickListener = clickListener;
    }


    public void setData(final ManagerOrder order) {
        /**item点击事件*/
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Orders with status -10 do not open a details screen; every other status passes
                // orderId to PincheOrderDetailsActivity.
                if (order.getStatus() != -10) {
                    Intent intent = new Intent(activity, PincheOrderDetailsActivity.class);
                    intent.putExtra("orderId", order.getOrderId());
                    activity.startActivity(intent);
                }
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                if (clickListener != null) {

                    // Only statuses -10 and 40 reach the adapter's long-click callback. Returning
                    // true consumes the press in every case, so no normal click follows it.
                    switch (order.getStatus()) {
                        case -10:
                        case 40:
                            clickListener.onLongClick(order);
                            break;
                    }
                }

                return true;
            }
        });
        tvOrderType.setText(order.getTypeShow());
        tvOrderTime.setText(TimeUtil.formatTimeByYear(order.getCreateTime()));

        tvOrderAddressStart.setText(buildAddress(order.getStartCity(), order.getStartAddress()));
        tvOrderAddressEnd.setText(buildAddress(order.getDestCity(), order.getDestAddress()));

        // Reset before the switch because a recycled row may still show the function view or
        // status text of an earlier order; statuses outside the switch keep these cleared values.
        tvOrderFunction.setVisibility(View.GONE);
        tvOrderStatus.setText("");

        //分享功能
        tvOrderFunction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(order.getOrderId());
            }
        });


        // Status -10 adds the (已退款) marker after the amount, so a total of 25 shows "￥25  (已退款)";
        // other statuses show just "￥25".
        if (order.getStatus() == -10) {
            tvOrderPay.setText("￥" + order.getTotalMoney() + "  (已退款)");
        } else {
            tvOrderPay.setText("￥" + order.getTotalMoney());
        }

        // Only statuses 10, 20 and 25 make the share view visible; any value not listed leaves the
        // status blank and the view hidden.
        switch (order.getStatus()) {
            case -10:
                tvOrderStatus.setText(R.string.sfc_status_canceled);
                tvOrderStatus.setTextColor(Color.parseColor("#999999"));
                break;
            case 10:
            case 20:
                tvOrderStatus.setText(R.string.text_order_send);
                tvOrderStatus.setTextColor(Color.parseColor("#666666"));
                tvOrderFunction.setVisibility(View.VISIBLE);
                break;
            case 25:
                tvOrderStatus.setText(R.string.sfc_status_wait_start);
                tvOrderStatus.setTextColor(Color.parseColor("#666666"));
                tvOrderFunction.setVisibility(View.VISIBLE);
                break;
            case 30:
                tvOrderStatus.setText(R.string.text_is_driving_to_end);
                tvOrderStatus.setTextColor(Color.parseColor("#666666"));
                break;
            case 40:
                tvOrderStatus.setText(R.string.sfc_status_done);
                tvOrderStatus.setTextColor(Color.parseColor("#666666"));
                break;
        }
    }

    /**
     * Joins city and address with " · " only when city is non-empty. ("Beijing", "Station") gives
     * "Beijing · Station", and (null, "Station") gives "Station". StringBuffer appends a null
     * address as the text "null".
     */
    private String buildAddress(String city, String address) {
        StringBuffer sb = new StringBuffer();
        if (!TextUtils.isEmpty(city)) {
            sb.append(city + " · ");
        }

        return sb.append(address).toString();
    }

    /**
     * 分享拼车
     *
     * @param orderId 拼车id
     */
    private void share(long orderId) {
        // For orderId 42 this appends "&id=42" to the base share URL. The title and content come
        // from string resources via Global, and an empty string is passed as the fourth argument.
        url = ServerApiUrl.getBusPinCheSucShareUrl() + String.format(param, orderId);
        ShareUtils.share(Global.getResources().getString(R.string.text_pinche_share_title),
                Global.getResources().getString(R.string.text_pinche_share_content),
                url, "", activity);
    }
}
