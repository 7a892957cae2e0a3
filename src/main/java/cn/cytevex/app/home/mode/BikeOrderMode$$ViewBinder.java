/*
 * Connects BikeOrderMode to its inflated layout. bind looks up four views by resource id and casts
 * each into the matching package-visible field of the target. It then attaches debouncing click
 * listeners that send taps on the location and service buttons to the target's myLocation and
 * service methods. Every lookup is required, so a layout that lacks any of these ids fails during
 * bind. unbind clears only the four view fields, and the click listeners stay on their views.
 */
package cn.cytevex.app.home.mode;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class BikeOrderMode$$ViewBinder<T extends cn.cytevex.app.home.mode.BikeOrderMode> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field or method being served and appears in the error
    // raised when the id is absent from the layout.
    view = finder.findRequiredView(source, cn.cytevex.app.R.id.mode_action_bar, "field 'modeActionBar'");
    target.modeActionBar = finder.castView(view, cn.cytevex.app.R.id.mode_action_bar, "field 'modeActionBar'");
    view = finder.findRequiredView(source, cn.cytevex.app.R.id.chronometer, "field 'chronometer'");
    target.chronometer = finder.castView(view, cn.cytevex.app.R.id.chronometer, "field 'chronometer'");
    view = finder.findRequiredView(source, cn.cytevex.app.R.id.tv_bike_number, "field 'tvBikeNumber'");
    target.tvBikeNumber = finder.castView(view, cn.cytevex.app.R.id.tv_bike_number, "field 'tvBikeNumber'");
    view = finder.findRequiredView(source, cn.cytevex.app.R.id.tv_total_cost, "field 'tvTotalCost'");
    target.tvTotalCost = finder.castView(view, cn.cytevex.app.R.id.tv_total_cost, "field 'tvTotalCost'");
    view = finder.findRequiredView(source, cn.cytevex.app.R.id.ib_location, "method 'myLocation'");
    // DebouncingOnClickListener drops further clicks until its re-enable step has been posted back
    // to the main thread, so a quick double tap centres the map only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myLocation(p0);
      }
    });
    view = finder.findRequiredView(source, cn.cytevex.app.R.id.ib_service, "method 'service'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.service(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.modeActionBar = null;
    target.chronometer = null;
    target.tvBikeNumber = null;
    target.tvTotalCost = null;
  }
}
