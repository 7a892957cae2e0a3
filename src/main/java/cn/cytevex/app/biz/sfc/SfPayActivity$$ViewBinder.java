/*
 * Binds the views of SfPayActivity's layout to its fields, wires three click handlers, and clears
 * the fields again on unbind. bind looks up each required view by id through the Finder and casts
 * it into the matching target field. For tv_pay_confirm, rl_zfb and rl_wx it also attaches a
 * DebouncingOnClickListener that forwards to tvPay or choosePay. unbind nulls the same nine fields
 * that bind assigns.
 */
package cn.cytevex.app.biz.sfc;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cytevex.app.R;

/**
 * The type bound lets this binder serve SfPayActivity or a subclass, and the fields are written
 * directly, so they cannot be private.
 */
public class SfPayActivity$$ViewBinder<T extends SfPayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is not in the layout, so it never returns null; the quoted
    // text names the field in that failure.
    view = finder.findRequiredView(source, R.id.tv_one_price, "field 'tvOnPrice'");
    target.tvOnPrice = finder.castView(view, R.id.tv_one_price, "field 'tvOnPrice'");
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'");
    target.tvDistance = finder.castView(view, R.id.tv_distance, "field 'tvDistance'");
    view = finder.findRequiredView(source, R.id.tv_coupon, "field 'tvCoupon'");
    target.tvCoupon = finder.castView(view, R.id.tv_coupon, "field 'tvCoupon'");
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'tvBalance'");
    target.tvBalance = finder.castView(view, R.id.tv_balance, "field 'tvBalance'");
    view = finder.findRequiredView(source, R.id.tv_pay, "field 'tvPay'");
    target.tvPay = finder.castView(view, R.id.tv_pay, "field 'tvPay'");
    view = finder.findRequiredView(source, R.id.rb_zfb, "field 'rbZfb'");
    target.rbZfb = finder.castView(view, R.id.rb_zfb, "field 'rbZfb'");
    view = finder.findRequiredView(source, R.id.rb_wx, "field 'rbWx'");
    target.rbWx = finder.castView(view, R.id.rb_wx, "field 'rbWx'");
    // One lookup feeds both the tvPayConfirm field and the tvPay click handler, so the description
    // names both.
    view = finder.findRequiredView(source, R.id.tv_pay_confirm, "field 'tvPayConfirm' and method 'tvPay'");
    target.tvPayConfirm = finder.castView(view, R.id.tv_pay_confirm, "field 'tvPayConfirm'");
    // The debouncing listener swallows rapid repeat clicks, so a double tap does not start two
    // payment requests through tvPay.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tvPay(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_pay_way, "field 'llPayWay'");
    target.llPayWay = finder.castView(view, R.id.ll_pay_way, "field 'llPayWay'");
    // rl_zfb and rl_wx are looked up only to attach listeners; no field holds them, so unbind has
    // nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.rl_zfb, "method 'choosePay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.choosePay(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_wx, "method 'choosePay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.choosePay(p0);
      }
    });
  }

  /**
   * Only field references are dropped; the click listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.tvOnPrice = null;
    target.tvDistance = null;
    target.tvCoupon = null;
    target.tvBalance = null;
    target.tvPay = null;
    target.rbZfb = null;
    target.rbWx = null;
    target.tvPayConfirm = null;
    target.llPayWay = null;
  }
}
