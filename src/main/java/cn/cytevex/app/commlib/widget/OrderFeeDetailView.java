/*
 * Shows a fare breakdown for a WalkOrder in an inflated layout: a total line, an optional
 * expandable detail block, optional fee, discount and deduction rows, and the payable amount.
 * setWalkOrder picks one of three layouts. Taxi orders (type 4) show only the meter fee or a
 * breach penalty, fixed-price orders (mode 10) show only the total, and all other orders fill the
 * detail rows for one of two valuation types. Rows whose amount is null or zero are hidden. In the
 * metered case the detail block starts collapsed, and tapping llMore toggles it through a
 * ViewAnimationTask while the arrow turns half a revolution.
 */
package cn.cytevex.app.commlib.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cytevex.app.commlib.R;
import cn.cytevex.app.commlib.db.WalkOrder;
import cn.cytevex.app.commlib.utils.ViewAnimationTask;

public class OrderFeeDetailView extends FrameLayout {

    private TextView tvTitle;
    private TextView tvTotalTitle;
    private ImageView ivArrow;
    private LinearLayout llMore;

    private TextView tvTotalCost;

    //模式1
    private LinearLayout llDetail;
    /**
     * Rows used by the default valuation type; each ll container is hidden whole when its amount
     * is absent.
     */
    private LinearLayout llStartCost;
    private TextView tvStartCost1;
    private TextView tvDistance;
    private TextView tvDistanceCost;
    private TextView tvTimeCost;
    private TextView tvTimeFee;
    private TextView tvEmptyDistanceCost;
    private LinearLayout llEmptyDistanceCost;
    private TextView tvNightExtraFee;
    private LinearLayout llNightExtraFee;

    //模式2
    private TextView tvStartCost2;
    /**
     * Hidden for the default valuation type, so only one of the two start-cost displays is shown.
     */
    private LinearLayout llValuationType;

    private TextView tvOtherFee;
    private TextView tvOtherFeeTitle;
    private LinearLayout llOtherFee;
    private TextView tvDiscount;
    private LinearLayout llDiscount;
    private TextView tvDeduction;
    private LinearLayout llDeduction;
    private TextView tvPayable;


    /**
     * Records whether llDetail was last shown or hidden; starts false to match the collapsed state
     * set in setWalkOrder.
     */
    boolean moreShow = false;
    /**
     * Created only in setWalkOrder's metered branch; in the other branches llMore is set to GONE,
     * so its tap handler, the only user of this field, is not reachable by the user.
     */
    ViewAnimationTask moreInfoAnimation;

