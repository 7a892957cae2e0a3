/*
 * Binds the views of a CharterPayActivity layout to its fields, wires their click handlers, and
 * later clears those fields. bind looks up each view by id through the Finder, casts it to the
 * field's type and assigns it. Two views, dialog_tv_pay and tv_pay_confirm, both send clicks to
 * the target's pay method, and iv_dialog_close sends clicks to closeDialog without a field. unbind
 * nulls every field that bind assigned but does not touch the listeners set on the views.
 */
package cn.cytevex.app.biz.charter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cytevex.app.R;

/**
 * T is bounded by CharterPayActivity so the fields and handlers can be reached directly, which
 * needs them to be visible from this package.
 */
public class CharterPayActivity$$ViewBinder<T extends CharterPayActivity> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each lookup and cast finishes before the next one
    // overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.choose_payview_wyc, "field 'mChoosePayView'");
    target.mChoosePayView = finder.castView(view, R.id.choose_payview_wyc, "field 'mChoosePayView'");
    view = finder.findRequiredView(source, R.id.state_layout, "field 'stateLayout'");
    target.stateLayout = finder.castView(view, R.id.state_layout, "field 'stateLayout'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.tv_residue_time, "field 'tvResidueTime'");
    target.tvResidueTime = finder.castView(view, R.id.tv_residue_time, "field 'tvResidueTime'");
    view = finder.findRequiredView(source, R.id.tv_dialog_fee, "field 'tvDialogFee'");
    target.tvDialogFee = finder.castView(view, R.id.tv_dialog_fee, "field 'tvDialogFee'");
    // The description names both the field and the method because this one view supplies the
    // dialogTvPay field and the pay click.
    view = finder.findRequiredView(source, R.id.dialog_tv_pay, "field 'dialogTvPay' and method 'pay'");
    target.dialogTvPay = finder.castView(view, R.id.dialog_tv_pay, "field 'dialogTvPay'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap does not start two
    // payments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is captured as a final parameter, so the handler calls the same activity instance
        // that was bound.
        target.pay(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_dialog_pay, "field 'rlDialogPay'");
    target.rlDialogPay = finder.castView(view, R.id.rl_dialog_pay, "field 'rlDialogPay'");
    view = finder.findRequiredView(source, R.id.fram_background, "field 'framBackground'");
    target.framBackground = finder.castView(view, R.id.fram_background, "field 'framBackground'");
    view = finder.findRequiredView(source, R.id.choose_payview_dialog_wyc, "field 'mChoosePayDialogView'");
    target.mChoosePayDialogView = finder.castView(view, R.id.choose_payview_dialog_wyc, "field 'mChoosePayDialogView'");
    view = finder.findRequiredView(source, R.id.scrollView_pay, "field 'scrollViewPay'");
    target.scrollViewPay = finder.castView(view, R.id.scrollView_pay, "field 'scrollViewPay'");
    view = finder.findRequiredView(source, R.id.tv_pay_real_price, "field 'tvPayRealPrice'");
    target.tvPayRealPrice = finder.castView(view, R.id.tv_pay_real_price, "field 'tvPayRealPrice'");
    view = finder.findRequiredView(source, R.id.driverInfoView, "field 'driverInfoView'");
    target.driverInfoView = finder.castView(view, R.id.driverInfoView, "field 'driverInfoView'");
    view = finder.findRequiredView(source, R.id.view_orderpay_fee_detail, "field 'orderPayFeeDetailView'");
    target.orderPayFeeDetailView = finder.castView(view, R.id.view_orderpay_fee_detail, "field 'orderPayFeeDetailView'");
    view = finder.findRequiredView(source, R.id.tv_pay_tips, "field 'tvPayTips'");
    target.tvPayTips = finder.castView(view, R.id.tv_pay_tips, "field 'tvPayTips'");
    view = finder.findRequiredView(source, R.id.cardview_payment, "field 'cardViewPayment'");
    target.cardViewPayment = finder.castView(view, R.id.cardview_payment, "field 'cardViewPayment'");
    // The main confirm button also routes to pay. pay tells this button and the dialog button
    // apart only by the current dialog state and the button's label.
    view = finder.findRequiredView(source, R.id.tv_pay_confirm, "field 'tvPayConfirm' and method 'pay'");
    target.tvPayConfirm = finder.castView(view, R.id.tv_pay_confirm, "field 'tvPayConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pay(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_share_red, "field 'llShareRed'");
    target.llShareRed = finder.castView(view, R.id.ll_share_red, "field 'llShareRed'");
    // Only a method is bound here, so no cast or field assignment is needed and unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.iv_dialog_close, "method 'closeDialog'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeDialog(p0);
      }
    });
  }

  @Override 
  public void unbind(T target) {
    target.mChoosePayView = null;
    target.stateLayout = null;
    target.refreshLayout = null;
    target.tvResidueTime = null;
    target.tvDialogFee = null;
    target.dialogTvPay = null;
    target.rlDialogPay = null;
    target.framBackground = null;
    target.mChoosePayDialogView = null;
    target.scrollViewPay = null;
    target.tvPayRealPrice = null;
    target.driverInfoView = null;
    target.orderPayFeeDetailView = null;
    target.tvPayTips = null;
    target.cardViewPayment = null;
    target.tvPayConfirm = null;
    target.llShareRed = null;
  }
}
