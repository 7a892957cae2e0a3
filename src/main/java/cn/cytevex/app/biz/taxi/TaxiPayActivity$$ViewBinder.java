/*
 * Binds ten view fields of TaxiPayActivity and routes clicks on two views, the confirm button and
 * a dialog pay view, to the activity's pay method. Both click routes go through debouncing
 * listeners. unbind clears the ten fields but leaves the click listeners set on the views.
 */
package cn.cytevex.app.biz.taxi;

import android.view.View;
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

public class TaxiPayActivity$$ViewBinder<T extends TaxiPayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.choose_payview_wyc, "field 'mChoosePayView'");
    target.mChoosePayView = finder.castView(view, R.id.choose_payview_wyc, "field 'mChoosePayView'");
    view = finder.findRequiredView(source, R.id.state_layout, "field 'stateLayout'");
    target.stateLayout = finder.castView(view, R.id.state_layout, "field 'stateLayout'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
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
    // The description names both the field and the method because this one view is both a bound
    // field and a click target for pay.
    view = finder.findRequiredView(source, R.id.tv_pay_confirm, "field 'tvPayConfirm' and method 'pay'");
    target.tvPayConfirm = finder.castView(view, R.id.tv_pay_confirm, "field 'tvPayConfirm'");
    // DebouncingOnClickListener drops clicks that follow a handled click in quick succession, so a
    // double tap does not start pay twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.pay(p0);
      }
    });
    // This view has no field; it is looked up only to attach the pay listener. Being required,
    // binding fails if the layout lacks this id.
    view = finder.findRequiredView(source, R.id.dialog_tv_pay, "method 'pay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.pay(p0);
      }
    });
  }

  /**
   * Only fields are cleared; the listeners set in bind remain on the views and still reference the
   * target.
   */
  @Override public void unbind(T target) {
    target.mChoosePayView = null;
    target.stateLayout = null;
    target.refreshLayout = null;
    target.scrollViewPay = null;
    target.tvPayRealPrice = null;
    target.driverInfoView = null;
    target.orderPayFeeDetailView = null;
    target.tvPayTips = null;
    target.cardViewPayment = null;
    target.tvPayConfirm = null;
  }
}
