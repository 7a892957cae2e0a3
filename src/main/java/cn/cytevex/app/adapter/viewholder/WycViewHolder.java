/*
 * Shows one order as a list row and turns taps on it into navigation. The constructor binds the
 * annotated view fields and keeps the activity and listener. setData must run for each order
 * shown: it replaces the click handlers and redraws the row from the order's status, payment and
 * money fields. A tap goes to itemClick, which picks a screen from the same status codes. A long
 * press and a tap on the penalty icon go to the adapter's listener instead.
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

public class WycViewHolder extends RecyclerView.ViewHolder {

    /**
     * These fields are package-private so the binder in this package can assign them. They stay
     * null until ButterKnife.bind runs in the constructor.
     */
    @Bind(R.id.tv_order_type)
    TextView tvOrderType;
    @Bind(R.id.tv_order_business_name)
    TextView tvOrderBusinessName;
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
    @Bind(R.id.tv_order_user_type)
    TextView tvOrderUserType;

    @Bind(R.id.iv_penalty)
    ImageView ivPenalty;

    /**
     * Supplies the resources, the tracker instance, the router context and the starter for the
     * detail screen.
     */
    private Activity activity;
    /**
     * May be null. Each use is guarded, so with no listener the long press and penalty taps do
     * nothing, while a plain tap still navigates.
     */
    private OrderAdapter.OnItemClickListener clickListener;

    public WycViewHolder(Activity activity, View itemView,
                         OrderAdapter.OnItemClickListener clickListener) {
        super(itemView);
        // Binding has to happen before setData, because setData uses every bound view without a
        // null check.
        ButterKnife.bind(this, itemView);
        this.activity = activity;
        this.clickListener = clickListener;
    }

    /**
     * Each call installs new listeners that capture this order. A recycled row therefore acts on
     * the order it shows now, never on an earlier one.
     */
    public void setData(ManagerOrder order) {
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
                    // Long press is only offered for cancelled and finished orders
                    switch (order.getStatus()) {
                        case -31:
                        case -30:
                        case -21:
                        case -5:
                        case -3:
                        case -2:
                        case -1:
                        case 8:
                        case 10:
                            clickListener.onLongClick(order);
                            break;

                        default:
                            break;
                    }
                }
                // Returns true even when no listener call was made, so the long press counts as
                // handled and releasing the finger does not also fire the item click.
                return true;
            }
        });

        // The listener is set on every row, but the icon is visible only in the -32 and -31
        // branches below.
        ivPenalty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onTipsClick(order);
                }
            }
        });

        tvOrderType.setText(order.getTypeShow());
        // A name such as X is shown as (X). If the name is null or empty, the view is hidden, so
        // no empty parentheses appear.
        if (!TextUtils.isEmpty(order.getBusinessName())) {
            tvOrderBusinessName.setVisibility(View.VISIBLE);
            tvOrderBusinessName.setText("(" + order.getBusinessName() + ")");
        } else {
            tvOrderBusinessName.setVisibility(View.GONE);
        }

        // Only userType 2 shows the extra label. Any other value hides it.
        if (order.getUserType() == 2) {
            tvOrderUserType.setVisibility(View.VISIBLE);
            tvOrderUserType.setText(R.string.text_trip_conpany_order);
        } else {
            tvOrderUserType.setVisibility(View.GONE);
        }
        if (order.isAppointedOrder()) {
            tvAppointed.setVisibility(View.VISIBLE);
        } else {
            tvAppointed.setVisibility(View.GONE);
        }
        tvOrderTime.setText(TimeUtil.formatTimeByYear(order.getCreateTime()));
        tvOrderAddressStart.setText(order.getStartAddress());

        // A null or empty destination shows a placeholder string instead of a blank line.
        if (TextUtils.isEmpty(order.getDestAddress())) {
            tvOrderAddressEnd.setText(R.string.text_trip_no_address);
        } else {
            tvOrderAddressEnd.setText(order.getDestAddress());
        }

        // Reset the pay row, action text and penalty icon first, because each status branch only
        // turns on what it needs. The status text is cleared in the default branch, so a status
        // without its own branch does not keep the previous order's label.
        tvOrderPay.setText("");
        tvOrderFunction.setText("");
        viewLine.setVisibility(View.GONE);
        rlOrderPay.setVisibility(View.GONE);
        tvOrderFunction.setVisibility(View.GONE);
        ivPenalty.setVisibility(View.GONE);
        switch (order.getStatus()) {
            case -32:
                tvOrderStatus.setText(R.string.text_wait_for_pay);
                tvOrderStatus.setTextColor(activity.getResources().getColor(R.color.theme));
                viewLine.setVisibility(View.VISIBLE);
                rlOrderPay.setVisibility(View.VISIBLE);
                // The number becomes text through "" + payMoney and fills the resource template's
                // placeholder. Html.fromHtml then renders any markup the template holds.
                tvOrderPay.setText(Html.fromHtml(String.format(activity.getResources().getString(R.string.text_walk_duty_money), "" + order.getPayMoney())));
                tvOrderFunction.setText(R.string.text_pay_confirm);
                tvOrderFunction.setVisibility(View.VISIBLE);
                ivPenalty.setVisibility(View.VISIBLE);
                break;
            case -31:
                tvOrderStatus.setText(R.string.sfc_status_canceled);
                tvOrderStatus.setTextColor(Color.parseColor("#999999"));
                viewLine.setVisibility(View.VISIBLE);
                rlOrderPay.setVisibility(View.VISIBLE);
                // Unlike -32, this uses the total money and shows no action text. The penalty icon
                // still appears.
                tvOrderPay.setText(Html.fromHtml(String.format(activity.getResources().getString(R.string.text_walk_duty_money), "" + order.getTotalMoney())));
                ivPenalty.setVisibility(View.VISIBLE);
                break;
            // Only the status text changes here. The pay row and action text stay hidden from the
            // reset above.
            case 0:
            case 1:
                tvOrderStatus.setText(R.string.text_is_confirm);
                tvOrderStatus.setTextColor(Color.parseColor("#666666"));
                break;
            case 2:
                // An appointed order that has not started shows the wait-to-start text. An
                // appointed order that has started, and any non-appointed order, shows the driving
                // text.
                if (order.isAppointedOrder()) {
                    if (order.isAppointedOrderStart()) {
                        tvOrderStatus.setText(R.string.text_is_driving_to_end);
                    } else {
                        tvOrderStatus.setText(R.string.sfc_status_wait_start);
                    }
                } else {
                    tvOrderStatus.setText(R.string.text_is_driving_to_end);
                }
                tvOrderStatus.setTextColor(Color.parseColor("#666666"));
                break;
            // These codes share the driving text whatever the appointment flags are.
            case 3:
            case 4:
            case 5:
            case 53:
            case 57:
                tvOrderStatus.setText(R.string.text_is_driving_to_end);
                tvOrderStatus.setTextColor(Color.parseColor("#666666"));
                break;
            case 6:
            case 7:
            case 9:
                viewLine.setVisibility(View.VISIBLE);
                rlOrderPay.setVisibility(View.VISIBLE);
                // payment_status 0 prompts for payment with payMoney. Any other value shows the
                // done text, totalMoney and a comment prompt. For example, payMoney 30 gives
                // "￥30".
                if (order.getPayment_status() == 0) {
                    tvOrderStatus.setText(R.string.text_wait_for_pay);
                    tvOrderStatus.setTextColor(activity.getResources().getColor(R.color.theme));
                    tvOrderPay.setText("￥" + order.getPayMoney());
                    tvOrderFunction.setText(R.string.text_pay_confirm);
                    tvOrderFunction.setVisibility(View.VISIBLE);
                } else {
                    tvOrderStatus.setText(R.string.sfc_status_done);
                    tvOrderStatus.setTextColor(Color.parseColor("#666666"));
                    tvOrderPay.setText("￥" + order.getTotalMoney());
                    tvOrderFunction.setText(R.string.text_go_to_comment);
                    tvOrderFunction.setVisibility(View.VISIBLE);
                }
                break;
            // Shows the total money with no action text.
            case 8:
            case 10:
                viewLine.setVisibility(View.VISIBLE);
                rlOrderPay.setVisibility(View.VISIBLE);
                tvOrderPay.setText("￥" + order.getTotalMoney());
                tvOrderStatus.setText(R.string.sfc_status_done);
                tvOrderStatus.setTextColor(Color.parseColor("#666666"));
                break;
            // These codes show only the cancelled text. The pay row stays hidden.
            case -30:
            case -21:
            case -5:
            case -3:
            case -2:
            case -1:
                tvOrderStatus.setText(R.string.sfc_status_canceled);
                tvOrderStatus.setTextColor(Color.parseColor("#999999"));
                break;
            default:
                // Codes not listed here, such as -10, get an empty status text, although itemClick
                // still navigates for -10.
                tvOrderStatus.setText("");
                break;
        }
    }

    /**
     * Each branch puts the orderId as a long. Most branches route by path through ARouterUtil, but
     * 8 and 10 start OrderContentActivity directly. Codes without a case, including -31 and the
     * cancelled group, do nothing on tap.
     */
    private void itemClick(ManagerOrder order) {
        Bundle bundle = new Bundle();

        switch (order.getStatus()) {
            case -32:
                // An event stamped with the current time in milliseconds is logged before the pay
                // screen opens.
                Tracker.instance(activity).handTrackEventInfo(new LogEventInfo("" + System.currentTimeMillis(), "check_penalty", "查看违约金", ""));
                bundle.putLong("orderId", order.getOrderId());
                ARouterUtil.router(activity, "/BizWyc/WycPayActivity", bundle);
                break;

            case -10:
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 53:
                bundle.putLong("orderId", order.getOrderId());
                ARouterUtil.router(activity, "/BizWyc/WalkOrderActivity", bundle);

                break;
            case 6:
            case 7:
            case 9:
            case 57:
                // An unpaid order opens the pay screen. A paid order that has not been evaluated
                // opens feedback, tagged with from = "wyc". A paid and evaluated order opens the
                // pay screen again.
                if (order.getPayment_status() == 0) {
                    bundle.putLong("orderId", order.getOrderId());
                    ARouterUtil.router(activity, "/BizWyc/WycPayActivity", bundle);
                } else {
                    if (order.getEvaluate_status() == 0) {
                        bundle.putLong("orderId", order.getOrderId());
                        bundle.putString("from", "wyc");
                        ARouterUtil.router(activity, "/BizCommon/FeedbackActivity", bundle);
                    } else {
                        bundle.putLong("orderId", order.getOrderId());
                        ARouterUtil.router(activity, "/BizWyc/WycPayActivity", bundle);
                    }
                }
                break;
            case 8:
            case 10:
                // This is the only branch that builds an explicit Intent instead of a router path.
                // It sends the same long orderId extra.
                Intent intent = new Intent(activity, OrderContentActivity.class);
                intent.putExtra("orderId", order.getOrderId());
                activity.startActivity(intent);
                break;
            default:
                break;
        }
    }
}
