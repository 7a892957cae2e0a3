/*
 * Wires views into WXPayEntryActivity: bind looks up tv_title and tv_detail_pay_price as required
 * views, casts them into the target's fields, and routes ib_back clicks through a debouncing
 * listener to toBack. unbind clears only the two fields, and the click listener stays on the view.
 */
package cn.cytevex.app.wxapi;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cytevex.app.R;

public class WXPayEntryActivity$$ViewBinder<T extends WXPayEntryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_detail_pay_price, "field 'tvProductPrice'");
    target.tvProductPrice = finder.castView(view, R.id.tv_detail_pay_price, "field 'tvProductPrice'");
    view = finder.findRequiredView(source, R.id.ib_back, "method 'toBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.toBack(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvProductPrice = null;
  }
}
