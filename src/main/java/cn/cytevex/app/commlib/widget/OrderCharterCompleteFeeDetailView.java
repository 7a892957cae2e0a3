/*
 * Shows the fee breakdown of a finished charter order. It has a fixed-fee line, optional rows for
 * extra distance, extra time, night, bridge, parking and other charges, a discount row, and then
 * either a deduction row or a payable row. The constructors inflate
 * view_charter_order_complete_fee_detail and cache the child views; setCharterOrder then fills in
 * amounts and toggles row visibility from one CharterOrderDetailModel. Every amount passes through
 * BigDecimalUtil.doubleTo2digit into the text_orderpay_RMB or text_orderpay_discount_RMB format
 * string. Each row setCharterOrder toggles is set either visible or gone on every call, so a later
 * call overrides the layout an earlier call left.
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
import cn.cytevex.app.commlib.models.CharterOrderDetailModel;
import cn.cytevex.app.commlib.utils.BigDecimalUtil;

/**
 * 包车订单结束费用明细自定义显示模块
 */

public class OrderCharterCompleteFeeDetailView extends FrameLayout {
    private TextView tvTitle;
    private TextView tvFixedfeeTitle;
    private TextView tvFixedfeeCost;
    private LinearLayout llFixedfee;
    private TextView tvExtraDistanceFeeTitle;
    private TextView tvExtraDistanceFee;
    private LinearLayout llExtraDistanceFee;
    private TextView tvExtraTimeFeeTitle;
    private TextView tvExtraTimeFee;
    private LinearLayout llExtraTimeFee;
    private TextView tvNightExtraFeeTitle;
    private TextView tvNightExtraCost;
    private LinearLayout llNightExtraFee;
    private TextView tvWaitExtraFeeTitle;
    private TextView tvWaitCost;
    private LinearLayout llWaitExtraFee;
    private TextView tvOtherfeeCost;
    private LinearLayout llOtherfee;
    private TextView tvBreakfeeCost;
    private LinearLayout llBreakfee;
    private TextView tvTaximeterCost;
    private LinearLayout llTaximeter;
    private TextView tvDispatchCost;
    private LinearLayout llDispatch;
    private TextView tvDeductionCost;
    private LinearLayout llDeduction;
    private TextView tvPayableCost;
    private LinearLayout llPayable;
    private LinearLayout llPayFee;
    private LinearLayout llPayableDeduction;
    private TextView tvPayableDeductionTitle;
    private TextView tvPayableDeduction;
    private LinearLayout llBridgeFee;
    private TextView tvBridgeFee;
    private LinearLayout llPakingFee;
    private TextView tvPakingFee;
    private LinearLayout llAnyFee;
    private TextView tvAnyFee;

    /**
     * Both constructors inflate the same layout before initView, because the lookups search the
     * inflated children. This one is for building the view in code.
     */
    public OrderCharterCompleteFeeDetailView(@NonNull Context context) {
        super(context);
        View.inflate(context, R.layout.view_charter_order_complete_fee_detail, this);
        initView();
    }

