/*
 * Binds the single indicator view of OrderTypeSelectorView by id in bind, failing if it is
 * missing, and clears that reference in unbind.
 */
package cn.cytevex.app.widget;

import android.view.View;

import butterknife.ButterKnife;

import cn.cytevex.app.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class OrderTypeSelectorView$$ViewBinder<T extends OrderTypeSelectorView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error when the lookup fails.
    view = finder.findRequiredView(source, R.id.magic_indicator, "field 'magicIndicator'");
    target.magicIndicator = finder.castView(view, R.id.magic_indicator, "field 'magicIndicator'");
  }

  @Override
  public void unbind(T target) {
    target.magicIndicator = null;
  }
}
