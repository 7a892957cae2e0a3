/*
 * Binds the CustomWebView with id webView into DaiJiaWebViewActivity on ButterKnife.bind and
 * clears it on unbind; the id must exist in the layout.
 */
package cn.cytevex.app.biz.daijia;

import android.view.View;

import butterknife.ButterKnife;

import cn.cytevex.app.R;

public class DaiJiaWebViewActivity$$ViewBinder<T extends DaiJiaWebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
  }

  @Override public void unbind(T target) {
    target.webView = null;
  }
}
