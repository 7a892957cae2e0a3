/*
 * Binds a DefaultMode: bind fetches the required action-bar view into modeActionBar and makes the
 * location button call myLocation through a debouncing click listener. unbind clears modeActionBar
 * only.
 */
package cn.cytevex.app.home.mode;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cytevex.app.R;

public class DefaultMode$$ViewBinder<T extends DefaultMode> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mode_action_bar, "field 'modeActionBar'");
    target.modeActionBar = finder.castView(view, R.id.mode_action_bar, "field 'modeActionBar'");
    // The location button is looked up only to attach its listener, so no field keeps it.
    view = finder.findRequiredView(source, R.id.ib_location, "method 'myLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myLocation(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.modeActionBar = null;
  }
}
