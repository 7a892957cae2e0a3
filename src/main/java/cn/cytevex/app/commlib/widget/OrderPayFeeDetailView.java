/*
 * Renders an order's fee breakdown into an inflated layout of label and amount rows, for three
 * order kinds: a charter order model, a walk order and an airplane order. Each setter reads
 * amounts from its order, switches rows between VISIBLE and GONE, formats money through
 * BigDecimalUtil into the text_orderpay_RMB or discount templates, and works out the payable
 * figure. The setters share state with the click handler: mCenterDetailAnimation and the
 * isMoreShow flag, which the setters rebuild, reset or force open and which onClick toggles to
 * fold or unfold the detail block while turning the arrow. A setter only writes the rows it
 * touches, so text and visibility left by an earlier call on the same view can remain.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cytevex.app.commlib.R;
import cn.cytevex.app.commlib.db.AirplaneOrder;
import cn.cytevex.app.commlib.db.WalkOrder;
import cn.cytevex.app.commlib.models.CharterOrderDetailModel;
import cn.cytevex.app.commlib.utils.BigDecimalUtil;
import cn.cytevex.app.commlib.utils.ViewAnimationTask;

/**
 * Acts as its own click listener, but onClick reacts only to the more-detail row.
 */
public class OrderPayFeeDetailView extends FrameLayout implements View.OnClickListener {

    /**
     * Block holding the fee rows that the more-detail toggle folds and unfolds; each status branch
     * of the setters makes it VISIBLE, then either keeps it open (status 57) or hands it to a
     * fresh ViewAnimationTask that is told to hide it.
     */
    private LinearLayout mCenterDetailLL;
    private LinearLayout mTimeLL;
    private LinearLayout mDistanceLL;
    private LinearLayout mLongDistanceLL;
    private LinearLayout mStartFeeLL;
    private LinearLayout mMinFeeLL;
    private LinearLayout mNightExtraLL;
    private LinearLayout mBreakFeeLL;
    private LinearLayout mOtherFeeLL;
    /**
     * Clickable more-detail row; initView registers this view as its listener.
     */
    private LinearLayout mMoreBtn;

    /**
     * mTaxiMeterLL and mDispatchLL are made visible only by the WalkOrder setter for type 4, while
     * the discount and deduction rows are written by all three setters.
     */
    private LinearLayout mTaxiMeterLL;
    private LinearLayout mDispatchLL;
    private LinearLayout mDiscountLL;
    private LinearLayout mDeductionLL;

    /**
     * Arrow paired with isMoreShow: onClick and resetMoreViewShow each turn it another 180 degrees
     * when they change the flag, while the status 57 branches that force the flag to true do not
     * turn it.
     */
    private ImageView mArrowIV;

    /**
     * Labels and amounts of the main fee rows; the deduction and discount views here are restyled
     * between a small and an enlarged look by setNotShouldPayView and the status branches.
     */
    private TextView tvStart,
            mDistanceTV,
            mTimeTV,
            mMoreTV,
            mPayableTitle,
            mTotalCostTV,
            mStartFeeCostTV,
            mDistanceCostTV,
            mTimeCostTV,
            mLongDistanceCostTV,
            mNightExtraCostTV,
            mOtherFeeCostTV,
            mBreakFeeCostTV,
            mMinFeeCostTV,
            mTaxiMeterCostTV,
            mDispatchCostTV,
            mDiscountCostTV,
            mDeductionTitleTV,
            mDeductionCostTV,
            mDiscountTitleTv,
            mTotalCostNameTV;

    /**
     * Amount views of the bridge, any, parking and wait fee rows.
     */
    private TextView tvBridgeFee,
            tvAnyFee,
            tvPakingFee,
            tvWaitFee;

    /**
     * Charter overtime rows plus a second handle on the discount title: tv_discount_title and
     * mDiscountTitleTv are looked up with the same id, so writes through either reach the same
     * TextView.
     */
    private TextView tv_extra_distance_fee_title,
            tv_extra_distance_fee,
            tv_extra_time_fee,
            tv_extra__time_fee_title,
            tv_discount_title,
            tvWaitFeeTitle;

    /**
     * Payable amount; wherever the charter 57/60 path or the other two setters compute a payable
     * figure, the same text also goes into tvShouldPay.
     */
    private TextView mPayableCostTV;
    /**
     * Created only inside setter branches, and each creation replaces the earlier instance; while
     * it is still null, onClick ignores clicks on the more-detail row.
     */
    private ViewAnimationTask mCenterDetailAnimation;
    /**
     * True while the detail block is unfolded; onClick flips it, resetMoreViewShow clears it, and
     * the status 57 branches set it to true.
     */
    private boolean isMoreShow = false;

    /**
     * Extra fee rows; llTotalCost is only switched by the airplane book type 1 path above payment
     * status 2.
     */
    private LinearLayout ll_extra_distance, ll_extra_time, llBridgeFee, llAnyFee, llPakingFee, llWaitFee, llTotalCost;
    /**
     * Bottom pay bar, hidden by the status 57 branches and shown by the other status branches.
     */
    private RelativeLayout llBottom;
    /**
     * Should-pay row, made visible on status 57 only when nothing came out of the balance.
     */
    private LinearLayout llShouldPay;
    private TextView tvShouldPay;

    /**
     * Does not inflate the layout or run initView, so every view field stays null; the setters
     * need the views bound by the two-argument constructor.
     */
    public OrderPayFeeDetailView(@NonNull Context context) {
        super(context);
    }

    public OrderPayFeeDetailView(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        // Passing this view as root attaches the inflated layout to it, which lets the
        // findViewById calls in initView find the child ids.
        View.inflate(context, R.layout.view_orderpay_fee_detail, this);
        initView();
    }

