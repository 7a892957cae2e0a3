/*
 * Connects OrderContentBoxView to its layout. bind stores the time text view, the charter text
 * view and the divider, and unbind clears them.
 */
package cn.cytevex.app.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cytevex.app.R;

public class OrderContentBoxView$$ViewBinder<T extends OrderContentBoxView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails if the id is absent from the inflated box.
    view = finder.findRequiredView(source, R.id.tv_info_time, "field 'tvInfoTime'");
    target.tvInfoTime = finder.castView(view, R.id.tv_info_time, "field 'tvInfoTime'");
    view = finder.findRequiredView(source, R.id.tv_info_line, "field 'tvInfoLine'");
    // Stored without a cast because the target field is declared as a plain View.
    target.tvInfoLine = view;
    view = finder.findRequiredView(source, R.id.tv_info_charter, "field 'tvInfoCharter'");
    target.tvInfoCharter = finder.castView(view, R.id.tv_info_charter, "field 'tvInfoCharter'");
  }

  @Override
  public void unbind(T target) {
    target.tvInfoTime = null;
    target.tvInfoLine = null;
    target.tvInfoCharter = null;
  }
}
