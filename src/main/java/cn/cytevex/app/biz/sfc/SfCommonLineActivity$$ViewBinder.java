/*
 * Copies four views from the inflated layout into the activity's bound fields by id, casting each
 * to its field's type, and sends clicks on the add-line view to addLine through a debouncing
 * listener so that rapid repeat taps are dropped. unbind sets the same four fields back to null.
 */
package cn.cytevex.app.biz.sfc;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cytevex.app.R;

public class SfCommonLineActivity$$ViewBinder<T extends cn.cytevex.app.biz.sfc.SfCommonLineActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_sf_line, "field 'lvSfLine'");
    target.lvSfLine = finder.castView(view, R.id.lv_sf_line, "field 'lvSfLine'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.state_layout, "field 'stateLayout'");
    target.stateLayout = finder.castView(view, R.id.state_layout, "field 'stateLayout'");
    // This is the only lookup here that feeds both a field and a click handler, so its description
    // names both.
    view = finder.findRequiredView(source, R.id.tv_add_line, "field 'tvAddLine' and method 'addLine'");
    target.tvAddLine = finder.castView(view, R.id.tv_add_line, "field 'tvAddLine'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.addLine(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.lvSfLine = null;
    target.refreshLayout = null;
    target.stateLayout = null;
    target.tvAddLine = null;
  }
}