    /**
     * Binds every child view by id and registers the click listener; it has to run after
     * inflation, since findViewById only searches this view's children.
     */
    private void initView() {
        mCenterDetailLL = (LinearLayout) findViewById(R.id.ll_center_detail);
        tvStart = (TextView) findViewById(R.id.tv_start);
        mTotalCostNameTV = (TextView) findViewById(R.id.tv_total_cost_title);
        mTotalCostTV = (TextView) findViewById(R.id.tv_total_cost);
        mStartFeeLL = (LinearLayout) findViewById(R.id.ll_startfee);
        mStartFeeCostTV = (TextView) findViewById(R.id.tv_startfee_cost);
        mMinFeeLL = (LinearLayout) findViewById(R.id.ll_minfee);
        mMinFeeCostTV = (TextView) findViewById(R.id.tv_minfee_cost);
        mDistanceLL = (LinearLayout) findViewById(R.id.ll_distance);
        mDistanceTV = (TextView) findViewById(R.id.tv_distance);
        mDiscountTitleTv = (TextView) findViewById(R.id.tv_discount_title);
        mDistanceCostTV = (TextView) findViewById(R.id.tv_distance_cost);
        mTimeLL = (LinearLayout) findViewById(R.id.ll_time);
        mTimeTV = (TextView) findViewById(R.id.tv_time);
        mTimeCostTV = (TextView) findViewById(R.id.tv_time_cost);
        mLongDistanceLL = (LinearLayout) findViewById(R.id.ll_longdistance);
        mLongDistanceCostTV = (TextView) findViewById(R.id.tv_longdistance_cost);
        mNightExtraLL = (LinearLayout) findViewById(R.id.ll_nightextra);
        mNightExtraCostTV = (TextView) findViewById(R.id.tv_nightextra_cost);
        mOtherFeeLL = (LinearLayout) findViewById(R.id.ll_otherfee);
        mOtherFeeCostTV = (TextView) findViewById(R.id.tv_otherfee_cost);
        mBreakFeeLL = (LinearLayout) findViewById(R.id.ll_breakfee);
        mBreakFeeCostTV = (TextView) findViewById(R.id.tv_breakfee_cost);
        mTaxiMeterLL = (LinearLayout) findViewById(R.id.ll_taximeter);
        mTaxiMeterCostTV = (TextView) findViewById(R.id.tv_taximeter_cost);
        mDispatchLL = (LinearLayout) findViewById(R.id.ll_dispatch);
        mDispatchCostTV = (TextView) findViewById(R.id.tv_dispatch_cost);
        mDiscountLL = (LinearLayout) findViewById(R.id.ll_discount);
        mDiscountCostTV = (TextView) findViewById(R.id.tv_discount_cost);
        mDeductionLL = (LinearLayout) findViewById(R.id.ll_deduction);
        mDeductionTitleTV = (TextView) findViewById(R.id.tv_deduction_title);
        mDeductionCostTV = (TextView) findViewById(R.id.tv_deduction_cost);
        mPayableTitle = (TextView) findViewById(R.id.tv_payable_title);
        mPayableCostTV = (TextView) findViewById(R.id.tv_payable_cost);
        mMoreBtn = (LinearLayout) findViewById(R.id.ll_more_detail);
        mMoreBtn.setOnClickListener(this);
        mMoreTV = (TextView) findViewById(R.id.tv_more_tips);
        mArrowIV = (ImageView) findViewById(R.id.iv_more_arrow);
        // Turns the arrow to the next multiple of 180 above its angle: from 0 the int division
        // gives 0 / 180 + 1 = 1, so the target is 180. The 1 ms duration makes this first turn
        // appear at once.
        mArrowIV.animate().rotation(((int) mArrowIV.getRotation() / 180 + 1) * 180).setDuration(1).start();

        ll_extra_distance = (LinearLayout) findViewById(R.id.ll_extra_distance);
        tv_extra_distance_fee_title = (TextView) findViewById(R.id.tv_extra_distance_fee_title);
        tv_extra_distance_fee = (TextView) findViewById(R.id.tv_extra_distance_fee);
        ll_extra_time = (LinearLayout) findViewById(R.id.ll_extra_time);
        tv_extra__time_fee_title = (TextView) findViewById(R.id.tv_extra__time_fee_title);
        tv_extra_time_fee = (TextView) findViewById(R.id.tv_extra_time_fee);
        tv_discount_title = (TextView) findViewById(R.id.tv_discount_title);
        llPakingFee = (LinearLayout) findViewById(R.id.ll_paking_fee);
        tvPakingFee = (TextView) findViewById(R.id.tv_paking_fee);
        llWaitFee = (LinearLayout) findViewById(R.id.ll_wait_fee);
        tvWaitFeeTitle = (TextView) findViewById(R.id.tv_waitfee_title);
        tvWaitFee = (TextView) findViewById(R.id.tv_wait_fee);
        llBridgeFee = (LinearLayout) findViewById(R.id.ll_bridge_fee);
        tvBridgeFee = (TextView) findViewById(R.id.tv_bridge_fee);
        llAnyFee = (LinearLayout) findViewById(R.id.ll_any_fee);
        tvAnyFee = (TextView) findViewById(R.id.tv_any_fee);
        llBottom = (RelativeLayout) findViewById(R.id.ll_bottom);
        llShouldPay = (LinearLayout) findViewById(R.id.ll_should_pay);
        tvShouldPay = (TextView) findViewById(R.id.tv_should_pay);
        llTotalCost = (LinearLayout) findViewById(R.id.ll_total_cost);
    }

