/*
 * Fills the view fields and string fields of a CarAbroadMode from a view source and clears the
 * view fields again on unbind. Each view goes through a lookup and then a cast, and the quoted
 * field name ends up in the error ButterKnife raises if the id is absent or has the wrong type.
 * Unbind nulls only the three view fields and leaves the strings in place.
 */
package cn.cytevex.app.home.mode;

import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;

import cn.cytevex.app.R;
import cn.cytevex.app.widget.ModeContentActionBar;
import cn.cytevex.ui.widget.webview.CustomWebView;

import com.cytevex.statelayout.StateLayout;

public class CarAbroadMode$$ViewBinder<T extends CarAbroadMode> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.mode_action_bar, "field 'modeActionBar'");
    target.modeActionBar = (ModeContentActionBar) finder.castView(view, R.id.mode_action_bar, "field 'modeActionBar'");
    view = (View) finder.findRequiredView(source, R.id.webView, "field 'webview'");
    target.webview = (CustomWebView) finder.castView(view, R.id.webView, "field 'webview'");
    view = (View) finder.findRequiredView(source, R.id.state_layout, "field 'stateLayout'");
    target.stateLayout = (StateLayout) finder.castView(view, R.id.state_layout, "field 'stateLayout'");
    // Strings are read from the resources of the source's context. They are not views, so they
    // need no lookup or cast.
    Resources res = finder.getContext(source).getResources();
    target.invalJSpayType = res.getString(R.string.text_invalid_jspay_type);
    target.choosePlaceTile = res.getString(R.string.text_choose_place);
    target.paySucStr = res.getString(R.string.text_pay_success);
  }

  @Override public void unbind(T target) {
    target.modeActionBar = null;
    target.webview = null;
    target.stateLayout = null;
  }
}