    public OrderCharterCompleteFeeDetailView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.view_charter_order_complete_fee_detail, this);
        initView();
    }

    /**
     * 初始化view
     */
    private void initView() {
        // Each cast assumes the layout declares that id with that view type. A mismatch throws
        // ClassCastException while the view is being constructed.
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvFixedfeeTitle = (TextView) findViewById(R.id.tv_fixedfee_title);
        tvFixedfeeCost = (TextView) findViewById(R.id.tv_fixedfee_cost);
        llFixedfee = (LinearLayout) findViewById(R.id.ll_fixedfee);
        tvExtraDistanceFeeTitle = (TextView) findViewById(R.id.tv_extra_distance_fee_title);
        tvExtraDistanceFee = (TextView) findViewById(R.id.tv_extra_distance_fee);
        llExtraDistanceFee = (LinearLayout) findViewById(R.id.ll_extra_distance_fee);
        tvExtraTimeFeeTitle = (TextView) findViewById(R.id.tv_extra_time_fee_title);
        tvExtraTimeFee = (TextView) findViewById(R.id.tv_extra_time_fee);
        llExtraTimeFee = (LinearLayout) findViewById(R.id.ll_extra_time_fee);
        tvNightExtraFeeTitle = (TextView) findViewById(R.id.tv_night_extra_fee_title);
        tvNightExtraCost = (TextView) findViewById(R.id.tv_night_extra_cost);
        llNightExtraFee = (LinearLayout) findViewById(R.id.ll_night_extra_fee);
        tvWaitExtraFeeTitle = (TextView) findViewById(R.id.tv_wait_extra_fee_title);
        tvWaitCost = (TextView) findViewById(R.id.tv_wait_cost);
        llWaitExtraFee = (LinearLayout) findViewById(R.id.ll_wait_extra_fee);
        tvOtherfeeCost = (TextView) findViewById(R.id.tv_otherfee_cost);
        llOtherfee = (LinearLayout) findViewById(R.id.ll_otherfee);
        tvBreakfeeCost = (TextView) findViewById(R.id.tv_breakfee_cost);
        llBreakfee = (LinearLayout) findViewById(R.id.ll_breakfee);
        tvTaximeterCost = (TextView) findViewById(R.id.tv_taximeter_cost);
        llTaximeter = (LinearLayout) findViewById(R.id.ll_taximeter);
        tvDispatchCost = (TextView) findViewById(R.id.tv_dispatch_cost);
        llDispatch = (LinearLayout) findViewById(R.id.ll_dispatch);
        tvDeductionCost = (TextView) findViewById(R.id.tv_deduction_cost);
        llDeduction = (LinearLayout) findViewById(R.id.ll_deduction);
        tvPayableCost = (TextView) findViewById(R.id.tv_payable_cost);
        llPayable = (LinearLayout) findViewById(R.id.ll_payable);
        llPayFee = (LinearLayout) findViewById(R.id.ll_pay_fee);
        llPayableDeduction = (LinearLayout) findViewById(R.id.ll_payable_deduction);
        tvPayableDeductionTitle = (TextView) findViewById(R.id.tv_payable_deduction_title);
        tvPayableDeduction = (TextView) findViewById(R.id.tv_payable_deduction);
        llPakingFee = (LinearLayout) findViewById(R.id.ll_paking_fee);
        tvPakingFee = (TextView) findViewById(R.id.tv_paking_fee);
        llBridgeFee = (LinearLayout) findViewById(R.id.ll_bridge_fee);
        tvBridgeFee = (TextView) findViewById(R.id.tv_bridge_fee);
        llAnyFee = (LinearLayout) findViewById(R.id.ll_any_fee);
        tvAnyFee = (TextView) findViewById(R.id.tv_any_fee);
    }

    /**
     * 设置包车订单数据
     * @param order
     */
    public void setCharterOrder(CharterOrderDetailModel order) {
        if(order != null){
            // The fixed fee is always written, with no change to its visibility, even when it is
            // zero.
            tvFixedfeeCost.setText(getResources().getString(R.string.text_orderpay_RMB,
                    BigDecimalUtil.doubleTo2digit(order.getFixedFee())));
            // The comparison with 0 is exact: a zero fee hides the row, and any other value,
            // negative included, shows it. The title embeds the excess distance by string
            // concatenation, so it appears exactly as the getter's value converts to text.
            if(order.getDistanceExceedFee() == 0) {
                llExtraDistanceFee.setVisibility(GONE);
            }else{
                llExtraDistanceFee.setVisibility(VISIBLE);
                tvExtraDistanceFeeTitle.setText("超里程费用("+order.getDistanceExceed()+"公里)");
                tvExtraDistanceFee.setText(getResources().getString(R.string.text_orderpay_RMB,BigDecimalUtil.doubleTo2digit(order.getDistanceExceedFee())));
            }
            // Same rule for extra time, with the excess minutes placed in the title.
            if(order.getTimeExceedFee() == 0) {
                llExtraTimeFee.setVisibility(GONE);
            }else{
                llExtraTimeFee.setVisibility(VISIBLE);
                tvExtraTimeFeeTitle.setText("超时长费用("+order.getTimeExceed()+"分钟)");
                tvExtraTimeFee.setText(getResources().getString(R.string.text_orderpay_RMB,BigDecimalUtil.doubleTo2digit(order.getTimeExceedFee())));
            }
            // The night row has no title to update, so only its amount is set.
            if(order.getNightFee() == 0) {
                llNightExtraFee.setVisibility(GONE);
            }else{
                llNightExtraFee.setVisibility(VISIBLE);
                tvNightExtraCost.setText(getResources().getString(R.string.text_orderpay_RMB,BigDecimalUtil.doubleTo2digit(order.getNightFee())));
            }
            // The bridge, parking and any-fee rows are shown when their fee is positive. A fee of
            // zero or less hides the row.
            if(order.getBridgeFee() > 0) {
                llBridgeFee.setVisibility(VISIBLE);
                tvBridgeFee.setText(getResources().getString(R.string.text_orderpay_RMB,BigDecimalUtil.doubleTo2digit(order.getBridgeFee())));
            }else{
                llBridgeFee.setVisibility(GONE);
            }
            if(order.getParkingFee() > 0) {
                llPakingFee.setVisibility(VISIBLE);
                tvPakingFee.setText(getResources().getString(R.string.text_orderpay_RMB,BigDecimalUtil.doubleTo2digit(order.getParkingFee())));
            }else{
                llPakingFee.setVisibility(GONE);
            }
            if(order.getAnyFee() > 0) {
                llAnyFee.setVisibility(VISIBLE);
                tvAnyFee.setText(getResources().getString(R.string.text_orderpay_RMB,BigDecimalUtil.doubleTo2digit(order.getAnyFee())));
            }else{
                llAnyFee.setVisibility(GONE);
            }
            // The waiting-fee row is hidden on every call with a non-null order, whatever the
            // model holds.
            llWaitExtraFee.setVisibility(GONE);
        }
        // Everything below reads the order, so a null order stops here and leaves the discount and
        // payment rows as they were.
        if(order == null){
            return;
        }
        // The discount is shown negated: a "-" is put in front of the text_orderpay_discount_RMB
        // text.
        if(order.getDiscountFee() == 0){
            llDeduction.setVisibility(GONE);
        }else{
            llDeduction.setVisibility(VISIBLE);
            tvDeductionCost.setText("-"+getResources().getString(R.string.text_orderpay_discount_RMB,BigDecimalUtil.doubleTo2digit(order.getDiscountFee())));
        }
        // The first branch covers a single payment mode: either there is no second mode (0) or the
        // second mode equals the first. Modes 3 and 7 then show the actual fee as a negative
        // deduction row with a fixed title and hide the payable row; any other mode shows the
        // actual fee as payable. E.g. mode 3 with second mode 0 shows the deduction row, while
        // mode 3 with second mode 5 falls to the else branch.
        if((order.getPaymentModeSecond() == 0) || (order.getPaymentMode() == order.getPaymentModeSecond())) {
            if (order.getPaymentMode() == 3) {
                llPayableDeduction.setVisibility(VISIBLE);
                tvPayableDeductionTitle.setText("余额抵扣");
                tvPayableDeduction.setText("-" + getResources().getString(R.string.text_orderpay_discount_RMB, BigDecimalUtil.doubleTo2digit(order.getActualFee())));
                // The payable row is hidden so that only the deduction row carries the actual fee.
                llPayable.setVisibility(GONE);
            }else if(order.getPaymentMode() == 7){
                llPayableDeduction.setVisibility(VISIBLE);
                tvPayableDeductionTitle.setText("支付宝免密");
                tvPayableDeduction.setText("-" + getResources().getString(R.string.text_orderpay_discount_RMB, BigDecimalUtil.doubleTo2digit(order.getActualFee())));
                llPayable.setVisibility(GONE);
            }else {
                llPayableDeduction.setVisibility(GONE);
                llPayable.setVisibility(VISIBLE);
                tvPayableCost.setText(getResources().getString(R.string.text_orderpay_RMB, BigDecimalUtil.doubleTo2digit(order.getActualFee())));
            }
        }else{
            // With two different payment modes, the actual fee is always shown as payable and
            // never as a deduction.
            llPayableDeduction.setVisibility(GONE);
            llPayable.setVisibility(VISIBLE);
            tvPayableCost.setText(getResources().getString(R.string.text_orderpay_RMB, BigDecimalUtil.doubleTo2digit(order.getActualFee())));
        }
    }
}