    /**
     * 包车详情
     *
     * @param order
     */
    public void setWalkOrder(CharterOrderDetailModel order) {
        // A null order, or any status other than 20, 57 and 60, leaves the view untouched. Status
        // 20 shows the starting fee, the discount and a deduction derived from them; 57 and 60
        // show overtime and pass-through fees and settle the extra fee through the second payment
        // mode.
        if (order != null) {
            switch (order.getOrderStatus()) {
                // Status 20: both the total and the start-fee row show the starting fee, and the
                // detail block starts folded.
                case 20:
                    //总费用
                    mTotalCostTV.setText(getResources().getString
                            (R.string.text_orderpay_RMB, BigDecimalUtil.doubleTo2digit(order.getStartingFee())));
                    //起步价
                    mStartFeeLL.setVisibility(View.VISIBLE);
                    // The charter_pay_start_tip template is filled with getTip's text of the
                    // included time and distance.
                    tvStart.setText(String.format(getResources().getString(R.string.charter_pay_start_tip), getTip(order)));
                    mStartFeeCostTV.setText(getResources().getString(R.string.text_orderpay_RMB,
                            BigDecimalUtil.doubleTo2digit(order.getStartingFee())));
                    //优惠
                    if (order.getDiscountFee() > 0) {
                        // The discount row is only ever made visible here; with a zero or negative
                        // discount it keeps whatever visibility it already had.
                        mDiscountLL.setVisibility(View.VISIBLE);
                        tv_discount_title.setText(getResources().getString(R.string.charter_pay_yh));
                        mDiscountCostTV.setText("-" + getResources().getString(R.string.text_orderpay_discount_RMB
                                , BigDecimalUtil.doubleTo2digit(order.getDiscountFee())));
                    }

                    // The block is made visible and then given to a new ViewAnimationTask that is
                    // told to hide it; resetMoreViewShow then puts isMoreShow and the arrow back
                    // to the folded state if they were unfolded.
                    mCenterDetailLL.setVisibility(View.VISIBLE);
                    mCenterDetailAnimation = new ViewAnimationTask(mCenterDetailLL);
                    mCenterDetailAnimation.hideView();
                    resetMoreViewShow();
                    //实付
                    mPayableTitle.setText(getResources().getString(R.string.text_orderpay_actual_price));
                    // Both payable views are shown first so that modes 3 and 7 below can hide them
                    // again while other modes keep them.
                    mPayableCostTV.setVisibility(View.VISIBLE);
                    mPayableTitle.setVisibility(View.VISIBLE);

                    // With payment mode 3 or 7 the payable reads 0.00 and is hidden, and the
                    // deduction row shows the starting fee minus the discount instead: a starting
                    // fee of 100 and a discount of 20 show as -80.00.
                    if (order.getPaymentMode() == 3 || order.getPaymentMode() == 7) {
                        //余额抵扣或支付宝抵扣隐藏实付
                        mPayableCostTV.setText(getResources().getString(R.string.text_orderpay_RMB,
                                BigDecimalUtil.doubleTo2digit(0.00)));
                        mPayableCostTV.setVisibility(View.GONE);
                        mPayableTitle.setVisibility(View.GONE);
                        double deduction = BigDecimalUtil.subtractForDouble(order.getStartingFee(), order.getDiscountFee());
                        // A difference of zero or less, such as a discount equal to the starting
                        // fee, hides the deduction row.
                        if (deduction > 0) {
                            // Modes 3 and 7 differ only in the deduction title string.
                            if (order.getPaymentMode() == 3) {//余额
                                mDeductionLL.setVisibility(View.VISIBLE);
                                mDeductionTitleTV.setText(getResources().getString(R.string.charter_pay_ye));
                                mDeductionCostTV.setText("-" + getResources().getString(R.string.text_orderpay_RMB
                                        , BigDecimalUtil.doubleTo2digit(deduction)));
                            }
                            if (order.getPaymentMode() == 7) {//支付宝
                                mDeductionLL.setVisibility(View.VISIBLE);
                                mDeductionTitleTV.setText(getResources().getString(R.string.charter_pay_zfbmm));
                                mDeductionCostTV.setText("-" + getResources().getString(R.string.text_orderpay_RMB
                                        , BigDecimalUtil.doubleTo2digit(deduction)));
                            }
                        } else {
                            mDeductionLL.setVisibility(View.GONE);
                        }
                    } else {
                        //非余额或支付宝抵扣显示
                        mPayableCostTV.setText(getResources().getString(R.string.text_orderpay_RMB,
                                BigDecimalUtil.doubleTo2digit(order.getActualFee())));
                    }
                    break;
                // Statuses 57 and 60 share the fee rows; they differ in the sign of the balance
                // deduction and in whether the detail block opens with the bottom bar hidden (57)
                // or folds with the bar shown (60).
                case 57:
                case 60:
                    // These statuses show no overall total.
                    mTotalCostNameTV.setVisibility(View.GONE);
                    mTotalCostTV.setVisibility(View.GONE);

                    //超里程费用
                    if (order.getDistanceExceedFee() > 0) {
                        // The charter_pay_cl template receives the exceeded distance as returned,
                        // without BigDecimalUtil rounding.
                        ll_extra_distance.setVisibility(View.VISIBLE);
                        tv_extra_distance_fee_title.setText(String.format(getResources()
                                .getString(R.string.charter_pay_cl), order.getDistanceExceed()));
                        tv_extra_distance_fee
                                .setText(getResources().getString(R.string.text_orderpay_RMB,
                                        BigDecimalUtil.doubleTo2digit(order.getDistanceExceedFee())));
                    }
                    //超时间费用
                    if (order.getTimeExceedFee() > 0) {
                        ll_extra_time.setVisibility(View.VISIBLE);
                        // The exceeded minutes go through parseTime, so 135 becomes hour and
                        // minute text for 2 and 15 before it fills charter_pay_cs.
                        int time = order.getTimeExceed();
                        String timeStr = parseTime(time);
                        tv_extra__time_fee_title.setText(String.format(getResources()
                                .getString(R.string.charter_pay_cs), timeStr));
                        tv_extra_time_fee
                                .setText(getResources().getString(R.string.text_orderpay_RMB,
                                        BigDecimalUtil.doubleTo2digit(order.getTimeExceedFee())));
                    }

                    //路桥费
                    if (order.getBridgeFee() > 0) {
                        // Bridge, parking and other fee rows are each shown only for a positive
                        // amount and hidden otherwise; bridge and parking amounts use the theme
                        // color.
                        llBridgeFee.setVisibility(View.VISIBLE);
                        tvBridgeFee.setTextColor(getResources().getColor(R.color.theme));
                        tvBridgeFee.setText(getResources().getString(R.string.text_orderpay_RMB,
                                BigDecimalUtil.doubleTo2digit(order.getBridgeFee())));
                    } else {
                        llBridgeFee.setVisibility(View.GONE);
                    }

                    //停车费
                    if (order.getParkingFee() > 0) {
                        llPakingFee.setVisibility(View.VISIBLE);
                        tvPakingFee.setTextColor(getResources().getColor(R.color.theme));
                        tvPakingFee.setText(getResources().getString(R.string.text_orderpay_RMB,
                                BigDecimalUtil.doubleTo2digit(order.getParkingFee())));
                    } else {
                        llPakingFee.setVisibility(View.GONE);
                    }

                    //其他
                    if (order.getAnyFee() > 0) {
                        llAnyFee.setVisibility(View.VISIBLE);
                        tvAnyFee.setText(getResources().getString(R.string.text_orderpay_RMB,
                                BigDecimalUtil.doubleTo2digit(order.getAnyFee())));
                    } else {
                        llAnyFee.setVisibility(View.GONE);
                    }

                    //余额支付
                    if (order.getBalanceFee() > 0) {
                        // A positive balance fee fills the deduction row with the balance title;
                        // status 57 shows the plain amount and status 60 adds a minus, so 12 shows
                        // as 12.00 or -12.00 inside the RMB template.
                        mDeductionLL.setVisibility(View.VISIBLE);
                        mDeductionTitleTV.setText(getResources().getString(R.string.charter_pay_ye));
                        if (order.getOrderStatus() == 57) {
                            mDeductionCostTV.setText(getResources().getString(R.string
                                    .text_orderpay_RMB, BigDecimalUtil.doubleTo2digit(order.getBalanceFee())));
                        } else {
                            mDeductionCostTV.setText("-" + getResources().getString(R.string
                                    .text_orderpay_RMB, BigDecimalUtil.doubleTo2digit(order.getBalanceFee())));
                        }
                    } else {
                        mDeductionLL.setVisibility(View.GONE);
                    }
                    // Status 57 opens the block without building an animation, forces isMoreShow
                    // true and hides the bottom bar; the deduction row is enlarged only when a
                    // balance was used, and the should-pay row appears only when the balance fee
                    // is exactly 0.
                    if (order.getOrderStatus() == 57) {
                        mCenterDetailLL.setVisibility(View.VISIBLE);//详情显示 但不显示底部支付栏
                        isMoreShow = true;//详情为展开
                        llBottom.setVisibility(View.GONE);
                        if (order.getBalanceFee() > 0) {
                            mDeductionTitleTV.setTextColor(getResources().getColor(R.color.black_80));
                            mDeductionCostTV.setTextColor(getResources().getColor(R.color.theme));
                            mDeductionTitleTV.setTextSize(13);
                            mDeductionCostTV.setTextSize(13);
                        }
                        if (order.getBalanceFee() == 0) {
                            llShouldPay.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Status 60 restores the small text_color4 deduction style that an earlier
                        // status 57 call may have set, then folds the block.
                        mDeductionTitleTV.setTextColor(getResources().getColor(R.color.text_color4));
                        mDeductionTitleTV.setTextSize(12);
                        mDeductionCostTV
                                .setTextColor(getResources().getColor(R.color.text_color4));
                        mDeductionCostTV.setTextSize(12);

                        // Replaces any earlier ViewAnimationTask, so onClick drives this newest
                        // instance.
                        mCenterDetailAnimation = new ViewAnimationTask(mCenterDetailLL);
                        mCenterDetailAnimation.hideView();
                        resetMoreViewShow();
                        mCenterDetailLL.setVisibility(View.VISIBLE);//详情不显示 但显示底部支付栏
                        llBottom.setVisibility(View.VISIBLE);
                        // The should-pay row is hidden on the folded layout, though tvShouldPay
                        // still gets the amount below.
                        llShouldPay.setVisibility(View.GONE);
                    }
                    //实付
                    mPayableTitle.setText(getResources().getString(R.string.text_orderpay_actual_price));
                    // Made visible again before the mode check, because an earlier call on this
                    // view may have hidden them.
                    mPayableCostTV.setVisibility(View.VISIBLE);
                    mPayableTitle.setVisibility(View.VISIBLE);

                    // The second payment mode decides how the extra fee is settled: with mode 3 or
                    // 7 the payable views are hidden, the deduction row is enlarged, and its text
                    // is overwritten with the extra fee in place of the balance fee written above.
                    if (order.getPaymentModeSecond() == 3 || order.getPaymentModeSecond() == 7) {
                        //余额抵扣或支付宝抵扣隐藏实付
                        setNotShouldPayView();

                        // Both modes write a minus sign, even on status 57 where the balance
                        // branch above wrote none.
                        if (order.getPaymentModeSecond() == 3) {//余额
                            mDeductionLL.setVisibility(View.VISIBLE);
                            mDeductionTitleTV.setText(getResources().getString(R.string.charter_pay_ye));
                            mDeductionCostTV.setText("-" + getResources().getString(R.string.text_orderpay_RMB
                                    , BigDecimalUtil.doubleTo2digit(order.getExtraFee())));
                        }
                        if (order.getPaymentModeSecond() == 7) {//支付宝
                            mDeductionLL.setVisibility(View.VISIBLE);
                            mDeductionTitleTV.setText(getResources().getString(R.string.charter_pay_zfbmm));
                            mDeductionCostTV.setText("-" + getResources().getString(R.string.text_orderpay_RMB
                                    , BigDecimalUtil.doubleTo2digit(order.getExtraFee())));
                        }
                    } else {
                        //非余额或支付宝抵扣显示
                        mPayableCostTV.setText(getResources().getString(R.string.text_orderpay_RMB,
                                BigDecimalUtil.doubleTo2digit(order.getExtraFee() + order.getNonDeductibleCost())));
                        // Other modes pay the extra fee plus the non-deductible cost, added as
                        // plain doubles before formatting and shown in both payable views: 30 and
                        // 5 give 35.00.
                        tvShouldPay.setText(getResources().getString(R.string.text_orderpay_RMB,
                                BigDecimalUtil.doubleTo2digit(order.getExtraFee() + order.getNonDeductibleCost())));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Turns a minute count into text: under 60 as minutes, whole hours when divisible by 60, else
     * hours and minutes, so 45, 120 and 135 become 45 minutes, 2 hours, and 2 hours 15 minutes.
     * Negative counts take the first branch.
     */
    private String parseTime(int time) {
        if (time < 60) {
            return time + "分钟";
        } else {
            if (time % 60 == 0) {
                return time / 60 + "小时";
            }
            return time / 60 + "小时" + time % 60 + "分钟";
        }
    }

    /**
     * Builds the included time and distance text for the start tip; a null order gives an empty
     * string.
     */
    private String getTip(CharterOrderDetailModel order) {
        if (order == null) {
            return "";
        }
        // The time is a float, and the casts bind before division and modulo, so fractions are
        // dropped from the printed parts while the exact-hour test uses the float: 120.0 prints 2
        // hours, but 120.5 fails the test and prints 2 hours 0 minutes.
        float time = order.getStarttingTime();
        if (time < 60) {
            // The starting distance follows the time text directly, ahead of the kilometre unit,
            // with no separator.
            return "含" + (int) time + "分钟" + order.getStarttingDistance() + "公里";
        } else {
            if (time % 60 == 0) {
                return "含" + (int) time / 60 + "小时" + order.getStarttingDistance() + "公里";
            }
            return "含" + (int) time / 60 + "小时" + (int) time % 60 + "分钟"
                    + order.getStarttingDistance() + "公里";
        }
    }

    /**
     * Type 4 orders use the taximeter and dispatch rows, all other types the itemised fee rows;
     * both then go through the same status 57 layout, discount, deduction and payable steps. A
     * null order leaves the view untouched.
     */
    public void setWalkOrder(WalkOrder order) {
        if (order != null) {
            // Local totals start at 0 so that only the amounts actually shown are summed into the
            // total.
            if (order.getType() == 4) { //计价器
                double taximeterFee = 0;
                double dispatchFee = 0;

                //订单中断
                if (order.getStatus() == -20) {
                    // Status -20 shows the payable amount as the break fee and leaves taximeterFee
                    // at 0; the same status also blocks the dispatch row below, so the total reads
                    // 0.00 in this case.
                    mBreakFeeLL.setVisibility(View.VISIBLE);
                    mBreakFeeCostTV.setText(getResources().getString
                            (R.string.text_orderpay_RMB, BigDecimalUtil.doubleTo2digit(order.getPayable())));
                } else {
                    mTaxiMeterLL.setVisibility(View.VISIBLE);
                    mTaxiMeterCostTV.setText(getResources().getString
                            (R.string.text_orderpay_RMB, BigDecimalUtil.doubleTo2digit(order.getTaximeterFee())));
                    taximeterFee = order.getTaximeterFee();
                }

                //调度费
                if (order.getDispatchFee() != null && order.getDispatchFee().floatValue() != 0 && order.getStatus() != -20) {
                    // The dispatch fee is read through floatValue, so it passes through float
                    // before being widened for display and for the sum.
                    mDispatchLL.setVisibility(View.VISIBLE);
                    mDispatchCostTV.setText(getResources().getString
                            (R.string.text_orderpay_RMB, BigDecimalUtil.doubleTo2digit(order.getDispatchFee().floatValue())));
                    // Kept for the total, which shows taximeter plus dispatch: 25.5 and 3 give
                    // 28.50.
                    dispatchFee = order.getDispatchFee().floatValue();
                } else {
                    mDispatchLL.setVisibility(View.GONE);
                }

                //总费用
                mTotalCostTV.setText(getResources().getString(R.string.text_orderpay_RMB, BigDecimalUtil
                        .doubleTo2digit(taximeterFee + dispatchFee)));
            } else {

                //总费用
                mTotalCostTV.setText(getResources().getString(R.string.text_orderpay_RMB, BigDecimalUtil
                        .doubleTo2digit(order.getTotalCost().doubleValue())));
                //计价器,调度费
                mTaxiMeterLL.setVisibility(View.GONE);
                // Non-type-4 orders show getTotalCost as the total and hide the taximeter and
                // dispatch rows that a type 4 call may have shown.
                mDispatchLL.setVisibility(View.GONE);

                //订单中断
                if (order.getStatus() == -32 || order.getStatus() == -31) {
                    // Statuses -31 and -32 show only the penalty as the break fee; the itemised
                    // rows keep their earlier state.
                    mBreakFeeLL.setVisibility(View.VISIBLE);
                    mBreakFeeCostTV.setText(getResources().getString(R.string.text_orderpay_RMB,
                            BigDecimalUtil.doubleTo2digit(order.getPenalty().doubleValue())));
                } else {
                    // Each component starts at 0 and takes the order's value only when it is
                    // non-null and non-zero, so both null and 0 end up hiding the row below.
                    double distanceFee = 0;
                    double timeFee = 0;
                    double longDistanceFee = 0;
                    double nightExtraFee = 0;

                    if (order.getDistanceCost() != null && 0 != order.getDistanceCost()) {
                        distanceFee = order.getDistanceCost();
                    }
                    if (order.getTimeFee() != null && 0 != order.getTimeFee()) {
                        timeFee = order.getTimeFee();
                    }
                    if (order.getEmptyDistanceCost() != null && 0 != order.getEmptyDistanceCost()) {
                        longDistanceFee = order.getEmptyDistanceCost();
                    }
                    if (order.getNightExtraFee() != null && 0 != order.getNightExtraFee()) {
                        nightExtraFee = order.getNightExtraFee();
                    }
                    // Valuation type 2 swaps the start-fee row for a minimum-fee check. When the
                    // four components together exceed the start cost they are shown and the
                    // minimum row is hidden; otherwise the minimum row shows the start cost and
                    // the components are zeroed so their rows hide. Distance 8 plus time 2 against
                    // a start cost of 15 gives 10, so only the 15.00 minimum appears.
                    if (order.getValuationType() != null && order.getValuationType() == 2) {//只计最低消费
                        mStartFeeLL.setVisibility(View.GONE);
                        if (distanceFee + timeFee + longDistanceFee + nightExtraFee > order.getStartCost()) {//起步费
                            mMinFeeLL.setVisibility(View.GONE);
                        } else {
                            mMinFeeLL.setVisibility(View.VISIBLE);
                            mMinFeeCostTV.setText(getResources().getString(R.string.text_orderpay_RMB,
                                    BigDecimalUtil.doubleTo2digit(order.getStartCost())));

                            distanceFee = 0;
                            timeFee = 0;
                            longDistanceFee = 0;
                            nightExtraFee = 0;
                        }
                    } else {
                        // Any other valuation type, null included, shows the start cost as the
                        // start fee alongside the components.
                        mMinFeeLL.setVisibility(View.GONE);
                        mStartFeeLL.setVisibility(View.VISIBLE);
                        mStartFeeCostTV.setText(getResources().getString(R.string.text_orderpay_RMB
                                , BigDecimalUtil.doubleTo2digit(order.getStartCost())));
                    }

                    // Zero here covers both a missing distance fee and one cleared by the
                    // minimum-fee rule.
                    if (distanceFee == 0) {
                        mDistanceLL.setVisibility(View.GONE);
                    } else {
                        mDistanceLL.setVisibility(View.VISIBLE);
                        //如果调整了距离则显示
                        if (order.getAdjustDistance() != null && order.getAdjustDistance() > 0) {
                            // A positive adjusted distance is shown through keepOne with the
                            // amount in the theme color; otherwise the load distance is shown.
                            mDistanceCostTV.setTextColor(getResources().getColor(R.color.theme));
                            mDistanceTV.setText(getResources().getString(R.string.text_orderpay_distance
                                    , String.valueOf(BigDecimalUtil.keepOne(order.getAdjustDistance()))));
                        } else {
                            mDistanceTV.setText(getResources().getString(R.string.text_orderpay_distance
                                    , String.valueOf(BigDecimalUtil.keepOne(order.getLoadDistance()))));
                        }

                        mDistanceCostTV.setText(getResources().getString(R.string.text_orderpay_RMB,
                                BigDecimalUtil.doubleTo2digit(distanceFee)));
                    }
                    if (timeFee == 0) {
                        mTimeLL.setVisibility(View.GONE);
                    } else {
                        mTimeLL.setVisibility(View.VISIBLE);
                        // The time label shows getTimeCost rounded to 0 places by roundStr, while
                        // the amount is the timeFee component.
                        mTimeTV.setText(getResources().getString(R.string.text_orderpay_time
                                , String.valueOf(BigDecimalUtil.roundStr(order.getTimeCost(), 0))));
                        mTimeCostTV.setText(getResources().getString(R.string.text_orderpay_RMB,
                                BigDecimalUtil.doubleTo2digit(timeFee)));
                    }

                    //等待超时金额
                    if (order.getWaitFee() != null && order.getWaitFee() > 0) {
                        // The wait fee row is outside the minimum-fee rule: it appears for any
                        // positive wait fee, titled with the exceeded time rounded to 0 places.
                        llWaitFee.setVisibility(View.VISIBLE);
                        tvWaitFeeTitle.setText(getResources().getString(R.string.text_exceed_time,
                                String.valueOf(BigDecimalUtil.roundStr(order.getExceedTime(), 0))));
                        tvWaitFee.setText(getResources().getString(R.string.text_orderpay_RMB,
                                BigDecimalUtil.doubleTo2digit(order.getWaitFee())));
                    } else {
                        llWaitFee.setVisibility(View.GONE);
                    }

                    // The long-distance row shows the empty-distance component.
                    if (longDistanceFee == 0) {
                        mLongDistanceLL.setVisibility(View.GONE);
                    } else {
                        mLongDistanceLL.setVisibility(View.VISIBLE);
                        mLongDistanceCostTV.setText(getResources().getString(R.string.text_orderpay_RMB
                                , BigDecimalUtil.doubleTo2digit(longDistanceFee)));
                    }

                    //路桥费
                    if (order.getBridgeFee() != null && order.getBridgeFee() > 0) {
                        llBridgeFee.setVisibility(View.VISIBLE);
                        tvBridgeFee.setTextColor(getResources().getColor(R.color.theme));
                        tvBridgeFee.setText(getResources().getString(R.string.text_orderpay_RMB,
                                BigDecimalUtil.doubleTo2digit(order.getBridgeFee())));
                    } else {
                        llBridgeFee.setVisibility(View.GONE);
                    }

                    //停车费
                    if (order.getParkingFee() != null && order.getParkingFee() > 0) {
                        llPakingFee.setVisibility(View.VISIBLE);
                        tvPakingFee.setTextColor(getResources().getColor(R.color.theme));
                        tvPakingFee.setText(getResources().getString(R.string.text_orderpay_RMB,
                                BigDecimalUtil.doubleTo2digit(order.getParkingFee())));
                    } else {
                        llPakingFee.setVisibility(View.GONE);
                    }

                    //其他
                    if (order.getAnyFee() != null && order.getAnyFee() > 0) {
                        llAnyFee.setVisibility(View.VISIBLE);
                        tvAnyFee.setText(getResources().getString(R.string.text_orderpay_RMB,
                                BigDecimalUtil.doubleTo2digit(order.getAnyFee())));
                    } else {
                        llAnyFee.setVisibility(View.GONE);
                    }

                    if (nightExtraFee == 0) {
                        mNightExtraLL.setVisibility(View.GONE);
                    } else {
                        mNightExtraLL.setVisibility(View.VISIBLE);
                        mNightExtraCostTV.setText(getResources().getString(R.string.text_orderpay_RMB
                                , BigDecimalUtil.doubleTo2digit(nightExtraFee)));
                    }
                    // The other-fee row is hidden only for null or exactly 0, so a negative value
                    // is still shown, unlike the bridge, parking and any rows, which need a
                    // positive amount.
                    if (order.getOtherFee() == null || order.getOtherFee() == 0d) {
                        mOtherFeeLL.setVisibility(View.GONE);
                    } else {
                        mOtherFeeLL.setVisibility(View.VISIBLE);
                        mOtherFeeCostTV.setText(getResources().getString(R.string.text_orderpay_RMB
                                , BigDecimalUtil.doubleTo2digit(order.getOtherFee())));
                    }

                    // Hidden on every non-break path so that a break status from an earlier call
                    // does not leave the row showing.
                    mBreakFeeLL.setVisibility(View.GONE);
                }
            }

            // Status 57 opens the detail rows, hides the bottom bar and enlarges the deduction
            // row; the should-pay row appears only when the deduction is null or 0. Any other
            // status restores the small style and folds the block with a fresh animation.
            if (order.getStatus() == 57) {
                mCenterDetailLL.setVisibility(View.VISIBLE);//详情更多样式显示
                // No animation is created in this branch, so if no earlier call built one, clicks
                // on the more-detail row are ignored.
                isMoreShow = true;
                llBottom.setVisibility(View.GONE);
                mDeductionTitleTV.setTextColor(getResources().getColor(R.color.black_80));
                mDeductionCostTV.setTextColor(getResources().getColor(R.color.theme));
                mDeductionTitleTV.setTextSize(13);
                mDeductionCostTV.setTextSize(13);
                if (order.getDeduction() == null || order.getDeduction() == 0) {
                    llShouldPay.setVisibility(View.VISIBLE);
                }
            } else {
                mDeductionTitleTV.setTextColor(getResources().getColor(R.color.text_color4));
                mDeductionTitleTV.setTextSize(12);
                mDeductionCostTV.setTextColor(getResources().getColor(R.color.text_color4));
                mDeductionCostTV.setTextSize(12);

                mCenterDetailAnimation = new ViewAnimationTask(mCenterDetailLL);
                mCenterDetailAnimation.hideView();
                resetMoreViewShow();
                llBottom.setVisibility(View.VISIBLE);
                llShouldPay.setVisibility(View.GONE);
                mCenterDetailLL.setVisibility(View.VISIBLE);//详情样式恢复
            }

            //优惠
            if (order.getDiscount() != null && order.getDiscount() != 0) {
                // Any non-zero discount, negative included, is shown with a leading minus through
                // the discount template; null or 0 hides the row.
                mDiscountLL.setVisibility(View.VISIBLE);
                mDiscountCostTV.setText("-" + getResources().getString(R.string.text_orderpay_discount_RMB
                        , BigDecimalUtil.doubleTo2digit(order.getDiscount())));
            } else {
                mDiscountLL.setVisibility(View.GONE);
            }
            //抵扣
            if (order.getDeduction() != null && order.getDeduction() != 0) {
                // The deduction sign follows the status: no minus on 57, a minus otherwise. The
                // title keeps whatever text it already has, since this setter never writes it.
                mDeductionLL.setVisibility(View.VISIBLE);
                if (order.getStatus() == 57) {
                    mDeductionCostTV.setText(getResources().getString(R.string.text_orderpay_discount_RMB
                            , BigDecimalUtil.doubleTo2digit(order.getDeduction())));
                } else {
                    mDeductionCostTV.setText("-" + getResources().getString(R.string.text_orderpay_discount_RMB
                            , BigDecimalUtil.doubleTo2digit(order.getDeduction())));
                }
            } else {
                mDeductionLL.setVisibility(View.GONE);
            }
            //应付
            if (order.getPayable() != null) {
                // A null payable leaves both payable texts as they were.
                mPayableCostTV.setText(getResources().getString(R.string.text_orderpay_RMB, BigDecimalUtil
                        .doubleTo2digit(order.getPayable().doubleValue())));
                tvShouldPay.setText(getResources().getString(R.string.text_orderpay_RMB, BigDecimalUtil
                        .doubleTo2digit(order.getPayable().doubleValue())));
            }

            // A payable of exactly 0 hides the payable views and enlarges the deduction and
            // discount rows; any other value, null included, makes the payable views visible
            // again. The title switches to the actual-price string only when payment status is 1
            // and payment mode is 3 or 7, and otherwise keeps its current text.
            if (order.getPayable() != null && order.getPayable() == 0) {
                setNotShouldPayView();
            } else {
                mPayableCostTV.setVisibility(View.VISIBLE);
                mPayableTitle.setVisibility(View.VISIBLE);
            }
            //实付
            if (order.getPaymentStatus() == 1 && (order.getPaymentMode() == 7 || order.getPaymentMode() == 3))
                mPayableTitle.setText(getResources().getString(R.string.text_orderpay_actual_price));
        }
    }

    /**
     * Book type 1 shows a fixed amount, or above payment status 2 the wait fee, while other book
     * types show the metered breakdown. Bridge, parking and any fees, the status 57 layout,
     * discount, deduction and the computed payable amount are shared by both paths.
     */
    public void setAirplaneOrder(AirplaneOrder order) {
        if (order != null) {
            // A missing payment status reads as unpaid (0), as the pay screen takes it.
            int paymentStatus = order.getPaymentStatus() == null ? 0 : order.getPaymentStatus();
            // Payment status 2 or below shows the fixed fee under a literal total title, with tips
            // as the other fee; above 2 only the wait fee can appear, and it appears in the total
            // row.
            if (order.getBookType() == 1) {//一口价
                if (paymentStatus <= 2) {
                    //总费用
                    mTotalCostNameTV.setText("一口价金额");
                    mTotalCostTV.setText(getResources().getString
                            (R.string.text_orderpay_RMB, BigDecimalUtil.doubleTo2digit(order.getFixedFee())));

                    //其他费用
                    if (order.getTipsFee() == null || order.getTipsFee() == 0) {
                        mOtherFeeLL.setVisibility(View.GONE);
                    } else {
                        mOtherFeeLL.setVisibility(View.VISIBLE);
                        mOtherFeeCostTV.setText(getResources().getString(R.string.text_orderpay_RMB
                                , BigDecimalUtil.doubleTo2digit(order.getTipsFee())));
                    }
                } else {
                    mOtherFeeLL.setVisibility(View.GONE);
                    // The wait fee reuses the total row with a literal title; with no wait fee the
                    // whole total row is hidden.
                    if (order.getWaitFee() > 0) {
                        llTotalCost.setVisibility(View.VISIBLE);
                        mTotalCostNameTV.setText(("等待超时金额"));
                        mTotalCostTV.setText(getResources().getString
                                (R.string.text_orderpay_RMB, BigDecimalUtil.doubleTo2digit(order.getWaitFee())));
                    } else {
                        llTotalCost.setVisibility(View.GONE);
                    }
                }
            } else {//计价
                //总费用
                mTotalCostTV.setText(getResources().getString(R.string.text_orderpay_RMB, BigDecimalUtil
                        .doubleTo2digit(order.getTotalFee())));
                //计价器,调度费
                mTaxiMeterLL.setVisibility(View.GONE);
                // Metered airplane orders show getTotalFee as the total and never show the
                // taximeter or dispatch rows.
                mDispatchLL.setVisibility(View.GONE);

                //订单中断
                if (order.getOrderStatus() == -32 || order.getOrderStatus() == -31) {
                    // Statuses -31 and -32 show the penalty as the break fee in place of the
                    // breakdown.
                    mBreakFeeLL.setVisibility(View.VISIBLE);
                    mBreakFeeCostTV.setText(getResources().getString(R.string.text_orderpay_RMB,
                            BigDecimalUtil.doubleTo2digit(order.getPenalty())));
                } else {
                    // Follows the same component and minimum-fee rules as the WalkOrder setter,
                    // fed from the exceed, extra-mile and night fields and compared with
                    // getStartingFee.
                    double distanceFee = 0;
                    double timeFee = 0;
                    double longDistanceFee = 0;
                    double nightExtraFee = 0;

                    if (order.getDistanceExceedFee() != null && 0 != order.getDistanceExceedFee()) {
                        distanceFee = order.getDistanceExceedFee();
                    }
                    if (order.getTimeExceedFee() != null && 0 != order.getTimeExceedFee()) {
                        timeFee = order.getTimeExceedFee();
                    }
                    if (order.getExtraMileFee() != null && 0 != order.getExtraMileFee()) {
                        longDistanceFee = order.getExtraMileFee();
                    }
                    if (order.getNightFee() != null && 0 != order.getNightFee()) {
                        nightExtraFee = order.getNightFee();
                    }
                    if (order.getValuationType() != null && order.getValuationType() == 2) {//只计最低消费
                        mStartFeeLL.setVisibility(View.GONE);
                        if (distanceFee + timeFee + longDistanceFee + nightExtraFee > order.getStartingFee()) {//起步费
                            mMinFeeLL.setVisibility(View.GONE);
                        } else {
                            mMinFeeLL.setVisibility(View.VISIBLE);
                            mMinFeeCostTV.setText(getResources().getString(R.string.text_orderpay_RMB,
                                    BigDecimalUtil.doubleTo2digit(order.getStartingFee())));

                            distanceFee = 0;
                            timeFee = 0;
                            longDistanceFee = 0;
                            nightExtraFee = 0;
                        }
                    } else {
                        mMinFeeLL.setVisibility(View.GONE);
                        mStartFeeLL.setVisibility(View.VISIBLE);
                        mStartFeeCostTV.setText(getResources().getString(R.string.text_orderpay_RMB
                                , BigDecimalUtil.doubleTo2digit(order.getStartingFee())));
                    }

                    if (distanceFee == 0) {
                        mDistanceLL.setVisibility(View.GONE);
                    } else {
                        mDistanceLL.setVisibility(View.VISIBLE);
                        //如果调整了距离则显示
                        if (order.getAdjustDistance() > 0) {
                            mDistanceCostTV.setTextColor(getResources().getColor(R.color.theme));
                            mDistanceTV.setText(getResources().getString(R.string.text_orderpay_distance
                                    , String.valueOf(BigDecimalUtil.keepOne(order.getAdjustDistance()))));
                        } else {
                            mDistanceTV.setText(getResources().getString(R.string.text_orderpay_distance
                                    , String.valueOf(BigDecimalUtil.keepOne(order.getLoadDistance()))));
                        }

                        mDistanceCostTV.setText(getResources().getString(R.string.text_orderpay_RMB,
                                BigDecimalUtil.doubleTo2digit(distanceFee)));
                    }
                    if (timeFee == 0) {
                        mTimeLL.setVisibility(View.GONE);
                    } else {
                        mTimeLL.setVisibility(View.VISIBLE);
                        // The time label shows getLoadTime rounded to 0 places.
                        mTimeTV.setText(getResources().getString(R.string.text_orderpay_time
                                , String.valueOf(BigDecimalUtil.roundStr(order.getLoadTime(), 0))));
                        mTimeCostTV.setText(getResources().getString(R.string.text_orderpay_RMB,
                                BigDecimalUtil.doubleTo2digit(timeFee)));
                    }
                    if (longDistanceFee == 0) {
                        mLongDistanceLL.setVisibility(View.GONE);
                    } else {
                        mLongDistanceLL.setVisibility(View.VISIBLE);
                        mLongDistanceCostTV.setText(getResources().getString(R.string.text_orderpay_RMB
                                , BigDecimalUtil.doubleTo2digit(longDistanceFee)));
                    }
                    if (nightExtraFee == 0) {
                        mNightExtraLL.setVisibility(View.GONE);
                    } else {
                        mNightExtraLL.setVisibility(View.VISIBLE);
                        mNightExtraCostTV.setText(getResources().getString(R.string.text_orderpay_RMB
                                , BigDecimalUtil.doubleTo2digit(nightExtraFee)));
                    }
                    // Tips fill the other-fee row; null or 0 hides it.
                    if (order.getTipsFee() == null || order.getTipsFee() == 0d) {
                        mOtherFeeLL.setVisibility(View.GONE);
                    } else {
                        mOtherFeeLL.setVisibility(View.VISIBLE);
                        mOtherFeeCostTV.setText(getResources().getString(R.string.text_orderpay_RMB
                                , BigDecimalUtil.doubleTo2digit(order.getTipsFee())));
                    }

                    mBreakFeeLL.setVisibility(View.GONE);
                }
            }

            //路桥费
            if (order.getBridgeFee() != null && order.getBridgeFee() > 0) {
                // These three rows are set for every book type after either branch, each shown
                // only for a positive amount.
                llBridgeFee.setVisibility(View.VISIBLE);
                tvBridgeFee.setTextColor(getResources().getColor(R.color.theme));
                tvBridgeFee.setText(getResources().getString(R.string.text_orderpay_RMB,
                        BigDecimalUtil.doubleTo2digit(order.getBridgeFee())));
            } else {
                llBridgeFee.setVisibility(View.GONE);
            }

            //停车费
            if (order.getParkingFee() != null && order.getParkingFee() > 0) {
                llPakingFee.setVisibility(View.VISIBLE);
                tvPakingFee.setTextColor(getResources().getColor(R.color.theme));
                tvPakingFee.setText(getResources().getString(R.string.text_orderpay_RMB,
                        BigDecimalUtil.doubleTo2digit(order.getParkingFee())));
            } else {
                llPakingFee.setVisibility(View.GONE);
            }

            //其他
            if (order.getAnyFee() != null && order.getAnyFee() > 0) {
                llAnyFee.setVisibility(View.VISIBLE);
                tvAnyFee.setText(getResources().getString(R.string.text_orderpay_RMB,
                        BigDecimalUtil.doubleTo2digit(order.getAnyFee())));
            } else {
                llAnyFee.setVisibility(View.GONE);
            }

            if (order.getOrderStatus() == 57) {
                // Status 57 opens the block and, when an earlier call left an animation, also
                // calls showView on it; the should-pay row is shown for a zero balance fee and
                // hidden otherwise.
                mCenterDetailLL.setVisibility(View.VISIBLE);
                if (mCenterDetailAnimation != null) {
                    mCenterDetailAnimation.showView();
                }
                isMoreShow = true;
                llBottom.setVisibility(View.GONE);
                mDeductionTitleTV.setTextColor(getResources().getColor(R.color.black_80));
                mDeductionCostTV.setTextColor(getResources().getColor(R.color.theme));
                mDeductionTitleTV.setTextSize(13);
                mDeductionCostTV.setTextSize(13);
                if (order.getBalanceFee() == 0) {
                    llShouldPay.setVisibility(View.VISIBLE);
                } else {
                    llShouldPay.setVisibility(View.GONE);
                }
            } else {
                // Other statuses restore the small deduction style and fold with a fresh
                // animation, as the other setters do.
                mDeductionTitleTV.setTextColor(getResources().getColor(R.color.text_color4));
                mDeductionTitleTV.setTextSize(12);
                mDeductionCostTV.setTextColor(getResources().getColor(R.color.text_color4));
                mDeductionCostTV.setTextSize(12);
                mCenterDetailAnimation = new ViewAnimationTask(mCenterDetailLL);
                mCenterDetailAnimation.hideView();
                resetMoreViewShow();
                llBottom.setVisibility(View.VISIBLE);
                llShouldPay.setVisibility(View.GONE);
                mCenterDetailLL.setVisibility(View.VISIBLE);
            }

            //优惠
            if (order.getDiscountFee() != null && order.getDiscountFee() != 0) {
                // Book type 1 at payment status 4 hides the discount even when one is set; the
                // payable for that case is computed as 0 below.
                if (order.getBookType() == 1 && paymentStatus == 4) {
                    mDiscountLL.setVisibility(View.GONE);
                } else {
                    mDiscountLL.setVisibility(View.VISIBLE);
                    mDiscountCostTV.setText("-" + getResources().getString(R.string.text_orderpay_discount_RMB
                            , BigDecimalUtil.doubleTo2digit(order.getDiscountFee())));
                }
            } else {
                mDiscountLL.setVisibility(View.GONE);
            }

            //抵扣
            if (order.getBalanceFee() == 0) {
                mDeductionLL.setVisibility(View.GONE);
            } else {
                mDeductionLL.setVisibility(View.VISIBLE);
                // Book type 1 at payment status 4 shows the wait fee with a minus; all other cases
                // show the balance fee, with no minus on status 57 and a minus otherwise.
                if (order.getBookType() == 1 && paymentStatus == 4) {
                    mDeductionCostTV.setText("-" + getResources().getString(R.string
                            .text_orderpay_discount_RMB, BigDecimalUtil.doubleTo2digit(order.getWaitFee())));
                } else {
                    if (order.getOrderStatus() == 57) {
                        mDeductionCostTV.setText(getResources().getString(R.string
                                .text_orderpay_discount_RMB, BigDecimalUtil.doubleTo2digit(order.getBalanceFee())));
                    } else {
                        mDeductionCostTV.setText("-" + getResources().getString(R.string
                                .text_orderpay_discount_RMB, BigDecimalUtil.doubleTo2digit(order.getBalanceFee())));
                    }
                }
            }

            //应付
            double shouldPayPrice;
            // Book type 1 at payment status 4 pays 0. Above status 2 it pays wait fee plus
            // non-deductible cost minus balance, so 20 + 5 - 10 = 15. At status 2 or below it pays
            // fixed fee plus tips minus balance and discount, so 100 + 10 - 30 - 20 = 60. Other
            // book types pay the actual fee minus the balance.
            if (order.getBookType() == 1) {
                if (paymentStatus > 2) {
                    if (paymentStatus == 4) {
                        shouldPayPrice = 0;
                    } else {
                        shouldPayPrice = BigDecimalUtil.subtractForDouble(BigDecimalUtil.add(order.getWaitFee(), order.getNonDeductibleCost())
                                , order.getBalanceFee());
                    }
                } else {
                    shouldPayPrice = BigDecimalUtil.subtractForDouble(BigDecimalUtil.add(order.getFixedFee(), order.getTipsFee())
                            , order.getBalanceFee(), order.getDiscountFee());
                }
            } else {
                shouldPayPrice = BigDecimalUtil.subtractForDouble(order.getActualFee(), order.getBalanceFee());
            }
            // Made visible before the zero test, so a hide from an earlier call does not persist
            // when the new amount is non-zero.
            mPayableCostTV.setVisibility(View.VISIBLE);
            mPayableTitle.setVisibility(View.VISIBLE);
            // Payment statuses 2 and 4 label the amount as the actual price; every other status
            // labels it as the amount still to pay.
            if (paymentStatus == 2 || paymentStatus == 4) {
                mPayableTitle.setText(getResources().getString(R.string.text_orderpay_actual_price));
            } else {
                mPayableTitle.setText(getResources().getString(R.string.text_orderpay_needpay_price));
            }
            // An exact 0 hides the payable views, though the texts below are still written to them
            // and to the should-pay view.
            if (shouldPayPrice == 0) {
                setNotShouldPayView();
            }
            mPayableCostTV.setText(getResources().getString(R.string.text_orderpay_RMB, BigDecimalUtil
                    .doubleTo2digit(shouldPayPrice)));
            tvShouldPay.setText(getResources().getString(R.string.text_orderpay_RMB, BigDecimalUtil
                    .doubleTo2digit(shouldPayPrice)));
        }
    }

    /**
     * Acts only on the more-detail row, and only once a setter has built mCenterDetailAnimation.
     * Folding clears isMoreShow and sets the fold text, unfolding does the reverse, and either way
     * the arrow turns another 180 degrees over 300 ms.
     */
    @Override
    public void onClick(final View v) {
        if (v.getId() == R.id.ll_more_detail && mCenterDetailAnimation != null) {
            if (isMoreShow) {
                mCenterDetailAnimation.hideView();
                isMoreShow = false;
                mMoreTV.setText(getResources().getString(R.string.text_orderpay_feedetail_fold));
            } else {
                mCenterDetailAnimation.showView();
                isMoreShow = true;
                mMoreTV.setText(getResources().getString(R.string.text_orderpay_feedetail_unfold));
            }
            // Same next-multiple-of-180 rule as initView: an arrow at 180 goes to 360, so it keeps
            // turning the same way rather than swinging back.
            mArrowIV.animate().rotation(((int) mArrowIV.getRotation() / 180 + 1) * 180).setDuration(300).start();
        }
    }

    /**
     * 不需要出现应付与实付时
     */
    private void setNotShouldPayView() {
        // Hides both payable views and gives the deduction and discount rows the enlarged style:
        // size 13, black_80 title and theme-colored amount. The deduction style can be changed
        // back by a later status branch, while the discount rows are styled nowhere else in this
        // class.
        mPayableCostTV.setVisibility(View.GONE);
        mPayableTitle.setVisibility(View.GONE);
        mDeductionTitleTV.setTextColor(getResources().getColor(R.color.black_80));
        mDeductionCostTV.setTextColor(getResources().getColor(R.color.theme));
        mDeductionTitleTV.setTextSize(13);
        mDeductionCostTV.setTextSize(13);
        mDiscountTitleTv.setTextColor(getResources().getColor(R.color.black_80));
        mDiscountCostTV.setTextColor(getResources().getColor(R.color.theme));
        mDiscountTitleTv.setTextSize(13);
        mDiscountCostTV.setTextSize(13);
    }

    /**
     * Only when isMoreShow is true does it clear the flag, set the fold text and turn the arrow,
     * so a repeated call does nothing and the arrow stays paired with the flag.
     */
    private void resetMoreViewShow() {
        if (isMoreShow) {
            isMoreShow = false;
            mMoreTV.setText(getResources().getString(R.string.text_orderpay_feedetail_fold));
            mArrowIV.animate().rotation(((int) mArrowIV.getRotation() / 180 + 1) * 180).setDuration(300).start();
        }
    }
}
