/*
 * Connects BikeRentMode to its layout. bind requires the action bar view and stores it in the
 * target's modeActionBar field. It then attaches debouncing click listeners that send taps on the
 * refresh, location, service and scan views to the target's refresh, myLocation, service and
 * scanCode methods. A missing id fails bind. unbind clears only modeActionBar, so the four
 * listeners stay on their views.
 */
package cn.cytevex.app.home.mode;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class BikeRentMode$$ViewBinder<T extends cn.cytevex.app.home.mode.BikeRentMode> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, cn.cytevex.app.R.id.mode_action_bar, "field 'modeActionBar'");
    target.modeActionBar = finder.castView(view, cn.cytevex.app.R.id.mode_action_bar, "field 'modeActionBar'");
    // The view local is reused for each lookup; only the modeActionBar binding keeps a reference
    // once bind returns.
    view = finder.findRequiredView(source, cn.cytevex.app.R.id.ib_refresh, "method 'refresh'");
    // Each forwarding listener captures the final target, so the handler methods run on the mode
    // instance that was passed to bind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refresh(p0);
      }
    });
    view = finder.findRequiredView(source, cn.cytevex.app.R.id.ib_location, "method 'myLocation'");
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
    view = finder.findRequiredView(source, cn.cytevex.app.R.id.tv_capture, "method 'scanCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scanCode(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.modeActionBar = null;
  }
}
