/*
 * Connects BusBanCheMode to its layout. bind requires the action bar and stores it in
 * modeActionBar. It then hooks the line, search, scan-code and location views to the target's
 * toBusLine, toLineSearch, scanCode and myLocation methods with debouncing click listeners. bind
 * fails if any of these ids is absent from the inflated view. unbind clears only the action bar
 * field and leaves the listeners attached.
 */
package cn.cytevex.app.home.mode;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class BusBanCheMode$$ViewBinder<T extends cn.cytevex.app.home.mode.BusBanCheMode> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, cn.cytevex.app.R.id.mode_action_bar, "field 'modeActionBar'");
    target.modeActionBar = finder.castView(view, cn.cytevex.app.R.id.mode_action_bar, "field 'modeActionBar'");
    // The view local is reused for each lookup; only the modeActionBar binding keeps a reference
    // once bind returns.
    view = finder.findRequiredView(source, cn.cytevex.app.R.id.tv_line, "method 'toBusLine'");
    // The listener captures the final target, so each tap calls the handler on the mode instance
    // that was passed to bind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toBusLine(p0);
      }
    });
    view = finder.findRequiredView(source, cn.cytevex.app.R.id.ll_search, "method 'toLineSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toLineSearch(p0);
      }
    });
    view = finder.findRequiredView(source, cn.cytevex.app.R.id.ll_scan_code, "method 'scanCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scanCode(p0);
      }
    });
    view = finder.findRequiredView(source, cn.cytevex.app.R.id.ib_location, "method 'myLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myLocation(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.modeActionBar = null;
  }
}