    public OrderFeeDetailView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as root attaches the children, so findViewById in initView can find
        // them; this must run before initView.
        View.inflate(context, R.layout.view_order_fee_detail, this);
        initView();
    }

    private void initView() {
        tvTitle = ((TextView) findViewById(R.id.tv_title));

        tvTotalTitle = ((TextView) findViewById(R.id.tv_total_title));
        ivArrow = ((ImageView) findViewById(R.id.iv_arrow));
        llMore = ((LinearLayout) findViewById(R.id.ll_more));
        tvTotalCost = ((TextView) findViewById(R.id.tv_total_cost));
        llDetail = ((LinearLayout) findViewById(R.id.ll_detail));
        llStartCost = ((LinearLayout) findViewById(R.id.ll_start_cost));
        tvStartCost1 = ((TextView) findViewById(R.id.tv_start_cost_1));
        tvDistance = ((TextView) findViewById(R.id.tv_distance));
        tvDistanceCost = ((TextView) findViewById(R.id.tv_distance_cost));
        tvTimeCost = ((TextView) findViewById(R.id.tv_time_cost));
        tvTimeFee = ((TextView) findViewById(R.id.tv_time_fee));
        tvEmptyDistanceCost = ((TextView) findViewById(R.id.tv_empty_distance_cost));
        llEmptyDistanceCost = ((LinearLayout) findViewById(R.id.ll_empty_distance_cost));
        tvNightExtraFee = ((TextView) findViewById(R.id.tv_night_extra_fee));
        llNightExtraFee = ((LinearLayout) findViewById(R.id.ll_night_extra_fee));

        tvStartCost2 = ((TextView) findViewById(R.id.tv_start_cost_2));
        llValuationType = ((LinearLayout) findViewById(R.id.ll_valuation_type));

        tvOtherFee = ((TextView) findViewById(R.id.tv_other_fee));
        tvOtherFeeTitle = (TextView) findViewById(R.id.tv_other_fee_title);
        llOtherFee = ((LinearLayout) findViewById(R.id.ll_other_fee));
        tvDiscount = ((TextView) findViewById(R.id.tv_discount));
        llDiscount = ((LinearLayout) findViewById(R.id.ll_discount));
        tvDeduction = ((TextView) findViewById(R.id.tv_deduction));
        llDeduction = ((LinearLayout) findViewById(R.id.ll_deduction));
        tvPayable = ((TextView) findViewById(R.id.tv_payable));

        llMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Alternates between hideView and showView, with moreShow tracking which one was
                // applied last.
                if (moreShow) {
                    moreInfoAnimation.hideView();
                    moreShow = false;
                    // Rounds the current rotation down to a multiple of 180 and adds 180: 0
                    // becomes 180, 180 becomes 360, and 90 (caught mid-animation) becomes 180.
                    // Using the same formula in both branches keeps the arrow turning the same way
                    // on every tap.
                    ivArrow.animate().rotation(((int) ivArrow.getRotation() / 180 + 1) * 180).setDuration(300).start();
                } else {
                    moreInfoAnimation.showView();
                    moreShow = true;
                    ivArrow.animate().rotation(((int) ivArrow.getRotation() / 180 + 1) * 180).setDuration(300).start();
                }
            }
        });
    }

    /**
     * Only hides views and sets text; a null order throws on the first getter call.
     */
    public void setWalkOrder(WalkOrder walkOrder) {
        if (walkOrder.getType() == 4) {
            //出租车
            if (walkOrder.getStatus() == -20) {
                //违约
                tvTotalTitle.setText("违约金");
                // For a breached taxi order, the payable amount is shown as the penalty in place
                // of the meter fee.
                tvTotalCost.setText(getContext().getString(R.string.text_RMB) + walkOrder.getPayable());
            } else {
                tvTotalTitle.setText(R.string.text_taxi_meter_fee);
                tvTotalCost.setText(getContext().getString(R.string.text_RMB) + walkOrder.getTaximeterFee());
            }
            llMore.setVisibility(GONE);
            llDetail.setVisibility(GONE);
            // The null check comes first, so a null fee is never unboxed for the zero comparison.
            // Breached orders hide the dispatch fee even when one is set.
            if (walkOrder.getDispatchFee() == null || walkOrder.getDispatchFee() == 0 || walkOrder.getStatus() == -20) {
                llOtherFee.setVisibility(GONE);
            } else {
                tvOtherFeeTitle.setText(R.string.text_dispatch_fee);
                tvOtherFee.setText(getContext().getString(R.string.text_RMB) + walkOrder.getDispatchFee());
            }

        } else {

            tvTotalCost.setText(getContext().getString(R.string.text_RMB) + walkOrder.getTotalCost());
            if (walkOrder.getOrderMode() == 10) {
                //一口价模式
                tvTotalTitle.setText(R.string.text_yikoujia);
                llMore.setVisibility(GONE);
                llDetail.setVisibility(GONE);
            } else {
                // Valuation type 2 hides the default start-cost row and fills tvStartCost2. A null
                // or any other value takes the default path, which hides llValuationType instead.
                if (walkOrder.getValuationType() != null
                        && walkOrder.getValuationType() == 2) {
                    llStartCost.setVisibility(GONE);
                    tvStartCost2.setText(getContext().getString(R.string.text_RMB) + walkOrder.getStartCost());
                } else {
                    //默认的计费模式
                    llValuationType.setVisibility(GONE);
                    tvStartCost1.setText(getContext().getString(R.string.text_RMB) + walkOrder.getStartCost());
                }

                // Distance and minutes put the unit string after the number, while money fields
                // put the RMB string before it.
                tvDistance.setText(walkOrder.getLoadDistance() + getContext().getString(R.string.text_miles));
                tvDistanceCost.setText(getContext().getString(R.string.text_RMB) + walkOrder.getDistanceCost());
                tvTimeCost.setText(walkOrder.getTimeCost() + getContext().getString(R.string.text_mins));
                tvTimeFee.setText(getContext().getString(R.string.text_RMB) + walkOrder.getTimeFee());
                if (walkOrder.getEmptyDistanceCost() == null || walkOrder.getEmptyDistanceCost() == 0) {
                    llEmptyDistanceCost.setVisibility(GONE);
                } else {
                    tvEmptyDistanceCost.setText(getContext().getString(R.string.text_RMB) + walkOrder.getEmptyDistanceCost());
                }
                if (walkOrder.getNightExtraFee() == null || walkOrder.getNightExtraFee() == 0) {
                    llNightExtraFee.setVisibility(GONE);
                } else {
                    tvNightExtraFee.setText(getContext().getString(R.string.text_RMB) + walkOrder.getNightExtraFee());
                }
                // Built after the rows are filled and collapsed at once without animation, so the
                // block starts hidden and matches moreShow being false.
                moreInfoAnimation = new ViewAnimationTask(llDetail);
                moreInfoAnimation.hideViewNoAnimation();
            }
            // The other-fee row applies to both fixed-price and metered orders that are not taxis.
            if (walkOrder.getOtherFee() == null || walkOrder.getOtherFee() == 0) {
                llOtherFee.setVisibility(GONE);
            } else {
                tvOtherFee.setText(getContext().getString(R.string.text_RMB) + walkOrder.getOtherFee());
            }
        }


        // Discount and deduction rows apply to every order type. Both use the text_jian_rmb prefix
        // rather than text_RMB.
        if (walkOrder.getDiscount() == null || walkOrder.getDiscount() == 0) {
            llDiscount.setVisibility(GONE);
        } else {
            tvDiscount.setText(getContext().getString(R.string.text_jian_rmb) + walkOrder.getDiscount());
        }
        if (walkOrder.getDeduction() == null || walkOrder.getDeduction() == 0) {
            llDeduction.setVisibility(GONE);
        } else {
            tvDeduction.setText(getContext().getString(R.string.text_jian_rmb) + walkOrder.getDeduction());
        }
        // The payable amount is set for every order, whichever branch ran above.
        tvPayable.setText(getContext().getString(R.string.text_RMB) + walkOrder.getPayable());

    }

    /**
     * Independent of setWalkOrder; it may be called in either order.
     */
    public void setTitle(String title) {
        tvTitle.setText(title);
    }
}
