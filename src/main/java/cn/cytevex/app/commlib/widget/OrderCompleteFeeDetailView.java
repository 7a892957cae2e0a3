/*
 * Shows a settlement fee breakdown by inflating one fixed layout into this frame and then showing,
 * hiding and filling its rows from either a WalkOrder or an AirplaneOrder. The constructors
 * inflate the layout and call initView, which caches every row container and text view in fields.
 * The two setters share those fields: each branch sets some rows VISIBLE with a formatted amount
 * and sets others GONE. Rows a branch does not touch keep the state left by the layout or by an
 * earlier call, so the result can depend on what was shown before on a reused view. Amounts go
 * through BigDecimalUtil.doubleTo2digit and the text_orderpay_RMB string; deductions use
 * text_orderpay_discount_RMB with a leading minus sign.
 */
package cn.cytevex.app.commlib.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cytevex.app.commlib.R;
import cn.cytevex.app.commlib.db.AirplaneOrder;
import cn.cytevex.app.commlib.db.WalkOrder;
import cn.cytevex.app.commlib.utils.BigDecimalUtil;

/**
 * 结算单费用明细，用于计价详情
 */
public class OrderCompleteFeeDetailView extends FrameLayout {
    private LinearLayout mStartFeeLL;       // 起步价
    private TextView mStartFeeCostTV;
    private LinearLayout mMinFeeLL; // 最低消费
    private TextView mMinFeeCostTV;
    private LinearLayout mDistanceLL;   // 里程
    private TextView mDistanceTV;
    private TextView mDistanceCostTV;
    private LinearLayout mTimeLL;   // 时长
    private TextView mTimeTV;
    private TextView mTimeCostTV;
    private LinearLayout mLongDistanceLL;   // 远途费
    private TextView mLongDistanceCostTV;
    private LinearLayout mNightExtraLL; // 夜间金额
    private TextView mNightExtraCostTV;
    /**
     * Filled from getOtherFee for walk orders and from getTipsFee for airplane orders, and shown
     * only when that value is non-null and non-zero.
     */
    private LinearLayout mOtherFeeLL; // 其他费用(专车) tipsFee这个字段
    private TextView mOtherFeeCostTV;
    /**
     * Parking fee row, shown by both setters only when the parking fee is strictly positive.
     */
    private LinearLayout llPakingFee;
    private TextView tvPakingFee;
    /**
     * Bridge fee row, shown only for a strictly positive bridge fee, so a negative value hides it
     * just as null or zero does.
     */
    private LinearLayout llBridgeFee;
    private TextView tvBridgeFee;
    /**
     * Row for the extra "any" fee, using the same strictly positive rule as the parking and bridge
     * rows.
     */
    private LinearLayout llAnyFee;
    private TextView tvAnyFee;

    private LinearLayout mBreakFeeLL;   // 爽约金
    private TextView mBreakFeeCostTV;
    private LinearLayout mTaxiMeterLL;  // 计程器
    private TextView mTaxiMeterCostTV;
    private LinearLayout mDispatchLL;   // 调度费
    private TextView mDispatchCostTV;
    private LinearLayout mDiscountLL;   // 折扣
    private TextView mDiscountCostTV;
    /**
     * Only mDeductionCostTV is written; the title view is looked up but its text is left as the
     * layout sets it.
     */
    private LinearLayout mDeductionLL;  // 抵扣
    private TextView mDeductionTitleTV;
    private TextView mDeductionCostTV;
    private TextView mPayableCostTV;    // 应付
    /**
     * Company deduction row, written only by setWalkOrder and only for user type 2;
     * setAirplaneOrder leaves it unchanged.
     */
    private LinearLayout llCompany; //公司抵扣
    private TextView tvCompany;


    /**
     * Written by both setters, but the title comes from different sources: a string resource with
     * the exceed time for walk orders, a literal text with the wait pay time for airplane orders.
     */
    private LinearLayout mWaitFeeLL;    // 超时费
    private TextView mWaitFeeTitleTV;
    private TextView mWaitFeeCostTV;

