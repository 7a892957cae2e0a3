/*
 * Connects a TaxiAppoitDriverActivity's ten views to its fields. bind looks up each required view
 * id in the source, casts it to the field's type and stores it on the target. The cancel text also
 * gets a debounced click listener that calls ivClose. unbind nulls the same ten fields, after
 * which the target must not use them.
 */
package cn.cytevex.app.biz.taxi;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cytevex.app.R;

public class TaxiAppoitDriverActivity$$ViewBinder<T extends cn.cytevex.app.biz.taxi.TaxiAppoitDriverActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with its description text if the id is missing from the source, so all ten
    // ids must be present in the layout.
    view = finder.findRequiredView(source, R.id.et_place, "field 'etPlace'");
    target.etPlace = finder.castView(view, R.id.et_place, "field 'etPlace'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'ivClose'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    // A quick double tap closes the screen once because the listener is debounced. The clicked
    // view is dropped because ivClose takes no argument.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.ivClose();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_action_bar, "field 'llActionBar'");
    target.llActionBar = finder.castView(view, R.id.ll_action_bar, "field 'llActionBar'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.rg_search_place, "field 'rgSearchPlace'");
    target.rgSearchPlace = finder.castView(view, R.id.rg_search_place, "field 'rgSearchPlace'");
    view = finder.findRequiredView(source, R.id.card_address, "field 'cardAddress'");
    target.cardAddress = finder.castView(view, R.id.card_address, "field 'cardAddress'");
    view = finder.findRequiredView(source, R.id.sc_place, "field 'scPlace'");
    target.scPlace = finder.castView(view, R.id.sc_place, "field 'scPlace'");
    view = finder.findRequiredView(source, R.id.tv_taxi_foot, "field 'tvTaxiFoot'");
    target.tvTaxiFoot = finder.castView(view, R.id.tv_taxi_foot, "field 'tvTaxiFoot'");
    view = finder.findRequiredView(source, R.id.ll_taxi_foot, "field 'llTaxiFoot'");
    target.llTaxiFoot = finder.castView(view, R.id.ll_taxi_foot, "field 'llTaxiFoot'");
    view = finder.findRequiredView(source, R.id.tv_taxi_foot1, "field 'tvTaxiFoot1'");
    target.tvTaxiFoot1 = finder.castView(view, R.id.tv_taxi_foot1, "field 'tvTaxiFoot1'");
  }

  /**
   * Only the field references are cleared; the click listener set in bind stays on its view.
   */
  @Override public void unbind(T target) {
    target.etPlace = null;
    target.tvCancel = null;
    target.llActionBar = null;
    target.progressBar = null;
    target.rgSearchPlace = null;
    target.cardAddress = null;
    target.scPlace = null;
    target.tvTaxiFoot = null;
    target.llTaxiFoot = null;
    target.tvTaxiFoot1 = null;
  }
}
