/*
 * Looks up the view with id webView in the given source, casts it to CustomWebView and stores it
 * in the activity's webView field; unbind sets that field back to null.
 */
package cn.cytevex.app.biz.ecar;

import android.view.View;

import butterknife.ButterKnife;

import cn.cytevex.app.R;
import cn.cytevex.ui.widget.webview.CustomWebView;

public class ECarActivity$$ViewBinder<T extends ECarActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = (CustomWebView) finder.castView(view, R.id.webView, "field 'webView'");
  }

  @Override public void unbind(T target) {
    target.webView = null;
  }
}
