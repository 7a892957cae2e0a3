/*
 * Binds the activity's mWebView field to the view with id webView taken from the given source, and
 * clears that field again on unbind.
 */
package cn.cytevex.app.biz.sfc;

import android.view.View;

import butterknife.ButterKnife;

import cn.cytevex.app.R;
import cn.cytevex.ui.widget.webview.CustomWebView;

public class DriverRegisterActivity$$ViewBinder<T extends DriverRegisterActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when no such view exists, so bind cannot complete with mWebView
        // unset.
        view = finder.findRequiredView(source, R.id.webView, "field 'mWebView'");
        target.mWebView = finder.castView(view, R.id.webView, "field 'mWebView'");
    }

    @Override public void unbind(T target) {
        target.mWebView = null;
    }
}
