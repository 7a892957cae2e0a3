/*
 * Binds the order pay screen's views to fields of the target activity and attaches click handlers
 * to some of them. bind looks up each view by id inside source, casts it to the field's type and
 * stores it on target, and routes clicks to methods on target. Each control on the page has a
 * matching dialog control, and both usually call the same handler (tvPay, giftback), while
 * payment-option rows go to choosePayClick or choosePayClickDialog. bind must run before the
 * activity reads these fields, and unbind clears them again.
 */
package cn.cytevex.app.biz.wyc;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cytevex.app.R;

/**
 * T is bounded by OrderPayActivity, so this binder also accepts any subclass that keeps the same
 * fields and handler methods.
 */
public class OrderPayActivity$$ViewBinder<T extends cn.cytevex.app.biz.wyc.OrderPayActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * source is the object the views are searched in. The quoted description names the field or
   * method that needs each view, so a missing or mistyped view can be traced to the member that
   * needed it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup, so after each findRequiredView it holds the raw view that the
    // following click listener is attached to.
    View view;
    view = finder.findRequiredView(source, R.id.scrollView_pay, "field 'scrollViewPay'");
    target.scrollViewPay = finder.castView(view, R.id.scrollView_pay, "field 'scrollViewPay'");
    view = finder.findRequiredView(source, R.id.tv_pay_real_price, "field 'tvPayRealPrice'");
    target.tvPayRealPrice = finder.castView(view, R.id.tv_pay_real_price, "field 'tvPayRealPrice'");
    // The same view becomes the tvPayConfirm field and also gets the tvPay listener, because the
    // listener is set on view rather than on the cast field.
    view = finder.findRequiredView(source, R.id.tv_pay_confirm, "field 'tvPayConfirm' and method 'tvPay'");
    target.tvPayConfirm = finder.castView(view, R.id.tv_pay_confirm, "field 'tvPayConfirm'");
    // ButterKnife's debouncing listener ignores further clicks on any debounced view until the
    // main thread re-enables clicks. A quick double tap on pay therefore calls tvPay once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tvPay(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_orderpay_fee_detail, "field 'orderPayFeeDetailView'");
    target.orderPayFeeDetailView = finder.castView(view, R.id.view_orderpay_fee_detail, "field 'orderPayFeeDetailView'");
    view = finder.findRequiredView(source, R.id.rb_zfb, "field 'rbZfb'");
    target.rbZfb = finder.castView(view, R.id.rb_zfb, "field 'rbZfb'");
    view = finder.findRequiredView(source, R.id.rb_wx, "field 'rbWx'");
    target.rbWx = finder.castView(view, R.id.rb_wx, "field 'rbWx'");
    view = finder.findRequiredView(source, R.id.rb_wallet, "field 'rbWallet'");
    target.rbWallet = finder.castView(view, R.id.rb_wallet, "field 'rbWallet'");
    view = finder.findRequiredView(source, R.id.rb_ywt, "field 'rbYwt'");
    target.rbYwt = finder.castView(view, R.id.rb_ywt, "field 'rbYwt'");
    view = finder.findRequiredView(source, R.id.tv_pay_tips, "field 'tvPayTips'");
    target.tvPayTips = finder.castView(view, R.id.tv_pay_tips, "field 'tvPayTips'");
    view = finder.findRequiredView(source, R.id.cardview_payment, "field 'cardViewPayment'");
    target.cardViewPayment = finder.castView(view, R.id.cardview_payment, "field 'cardViewPayment'");
    view = finder.findRequiredView(source, R.id.driverInfoView, "field 'driverInfoView'");
    target.driverInfoView = finder.castView(view, R.id.driverInfoView, "field 'driverInfoView'");
    // This view and dialogTvRechargeGift both call giftback, so the handler gets the tapped view
    // as p0 to tell them apart.
    view = finder.findRequiredView(source, R.id.tv_recharge_gift, "field 'tvRechargeGift' and method 'giftback'");
    target.tvRechargeGift = finder.castView(view, R.id.tv_recharge_gift, "field 'tvRechargeGift'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.giftback(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_tv_recharge_gift, "field 'dialogTvRechargeGift' and method 'giftback'");
    target.dialogTvRechargeGift = finder.castView(view, R.id.dialog_tv_recharge_gift, "field 'dialogTvRechargeGift'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.giftback(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.state_layout, "field 'stateLayout'");
    target.stateLayout = finder.castView(view, R.id.state_layout, "field 'stateLayout'");
    // Of the page's payment rows, only the one bound here is also kept as a field (mYWTLayout).
    // The alipay, wechat and wallet rows further down get only the choosePayClick listener.
    view = finder.findRequiredView(source, R.id.ll_ywt, "field 'mYWTLayout' and method 'choosePayClick'");
    target.mYWTLayout = finder.castView(view, R.id.ll_ywt, "field 'mYWTLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.choosePayClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_residue_time, "field 'tvResidueTime'");
    target.tvResidueTime = finder.castView(view, R.id.tv_residue_time, "field 'tvResidueTime'");
    view = finder.findRequiredView(source, R.id.tv_dialog_fee, "field 'tvDialogFee'");
    target.tvDialogFee = finder.castView(view, R.id.tv_dialog_fee, "field 'tvDialogFee'");
    // The dialog's pay button shares tvPay with the page's confirm button, so both start the same
    // payment path.
    view = finder.findRequiredView(source, R.id.dialog_tv_pay, "field 'dialogTvPay' and method 'tvPay'");
    target.dialogTvPay = finder.castView(view, R.id.dialog_tv_pay, "field 'dialogTvPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tvPay(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_dialog_pay, "field 'rlDialogPay'");
    target.rlDialogPay = finder.castView(view, R.id.rl_dialog_pay, "field 'rlDialogPay'");
    view = finder.findRequiredView(source, R.id.fram_background, "field 'framBackground'");
    target.framBackground = finder.castView(view, R.id.fram_background, "field 'framBackground'");
    view = finder.findRequiredView(source, R.id.dialog_rb_wallet, "field 'dialogRbWallet'");
    target.dialogRbWallet = finder.castView(view, R.id.dialog_rb_wallet, "field 'dialogRbWallet'");
    view = finder.findRequiredView(source, R.id.dialog_rb_zfb, "field 'dialogRbZfb'");
    target.dialogRbZfb = finder.castView(view, R.id.dialog_rb_zfb, "field 'dialogRbZfb'");
    view = finder.findRequiredView(source, R.id.dialog_rb_wx, "field 'dialogRbWx'");
    target.dialogRbWx = finder.castView(view, R.id.dialog_rb_wx, "field 'dialogRbWx'");
    view = finder.findRequiredView(source, R.id.dialog_rb_ywt, "field 'dialogRbYwt'");
    target.dialogRbYwt = finder.castView(view, R.id.dialog_rb_ywt, "field 'dialogRbYwt'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    // The dialog's payment rows report to choosePayClickDialog rather than choosePayClick, which
    // keeps dialog selections apart from page selections.
    view = finder.findRequiredView(source, R.id.dialog_ll_ywt, "field 'dialogLlywt' and method 'choosePayClickDialog'");
    target.dialogLlywt = finder.castView(view, R.id.dialog_ll_ywt, "field 'dialogLlywt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.choosePayClickDialog(p0);
      }
    });
    // Listener-only bindings from here on store no field, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.iv_dialog_close, "method 'closeDialog'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.closeDialog(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_alipay, "method 'choosePayClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.choosePayClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_wechat, "method 'choosePayClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.choosePayClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_wallet, "method 'choosePayClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.choosePayClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_ll_alipay, "method 'choosePayClickDialog'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.choosePayClickDialog(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_ll_wechat, "method 'choosePayClickDialog'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.choosePayClickDialog(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_ll_wallet, "method 'choosePayClickDialog'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.choosePayClickDialog(p0);
      }
    });
  }

  /**
   * Sets to null each field that bind assigned, so the activity no longer holds these views. After
   * this, any code reading one of these fields gets null.
   */
  @Override public void unbind(T target) {
    target.scrollViewPay = null;
    target.tvPayRealPrice = null;
    target.tvPayConfirm = null;
    target.orderPayFeeDetailView = null;
    target.rbZfb = null;
    target.rbWx = null;
    target.rbWallet = null;
    target.rbYwt = null;
    target.tvPayTips = null;
    target.cardViewPayment = null;
    target.driverInfoView = null;
    target.tvRechargeGift = null;
    target.dialogTvRechargeGift = null;
    target.stateLayout = null;
    target.mYWTLayout = null;
    target.tvResidueTime = null;
    target.tvDialogFee = null;
    target.dialogTvPay = null;
    target.rlDialogPay = null;
    target.framBackground = null;
    target.dialogRbWallet = null;
    target.dialogRbZfb = null;
    target.dialogRbWx = null;
    target.dialogRbYwt = null;
    target.refreshLayout = null;
    target.dialogLlywt = null;
  }
}
