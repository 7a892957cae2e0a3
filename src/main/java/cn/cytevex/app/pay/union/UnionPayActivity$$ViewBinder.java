/*
 * Binds the layout's webView to UnionPayActivity.mWebView and clears the field again when unbound.
 */
package cn.cytevex.app.pay.union;

import android.view.View;

import butterknife.ButterKnife;

import cn.cytevex.app.R;
import cn.cytevex.ui.widget.webview.CustomWebView;

public class UnionPayActivity$$ViewBinder<T extends UnionPayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required view: binding fails if the layout has no webView.
    view = finder.findRequiredView(source, R.id.webView, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webView, "field 'mWebView'");
  }

  @Override
  public void unbind(T target) {
    target.mWebView = null;
  }
}
