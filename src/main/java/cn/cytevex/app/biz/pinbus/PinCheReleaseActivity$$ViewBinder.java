/*
 * Wires PinCheReleaseActivity's views and click handlers from a view source. bind looks up each
 * required id, stores three of the views in the target's fields, and attaches debouncing click
 * listeners. rl_gray and tv_cancel both call canclePay, while rb_pay_ali and rb_pay_weixin both
 * call preWxOrAliPay, which tells them apart by id. unbind nulls the three fields and leaves the
 * listeners in place.
 */
package cn.cytevex.app.biz.pinbus;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cytevex.app.R;
import cn.cytevex.ui.widget.webview.CustomWebView;

public class PinCheReleaseActivity$$ViewBinder<T extends PinCheReleaseActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.webView, "field 'mWebView'");
    target.mWebView = (CustomWebView) finder.castView(view, R.id.webView, "field 'mWebView'");
    view = (View) finder.findRequiredView(source, R.id.card_pay, "field 'cardPay'");
    target.cardPay = (CardView) finder.castView(view, R.id.card_pay, "field 'cardPay'");
    // rl_gray is both a bound field and a click target, so the one view that was found is cast for
    // the field and also gets the listener.
    view = (View) finder.findRequiredView(source, R.id.rl_gray, "field 'rlGray' and method 'canclePay'");
    target.rlGray = (RelativeLayout) finder.castView(view, R.id.rl_gray, "field 'rlGray'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.canclePay(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rb_pay_ali, "method 'preWxOrAliPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam turns the clicked View into the Button parameter that preWxOrAliPay expects.
        target.preWxOrAliPay((Button) finder.castParam(p0, "doClick", 0, "preWxOrAliPay", 0));
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rb_pay_weixin, "method 'preWxOrAliPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.preWxOrAliPay((Button) finder.castParam(p0, "doClick", 0, "preWxOrAliPay", 0));
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_cancel, "method 'canclePay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.canclePay(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared here.
    target.mWebView = null;
    target.cardPay = null;
    target.rlGray = null;
  }
}
