/*
 * Wires a LineSearchResultActivity to its layout once the layout is set. Two views are found by id
 * and cast into its fields. The "view other" text gets a debounced click that calls back(). unbind
 * clears only the two fields.
 */
package cn.cytevex.app.biz.banche;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cytevex.app.R;

public class LineSearchResultActivity$$ViewBinder<T extends LineSearchResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is not in the layout. The quoted text names the member in
    // that error.
    view = finder.findRequiredView(source, R.id.lv_bus_lines, "field 'lvBusLines'");
    target.lvBusLines = finder.castView(view, R.id.lv_bus_lines, "field 'lvBusLines'");
    view = finder.findRequiredView(source, R.id.ll_no_line, "field 'llNoLine'");
    target.llNoLine = finder.castView(view, R.id.ll_no_line, "field 'llNoLine'");
    view = finder.findRequiredView(source, R.id.tv_view_other, "method 'back'");
    // DebouncingOnClickListener drops clicks that come in quick succession, so back() is not run
    // twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override public void unbind(T target) {
    target.lvBusLines = null;
    target.llNoLine = null;
  }
}
