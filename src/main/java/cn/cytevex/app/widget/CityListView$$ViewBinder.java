/*
 * Wires a CityListView's child views to its fields after its layout is inflated, and later clears
 * them. bind looks up each required view by id under source, casts it to the field's type and
 * stores it on target. The current-city view also gets a click listener that forwards to
 * selectCurrentCity. unbind nulls the same seven fields.
 */
package cn.cytevex.app.widget;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cytevex.app.R;

public class CityListView$$ViewBinder<T extends CityListView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and method in the error raised when this id is not
    // found under source.
    view = finder.findRequiredView(source, R.id.tv_current_city, "field 'tvCurrentCity' and method 'selectCurrentCity'");
    target.tvCurrentCity = finder.castView(view, R.id.tv_current_city, "field 'tvCurrentCity'");
    // The debouncing listener ignores further clicks until the current one has been handled, so
    // rapid repeated taps do not each trigger a selection.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectCurrentCity(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_country, "field 'lvCountry'");
    target.lvCountry = finder.castView(view, R.id.lv_country, "field 'lvCountry'");
    view = finder.findRequiredView(source, R.id.tv_float_lv, "field 'tvFloatLv'");
    target.tvFloatLv = finder.castView(view, R.id.tv_float_lv, "field 'tvFloatLv'");
    view = finder.findRequiredView(source, R.id.rl_dialog, "field 'rlDialog'");
    target.rlDialog = finder.castView(view, R.id.rl_dialog, "field 'rlDialog'");
    view = finder.findRequiredView(source, R.id.dialog, "field 'dialog'");
    target.dialog = finder.castView(view, R.id.dialog, "field 'dialog'");
    view = finder.findRequiredView(source, R.id.sidrbar, "field 'sideBar'");
    target.sideBar = finder.castView(view, R.id.sidrbar, "field 'sideBar'");
    view = finder.findRequiredView(source, R.id.state_layout, "field 'stateLayout'");
    target.stateLayout = finder.castView(view, R.id.state_layout, "field 'stateLayout'");
  }

  /**
   * Only the fields are cleared; the click listener set in bind stays attached to the view.
   */
  @Override public void unbind(T target) {
    target.tvCurrentCity = null;
    target.lvCountry = null;
    target.tvFloatLv = null;
    target.rlDialog = null;
    target.dialog = null;
    target.sideBar = null;
    target.stateLayout = null;
  }
}
