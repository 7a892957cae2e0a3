/*
 * Connects ALiPayActivity to its layout. bind finds four required views by id and casts each into
 * the matching field of the target, then wires the back button to the target's back method. unbind
 * clears those fields again. bind must run after the layout is set, because each lookup is
 * required and fails when the id is missing from the view tree.
 */
package cn.cytevex.app.pay.alipay;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cytevex.app.R;

public class ALiPayActivity$$ViewBinder<T extends ALiPayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_detail_pay_price, "field 'tvProductPrice'");
    target.tvProductPrice = finder.castView(view, R.id.tv_detail_pay_price, "field 'tvProductPrice'");
    view = finder.findRequiredView(source, R.id.tv_pay, "field 'btnPay'");
    target.btnPay = finder.castView(view, R.id.tv_pay, "field 'btnPay'");
    view = finder.findRequiredView(source, R.id.tv_nopay, "field 'btnNoPay'");
    target.btnNoPay = finder.castView(view, R.id.tv_nopay, "field 'btnNoPay'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'layoutTitle'");
    target.layoutTitle = finder.castView(view, R.id.tv_title, "field 'layoutTitle'");
    view = finder.findRequiredView(source, R.id.ib_back, "method 'back'");
    // The debouncing listener ignores a second tap that arrives before the first has been handled,
    // so back runs once per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0) {
        target.back(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvProductPrice = null;
    target.btnPay = null;
    target.btnNoPay = null;
    target.layoutTitle = null;
  }
}