    /**
     * Container of mPayableCostTV; it is hidden whenever the payable amount is zero or negative.
     */
    private LinearLayout llPayable;
    /**
     * Fixed fee row, written only by setAirplaneOrder for book type 1 orders.
     */
    private LinearLayout mFixedFeeLL;   // 固定费用
    private TextView mFixedFeeCostTV;

    /**
     * This constructor inflates the layout and calls initView, like the two-argument one.
     */
    public OrderCompleteFeeDetailView(@NonNull Context context) {
        super(context);
        // Inflating with this as root attaches the layout as children of the frame, which must
        // happen before initView because findViewById only searches children that already exist.
        View.inflate(context, R.layout.view_order_complete_fee_detail, this);
        initView();
    }

    /**
     * Used when the view is created from an XML tag; it does the same inflate and lookup as the
     * one-argument constructor.
     */
    public OrderCompleteFeeDetailView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        View.inflate(context, R.layout.view_order_complete_fee_detail, this);
        initView();
    }

    /**
     * Every id below must exist in view_order_complete_fee_detail; a missing id leaves the field
     * null and the setters would then fail when they touch that row.
     */
    private void initView() {
        mStartFeeLL = (LinearLayout) findViewById(R.id.ll_startfee);
        mStartFeeCostTV = (TextView) findViewById(R.id.tv_startfee_cost);
        mMinFeeLL = (LinearLayout) findViewById(R.id.ll_minfee);
        mMinFeeCostTV = (TextView) findViewById(R.id.tv_minfee_cost);
        mDistanceLL = (LinearLayout) findViewById(R.id.ll_distance);
        mDistanceTV = (TextView) findViewById(R.id.tv_distance);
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
        llCompany = findViewById(R.id.ll_company);
        tvCompany = findViewById(R.id.tv_company_cost);
        mPayableCostTV = (TextView) findViewById(R.id.tv_payable_cost);

        //以下为专车
        llPayable = (LinearLayout) findViewById(R.id.ll_payable);
        mFixedFeeLL = (LinearLayout) findViewById(R.id.ll_fixedfee);
        mFixedFeeCostTV = (TextView) findViewById(R.id.tv_fixedfee_cost);
        mWaitFeeLL = (LinearLayout) findViewById(R.id.ll_waitfee);
        mWaitFeeTitleTV = (TextView) findViewById(R.id.tv_waitfee_title);
        mWaitFeeCostTV = (TextView) findViewById(R.id.tv_waitfee_cost);

        //以下为停车费、过路费及其他费用
        llPakingFee = (LinearLayout) findViewById(R.id.ll_paking_fee);
        tvPakingFee = (TextView) findViewById(R.id.tv_paking_fee);
        llBridgeFee = (LinearLayout) findViewById(R.id.ll_bridge_fee);
        tvBridgeFee = (TextView) findViewById(R.id.tv_bridge_fee);
        llAnyFee = (LinearLayout) findViewById(R.id.ll_any_fee);
        tvAnyFee = (TextView) findViewById(R.id.tv_any_fee);
    }

    /**
     * Does nothing for null. Type 4 orders show only the break fee or taximeter row plus dispatch,
     * while all other types show the itemised metered rows; discount, company deduction, coupon
     * deduction and payable are then applied to every type.
     */
    public void setWalkOrder(WalkOrder walkOrder) {
        if (walkOrder != null) {
            // The type 4 branch never touches the start, minimum, distance, time, wait,
            // long-distance, night or extra fee rows, so they keep whatever visibility they had.
            if (walkOrder.getType() == 4) { // 长途
                // A status -20 order has no trip data, so the break fee row shows the payable
                // amount instead of any itemised fee.
                if (walkOrder.getStatus() == -20) { //爽约单
                    {  // 爽约金   路程是空的所以取payable
                        mBreakFeeLL.setVisibility(View.VISIBLE);
                        mBreakFeeCostTV.setText(getResources().getString(R.string.text_orderpay_RMB, BigDecimalUtil.doubleTo2digit(walkOrder.getPayable())));
                    }
                } else {
                    // 计程器
                    mTaxiMeterLL.setVisibility(VISIBLE);
                    mTaxiMeterCostTV.setText(getResources().getString(R.string.text_orderpay_RMB, BigDecimalUtil.doubleTo2digit(walkOrder.getTaximeterFee())));
                }

                // 调度费
                if (walkOrder.getDispatchFee() != null && walkOrder.getDispatchFee() != 0 && walkOrder.getStatus() != -20) {
                    mDispatchLL.setVisibility(VISIBLE);
                    mDispatchCostTV.setText(getResources().getString(R.string.text_orderpay_RMB, BigDecimalUtil.doubleTo2digit(walkOrder.getDispatchFee())));
                } else {
                    mDispatchLL.setVisibility(GONE);
                }
            } else {
                // Null and zero are both folded to 0 here, and 0 later means the row is hidden.
                double fDistanceCost = 0;   // 里程
                double fTimeCost = 0;       // 时长
                double fLongDistanceCost = 0;   // 远途
                double fNightExtraCost = 0;     // 夜间附加
                if (walkOrder.getDistanceCost() != null && 0 != walkOrder.getDistanceCost()) {
                    fDistanceCost = walkOrder.getDistanceCost();
                }
                if (walkOrder.getTimeFee() != null && 0 != walkOrder.getTimeFee()) {
                    fTimeCost = walkOrder.getTimeFee();
                }
                if (walkOrder.getEmptyDistanceCost() != null && 0 != walkOrder.getEmptyDistanceCost()) {
                    fLongDistanceCost = walkOrder.getEmptyDistanceCost();
                }
                if (walkOrder.getNightExtraFee() != null && 0 != walkOrder.getNightExtraFee()) {
                    fNightExtraCost = walkOrder.getNightExtraFee();
                }
                // Valuation type 2 shows a minimum charge instead of a start fee. Example:
                // distance 10, time 3, long distance 0 and night 0 sum to 13; with start cost 15,
                // 13 > 15 fails, so the minimum row shows 15 and the four components are zeroed
                // and hidden. With start cost 12 the minimum row is hidden and the components
                // show.
                if (walkOrder.getValuationType() != null && walkOrder.getValuationType() == 2) {
                    mStartFeeLL.setVisibility(GONE);
                    // 如果所有费用总和大于起步费，则不显示最低消费
                    if ((fDistanceCost + fTimeCost + fLongDistanceCost + fNightExtraCost) > walkOrder.getStartCost()) {
                        mMinFeeLL.setVisibility(GONE);
                    } else {
                        mMinFeeLL.setVisibility(VISIBLE);
                        mMinFeeCostTV.setText(getResources().getString(R.string.text_orderpay_RMB, BigDecimalUtil.doubleTo2digit(walkOrder.getStartCost())));
                        fDistanceCost = 0;
                        fTimeCost = 0;
                        fLongDistanceCost = 0;
                        fNightExtraCost = 0;
                    }
                } else {
                    // For any other valuation type the start fee is listed, and each component row
                    // below is shown on its own non-zero value.
                    mMinFeeLL.setVisibility(GONE);
                    mStartFeeLL.setVisibility(VISIBLE);
                    mStartFeeCostTV.setText(getResources().getString(R.string.text_orderpay_RMB, BigDecimalUtil.doubleTo2digit(walkOrder.getStartCost())));
                }

                // 里程费
                if (fDistanceCost == 0) {
                    mDistanceLL.setVisibility(GONE);
                } else {
                    mDistanceLL.setVisibility(VISIBLE);
                    // A positive adjusted distance takes precedence; otherwise the loaded distance
                    // is shown, both passed through keepOne before formatting.
                    if (walkOrder.getAdjustDistance() > 0){
                        mDistanceTV.setText(getResources().getString(R.string.text_orderpay_distance, String.valueOf(BigDecimalUtil.keepOne(walkOrder.getAdjustDistance()))));
                    }else {
                        mDistanceTV.setText(getResources().getString(R.string.text_orderpay_distance, String.valueOf(BigDecimalUtil.keepOne(walkOrder.getLoadDistance()))));
                    }
                    mDistanceCostTV.setText(getResources().getString(R.string.text_orderpay_RMB, BigDecimalUtil.doubleTo2digit(fDistanceCost)));
                }

                // 时长费用
                if (fTimeCost == 0) {
                    mTimeLL.setVisibility(GONE);
                } else {
                    mTimeLL.setVisibility(VISIBLE);
                    // The label uses getTimeCost rounded with zero digits as the duration, while
                    // the amount on the right comes from getTimeFee.
                    mTimeTV.setText(getResources().getString(R.string.text_orderpay_time, String.valueOf(BigDecimalUtil.roundStr(walkOrder.getTimeCost(), 0))));
                    mTimeCostTV.setText(getResources().getString(R.string.text_orderpay_RMB, BigDecimalUtil.doubleTo2digit(fTimeCost)));
                }

                // 等待超时费用
                if (walkOrder.getWaitFee() != null && 0 != walkOrder.getWaitFee()) {
                    mWaitFeeLL.setVisibility(VISIBLE);
                    mWaitFeeTitleTV.setText(getResources().getString(R.string.text_exceed_time, String.valueOf(BigDecimalUtil.roundStr(walkOrder.getExceedTime(), 0))));
                    mWaitFeeCostTV.setText(getResources().getString(R.string.text_orderpay_RMB, BigDecimalUtil.doubleTo2digit(walkOrder.getWaitFee())));
                } else {
                    mWaitFeeLL.setVisibility(GONE);
                }

                // 远途费用
                if (fLongDistanceCost == 0) {
                    mLongDistanceLL.setVisibility(GONE);
                } else {
                    mLongDistanceLL.setVisibility(VISIBLE);
                    mLongDistanceCostTV.setText(getResources().getString(R.string.text_orderpay_RMB, BigDecimalUtil.doubleTo2digit(fLongDistanceCost)));
                }

                // 夜间金额
                if (fNightExtraCost == 0) {
                    mNightExtraLL.setVisibility(GONE);
                } else {
                    mNightExtraLL.setVisibility(VISIBLE);
                    mNightExtraCostTV.setText(getResources().getString(R.string.text_orderpay_RMB, BigDecimalUtil.doubleTo2digit(fNightExtraCost)));
                }

                //其他费用 bridgeFee过路费  parkingFee 停车费
                if (walkOrder.getBridgeFee() != null && walkOrder.getBridgeFee() > 0.0) {
                    llBridgeFee.setVisibility(VISIBLE);
                    tvBridgeFee.setText(getResources().getString(R.string.text_orderpay_RMB, BigDecimalUtil.doubleTo2digit(walkOrder.getBridgeFee())));
                } else {
                    llBridgeFee.setVisibility(GONE);
                }
                if (walkOrder.getParkingFee() != null && walkOrder.getParkingFee() > 0.0) {
                    llPakingFee.setVisibility(VISIBLE);
                    tvPakingFee.setText(getResources().getString(R.string.text_orderpay_RMB, BigDecimalUtil.doubleTo2digit(walkOrder.getParkingFee())));
                } else {
                    llPakingFee.setVisibility(GONE);
                }
                if (walkOrder.getAnyFee() != null && walkOrder.getAnyFee() > 0.0) {
                    llAnyFee.setVisibility(VISIBLE);
                    tvAnyFee.setText(getResources().getString(R.string.text_orderpay_RMB, BigDecimalUtil.doubleTo2digit(walkOrder.getAnyFee())));
                } else {
                    llAnyFee.setVisibility(GONE);
                }
                if (walkOrder.getOtherFee() != null && walkOrder.getOtherFee() != 0) {
                    mOtherFeeLL.setVisibility(VISIBLE);
                    mOtherFeeCostTV.setText(getResources().getString(R.string.text_orderpay_RMB, BigDecimalUtil.doubleTo2digit(walkOrder.getOtherFee())));
                } else {
                    mOtherFeeLL.setVisibility(GONE);
                }
                // These rows belong only to type 4 orders and are hidden here so a reused view
                // does not keep them from an earlier type 4 order.
                mBreakFeeLL.setVisibility(GONE);
                mTaxiMeterLL.setVisibility(GONE);
                mDispatchLL.setVisibility(GONE);
            }
        }
        // Repeats the null test so that the deduction and payable rows below run only for a
        // non-null order, for every order type.
        if (walkOrder == null) {
            return;
        }

        // 折扣
        if (walkOrder.getDiscount() != null && walkOrder.getDiscount() != 0) {
            mDiscountLL.setVisibility(VISIBLE);
            mDiscountCostTV.setText("-" + getResources().getString(R.string.text_orderpay_discount_RMB, BigDecimalUtil.doubleTo2digit(walkOrder.getDiscount())));

        } else {
            mDiscountLL.setVisibility(GONE);
        }

        // 公司抵用
        if (walkOrder.getUserType() != null && walkOrder.getUserType() == 2) {
            if (walkOrder.getCompanyDeduction() != null && walkOrder.getCompanyDeduction() != 0) {
                llCompany.setVisibility(VISIBLE);
                tvCompany.setText("-" + getResources().getString(R.string.text_orderpay_discount_RMB, BigDecimalUtil.doubleTo2digit(walkOrder.getCompanyDeduction())));
            } else {
                llCompany.setVisibility(GONE);
            }
        } else {
            llCompany.setVisibility(GONE);
        }

        // 抵用券抵扣
        if (walkOrder.getDeduction() != null && walkOrder.getDeduction() != 0) {
            mDeductionLL.setVisibility(VISIBLE);
            mDeductionCostTV.setText("-" + getResources().getString(R.string.text_orderpay_discount_RMB, BigDecimalUtil.doubleTo2digit(walkOrder.getDeduction())));

        } else {
            mDeductionLL.setVisibility(GONE);
        }

        // 应付金额
        if (walkOrder.getPayable() > 0) {
            llPayable.setVisibility(VISIBLE);
            mPayableCostTV.setText(getResources().getString(R.string.text_orderpay_RMB, BigDecimalUtil.doubleTo2digit(walkOrder.getPayable())));
        } else {
            llPayable.setVisibility(GONE);
        }
    }

    /**
     * 专车
     */
    public void setAirplaneOrder(AirplaneOrder airOrder) {

        // Does nothing for null. Book type 1 is shown as a fixed fee plus waiting fee; every other
        // book type is shown as itemised metered fees like a non-type-4 walk order. The extra
        // fees, tips, discount, balance deduction and payable are written for both.
        if (airOrder != null) {
            // This branch does not touch the start, minimum, distance, time, long-distance, night,
            // break, taximeter or dispatch rows, so they keep their previous state.
            if (airOrder.getBookType() == 1) {   //约车类型
                // 固定费用
                if (airOrder.getFixedFee() != null && 0 != airOrder.getFixedFee()) {
                    mFixedFeeLL.setVisibility(VISIBLE);
                    mFixedFeeCostTV.setText(getResources().getString(R.string.text_orderpay_RMB, BigDecimalUtil.doubleTo2digit(airOrder.getFixedFee())));
                } else {
                    mFixedFeeLL.setVisibility(GONE);
                }
                // 等待超时费用
                if (airOrder.getWaitFee() != null && 0 != airOrder.getWaitFee()) {
                    mWaitFeeLL.setVisibility(VISIBLE);
                    // The title is built from a literal string with getWaitPayTime appended as it
                    // is, with no rounding.
                    mWaitFeeTitleTV.setText("等待超时金额(" + airOrder.getWaitPayTime() + "分钟)");
                    mWaitFeeCostTV.setText(getResources().getString(R.string.text_orderpay_RMB, BigDecimalUtil.doubleTo2digit(airOrder.getWaitFee())));
                } else {
                    mWaitFeeLL.setVisibility(GONE);
                }
            } else {
                // The same folding as in setWalkOrder, drawn from the exceed-distance,
                // exceed-time, extra-mile and night fees.
                double fDistanceCost = 0;   // 里程
                double fTimeCost = 0;       //时长
                double fLongDistanceCost = 0;   //远途
                double fNightExtraCost = 0;   //夜间附加

                if (airOrder.getDistanceExceedFee() != null && 0 != airOrder.getDistanceExceedFee()) {
                    fDistanceCost = airOrder.getDistanceExceedFee();
                }
                if (airOrder.getTimeExceedFee() != null && 0 != airOrder.getTimeExceedFee()) {
                    fTimeCost = airOrder.getTimeExceedFee();
                }
                if (airOrder.getExtraMileFee() != null && 0 != airOrder.getExtraMileFee()) {
                    fLongDistanceCost = airOrder.getExtraMileFee();
                }
                if (airOrder.getNightFee() != null && 0 != airOrder.getNightFee()) {
                    fNightExtraCost = airOrder.getNightFee();
                }
                // Same minimum-charge rule as for walk orders, compared against getStartingFee:
                // with components summing to 8 and a starting fee of 10, the minimum row shows 10
                // and all four component rows are hidden.
                if (airOrder.getValuationType() != null && airOrder.getValuationType() == 2) {
                    mStartFeeLL.setVisibility(GONE);
                    // 如果所有费用总和大于起步费，则不显示最低消费
                    if ((fDistanceCost + fTimeCost + fLongDistanceCost + fNightExtraCost) > airOrder.getStartingFee()) {
                        mMinFeeLL.setVisibility(GONE);
                    } else {
                        mMinFeeLL.setVisibility(VISIBLE);
                        mMinFeeCostTV.setText(getResources().getString(R.string.text_orderpay_RMB, BigDecimalUtil.doubleTo2digit(airOrder.getStartingFee())));
                        fDistanceCost = 0;
                        fTimeCost = 0;
                        fLongDistanceCost = 0;
                        fNightExtraCost = 0;
                    }
                } else {
                    mMinFeeLL.setVisibility(GONE);
                    mStartFeeLL.setVisibility(VISIBLE);
                    mStartFeeCostTV.setText(getResources().getString(R.string.text_orderpay_RMB, BigDecimalUtil.doubleTo2digit(airOrder.getStartingFee())));
                }
                // 里程费
                if (fDistanceCost == 0) {
                    mDistanceLL.setVisibility(GONE);
                } else {
                    mDistanceLL.setVisibility(VISIBLE);
                    // A positive adjusted distance takes precedence over the loaded distance, as
                    // in setWalkOrder.
                    if (airOrder.getAdjustDistance() > 0){
                        mDistanceTV.setText(getResources().getString(R.string.text_orderpay_distance, String.valueOf(BigDecimalUtil.keepOne(airOrder.getAdjustDistance()))));
                    }else {
                        mDistanceTV.setText(getResources().getString(R.string.text_orderpay_distance, String.valueOf(BigDecimalUtil.keepOne(airOrder.getLoadDistance()))));//实际里程
                    }
                    mDistanceCostTV.setText(getResources().getString(R.string.text_orderpay_RMB, BigDecimalUtil.doubleTo2digit(fDistanceCost)));
                }

                // 时长费用
                if (fTimeCost == 0) {
                    mTimeLL.setVisibility(GONE);
                } else {
                    mTimeLL.setVisibility(VISIBLE);
                    // The duration label uses getLoadTime rounded to whole units, while the amount
                    // comes from the time exceed fee.
                    mTimeTV.setText(getResources().getString(R.string.text_orderpay_time, String.valueOf(BigDecimalUtil.roundStr(airOrder.getLoadTime(), 0))));
                    mTimeCostTV.setText(getResources().getString(R.string.text_orderpay_RMB, BigDecimalUtil.doubleTo2digit(fTimeCost)));
                }

                // 远途费用
                if (fLongDistanceCost == 0) {
                    mLongDistanceLL.setVisibility(GONE);
                } else {
                    mLongDistanceLL.setVisibility(VISIBLE);
                    mLongDistanceCostTV.setText(getResources().getString(R.string.text_orderpay_RMB, BigDecimalUtil.doubleTo2digit(fLongDistanceCost)));
                }

                // 夜间金额
                if (fNightExtraCost == 0) {
                    mNightExtraLL.setVisibility(GONE);
                } else {
                    mNightExtraLL.setVisibility(VISIBLE);
                    mNightExtraCostTV.setText(getResources().getString(R.string.text_orderpay_RMB, BigDecimalUtil.doubleTo2digit(fNightExtraCost)));
                }
                // Only the metered branch hides these walk-order rows; the book type 1 branch
                // leaves them as they were.
                mBreakFeeLL.setVisibility(GONE);   // 爽约金
                mTaxiMeterLL.setVisibility(GONE);  // 计程器
                mDispatchLL.setVisibility(GONE);   // 调度费
            }

            //其他费用 bridgeFee过路费  parkingFee 停车费
            if (airOrder.getBridgeFee() != null && airOrder.getBridgeFee() > 0.0) {
                llBridgeFee.setVisibility(VISIBLE);
                tvBridgeFee.setText(getResources().getString(R.string.text_orderpay_RMB, BigDecimalUtil.doubleTo2digit(airOrder.getBridgeFee())));
            } else {
                llBridgeFee.setVisibility(GONE);
            }
            if (airOrder.getParkingFee() != null && airOrder.getParkingFee() > 0.0) {
                llPakingFee.setVisibility(VISIBLE);
                tvPakingFee.setText(getResources().getString(R.string.text_orderpay_RMB, BigDecimalUtil.doubleTo2digit(airOrder.getParkingFee())));
            } else {
                llPakingFee.setVisibility(GONE);
            }
            if (airOrder.getAnyFee() != null && airOrder.getAnyFee() > 0.0) {
                llAnyFee.setVisibility(VISIBLE);
                tvAnyFee.setText(getResources().getString(R.string.text_orderpay_RMB, BigDecimalUtil.doubleTo2digit(airOrder.getAnyFee())));
            } else {
                llAnyFee.setVisibility(GONE);
            }
            // Tips fill the "other fee" row; any non-zero value, including a negative one, is
            // shown.
            if (airOrder.getTipsFee() != null && airOrder.getTipsFee() != 0) {
                mOtherFeeLL.setVisibility(VISIBLE);
                mOtherFeeCostTV.setText(getResources().getString(R.string.text_orderpay_RMB, BigDecimalUtil.doubleTo2digit(airOrder.getTipsFee())));
            } else {
                mOtherFeeLL.setVisibility(GONE);
            }
            // 折扣费
            if (airOrder.getDiscountFee() != null && airOrder.getDiscountFee() != 0) {
                mDiscountLL.setVisibility(VISIBLE);
                mDiscountCostTV.setText("-" + getResources().getString(R.string.text_orderpay_discount_RMB, BigDecimalUtil.doubleTo2digit(airOrder.getDiscountFee())));
            } else {
                mDiscountLL.setVisibility(GONE);
            }

            // 抵用券抵扣
            double balanceFee = 0;
            if (airOrder.getBalanceFee() != null && airOrder.getBalanceFee() != 0) {
                balanceFee = airOrder.getBalanceFee();
                mDeductionLL.setVisibility(VISIBLE);
                mDeductionCostTV.setText("-" + getResources().getString(R.string.text_orderpay_discount_RMB, BigDecimalUtil.doubleTo2digit(balanceFee)));
            } else {
                mDeductionLL.setVisibility(GONE);
            }
            // 应付金额
            double payable = BigDecimalUtil.subtractForDouble(airOrder.getTotalFee(), balanceFee, airOrder.getDiscountFee());
            if (payable > 0) {
                llPayable.setVisibility(VISIBLE);
                mPayableCostTV.setText(getResources().getString(R.string.text_orderpay_RMB, BigDecimalUtil.doubleTo2digit(payable)));
            } else {
                llPayable.setVisibility(GONE);
            }
        }
    }
}
