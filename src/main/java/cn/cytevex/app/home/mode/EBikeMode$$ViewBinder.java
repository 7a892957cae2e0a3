/*
 * Binds an EBikeMode: bind looks up the action bar, web view and state layout by id and casts each
 * into its field, failing with that field's name if it is missing from the inflated layout. unbind
 * sets all three fields back to null. No listeners are attached here.
 */
package cn.cytevex.app.home.mode;

import android.view.View;

import butterknife.ButterKnife;

import cn.cytevex.app.R;

public class EBikeMode$$ViewBinder<T extends EBikeMode> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mode_action_bar, "field 'modeActionBar'");
    target.modeActionBar = finder.castView(view, R.id.mode_action_bar, "field 'modeActionBar'");
    view = finder.findRequiredView(source, R.id.webView, "field 'webview'");
    target.webview = finder.castView(view, R.id.webView, "field 'webview'");
    view = finder.findRequiredView(source, R.id.state_layout, "field 'stateLayout'");
    target.stateLayout = finder.castView(view, R.id.state_layout, "field 'stateLayout'");
  }

  @Override public void unbind(T target) {
    target.modeActionBar = null;
    target.webview = null;
    target.stateLayout = null;
  }
}
