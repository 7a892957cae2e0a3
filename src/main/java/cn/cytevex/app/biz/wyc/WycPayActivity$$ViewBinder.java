/*
 * Connects the views of the online car-hailing payment screen to the fields and click handlers of
 * a WycPayActivity instance through ButterKnife's Finder. bind looks up each view by id, casts it
 * to its field's type, and attaches debounced click listeners to the two pay buttons and the
 * dialog close icon. unbind later drops the field references. Both work on the same
 * package-private fields that the activity declares with @Bind, so the ids and types here must
 * stay in step with those declarations.
 */
package cn.cytevex.app.biz.wyc;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cytevex.app.R;
import cn.cytevex.app.commlib.widget.DriverInfoView;
import cn.cytevex.app.commlib.widget.OrderPayFeeDetailView;
import cn.cytevex.app.pay.view.ChoosePayView;

import com.cytevex.refreshlayout.RefreshLayout;
import com.cytevex.statelayout.StateLayout;

/**
 * ButterKnife.bind(this) in WycPayActivity.onCreate runs bind, so every field below is filled
 * before initView reads it.
 */
public class WycPayActivity$$ViewBinder<T extends WycPayActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup pairs findRequiredView, which fails with an exception naming the quoted field when
   * the id is missing from source, with castView, which casts to the declared field type; a layout
   * that lacks any of these ids stops bind at that line.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text is only used in the error message, so it names the target member rather than
    // the view.
    view = (View) finder.findRequiredView(source, R.id.choose_payview_wyc, "field 'mChoosePayView'");
    target.mChoosePayView = (ChoosePayView) finder.castView(view, R.id.choose_payview_wyc, "field 'mChoosePayView'");
    view = (View) finder.findRequiredView(source, R.id.state_layout, "field 'stateLayout'");
    target.stateLayout = (StateLayout) finder.castView(view, R.id.state_layout, "field 'stateLayout'");
    view = (View) finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = (RefreshLayout) finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = (View) finder.findRequiredView(source, R.id.tv_residue_time, "field 'tvResidueTime'");
    target.tvResidueTime = (TextView) finder.castView(view, R.id.tv_residue_time, "field 'tvResidueTime'");
    view = (View) finder.findRequiredView(source, R.id.tv_dialog_fee, "field 'tvDialogFee'");
    target.tvDialogFee = (TextView) finder.castView(view, R.id.tv_dialog_fee, "field 'tvDialogFee'");
    // This one view both fills dialogTvPay and receives clicks, which is why its description lists
    // the field and the method 'pay'.
    view = (View) finder.findRequiredView(source, R.id.dialog_tv_pay, "field 'dialogTvPay' and method 'pay'");
    target.dialogTvPay = (TextView) finder.castView(view, R.id.dialog_tv_pay, "field 'dialogTvPay'");
    // DebouncingOnClickListener collapses rapid repeat taps, so a double tap on a pay button
    // triggers pay only once rather than starting two payments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.pay(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_dialog_pay, "field 'rlDialogPay'");
    target.rlDialogPay = (LinearLayout) finder.castView(view, R.id.rl_dialog_pay, "field 'rlDialogPay'");
    view = (View) finder.findRequiredView(source, R.id.fram_background, "field 'framBackground'");
    target.framBackground = (FrameLayout) finder.castView(view, R.id.fram_background, "field 'framBackground'");
    view = (View) finder.findRequiredView(source, R.id.choose_payview_dialog_wyc, "field 'mChoosePayDialogView'");
    target.mChoosePayDialogView = (ChoosePayView) finder.castView(view, R.id.choose_payview_dialog_wyc, "field 'mChoosePayDialogView'");
    view = (View) finder.findRequiredView(source, R.id.scrollView_pay, "field 'scrollViewPay'");
    target.scrollViewPay = (ScrollView) finder.castView(view, R.id.scrollView_pay, "field 'scrollViewPay'");
    view = (View) finder.findRequiredView(source, R.id.tv_pay_real_price, "field 'tvPayRealPrice'");
    target.tvPayRealPrice = (TextView) finder.castView(view, R.id.tv_pay_real_price, "field 'tvPayRealPrice'");
    view = (View) finder.findRequiredView(source, R.id.driverInfoView, "field 'driverInfoView'");
    target.driverInfoView = (DriverInfoView) finder.castView(view, R.id.driverInfoView, "field 'driverInfoView'");
    view = (View) finder.findRequiredView(source, R.id.view_orderpay_fee_detail, "field 'orderPayFeeDetailView'");
    target.orderPayFeeDetailView = (OrderPayFeeDetailView) finder.castView(view, R.id.view_orderpay_fee_detail, "field 'orderPayFeeDetailView'");
    view = (View) finder.findRequiredView(source, R.id.tv_pay_tips, "field 'tvPayTips'");
    target.tvPayTips = (TextView) finder.castView(view, R.id.tv_pay_tips, "field 'tvPayTips'");
    view = (View) finder.findRequiredView(source, R.id.cardview_payment, "field 'cardViewPayment'");
    target.cardViewPayment = (LinearLayout) finder.castView(view, R.id.cardview_payment, "field 'cardViewPayment'");
    // The page's confirm button shares the pay handler with the dialog's pay button; pay itself
    // decides what the tap means from the dialog state and the button text.
    view = (View) finder.findRequiredView(source, R.id.tv_pay_confirm, "field 'tvPayConfirm' and method 'pay'");
    target.tvPayConfirm = (TextView) finder.castView(view, R.id.tv_pay_confirm, "field 'tvPayConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.pay(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_share_red, "field 'llShareRed'");
    target.llShareRed = (LinearLayout) finder.castView(view, R.id.ll_share_red, "field 'llShareRed'");
    // The close icon is looked up only to attach closeDialog and is never stored in a field, so
    // unbind has nothing to clear for it.
    view = (View) finder.findRequiredView(source, R.id.iv_dialog_close, "method 'closeDialog'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.closeDialog(p0);
      }
    });
  }

  /**
   * Clears exactly the 17 fields that bind assigned so the activity no longer holds its views; the
   * click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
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
