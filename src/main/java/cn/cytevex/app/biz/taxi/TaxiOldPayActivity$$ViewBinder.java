/*
 * Connects the views of a TaxiOldPayActivity layout to that activity's fields and click handlers,
 * and detaches the fields again. bind looks up each view by resource id through the Finder, casts
 * it to its field's type and stores it on the target. The local view variable is reused, so some
 * of those same views also get a debounced click listener that forwards to tvPay or choosePay.
 * unbind clears the view fields only.
 */
package cn.cytevex.app.biz.taxi;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cytevex.app.R;
import cn.cytevex.app.commlib.widget.DriverInfoView;
import cn.cytevex.app.commlib.widget.OrderPayFeeDetailView;

import com.cytevex.statelayout.StateLayout;

public class TaxiOldPayActivity$$ViewBinder<T extends TaxiOldPayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_pay_real_price, "field 'tvPayRealPrice'");
    target.tvPayRealPrice = finder.castView(view, R.id.tv_pay_real_price, "field 'tvPayRealPrice'");
    view = finder.findRequiredView(source, R.id.view_orderpay_fee_detail, "field 'orderPayFeeDetailView'");
    target.orderPayFeeDetailView = finder.castView(view, R.id.view_orderpay_fee_detail, "field 'orderPayFeeDetailView'");
    view = finder.findRequiredView(source, R.id.rb_zfb, "field 'rbZfb'");
    target.rbZfb = finder.castView(view, R.id.rb_zfb, "field 'rbZfb'");
    view = finder.findRequiredView(source, R.id.rb_wx, "field 'rbWx'");
    target.rbWx = finder.castView(view, R.id.rb_wx, "field 'rbWx'");
    view = finder.findRequiredView(source, R.id.rb_ywt, "field 'rbYwt'");
    target.rbYwt = finder.castView(view, R.id.rb_ywt, "field 'rbYwt'");
    view = finder.findRequiredView(source, R.id.scrollView_pay, "field 'scrollViewPay'");
    target.scrollViewPay = finder.castView(view, R.id.scrollView_pay, "field 'scrollViewPay'");
    // tv_pay_confirm is both a field and a click target, which is why its description names the
    // field and the method tvPay.
    view = finder.findRequiredView(source, R.id.tv_pay_confirm, "field 'tvPayConfirm' and method 'tvPay'");
    target.tvPayConfirm = finder.castView(view, R.id.tv_pay_confirm, "field 'tvPayConfirm'");
    // The debouncing listener ignores a second click that arrives before it has re-enabled itself,
    // which helps keep a quick double tap from calling tvPay twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvPay(p0
        );
      }
    });
    view = finder.findRequiredView(source, R.id.tv_pay_tips, "field 'tvPayTips'");
    target.tvPayTips = finder.castView(view, R.id.tv_pay_tips, "field 'tvPayTips'");
    view = finder.findRequiredView(source, R.id.cardview_payment, "field 'cardViewPayment'");
    target.cardViewPayment = finder.castView(view, R.id.cardview_payment, "field 'cardViewPayment'");
    view = finder.findRequiredView(source, R.id.driverInfoView, "field 'driverInfoView'");
    target.driverInfoView = finder.castView(view, R.id.driverInfoView, "field 'driverInfoView'");
    view = finder.findRequiredView(source, R.id.state_layout, "field 'stateLayout'");
    target.stateLayout = finder.castView(view, R.id.state_layout, "field 'stateLayout'");
    // The three payment rows have no fields and are bound only for clicks. All three call
    // choosePay, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.rl_zfb, "method 'choosePay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choosePay(p0
        );
      }
    });
    view = finder.findRequiredView(source, R.id.rl_wx, "method 'choosePay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choosePay(p0
        );
      }
    });
    view = finder.findRequiredView(source, R.id.rl_ywt, "method 'choosePay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choosePay(p0
        );
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvPayRealPrice = null;
    target.orderPayFeeDetailView = null;
    target.rbZfb = null;
    target.rbWx = null;
    target.rbYwt = null;
    target.scrollViewPay = null;
    target.tvPayConfirm = null;
    target.tvPayTips = null;
    target.cardViewPayment = null;
    target.driverInfoView = null;
    target.stateLayout = null;
  }
}
