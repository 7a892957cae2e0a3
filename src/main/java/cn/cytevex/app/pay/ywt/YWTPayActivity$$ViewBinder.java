/*
 * Binds the activity's mWebView to R.id.webView, failing if the view is missing, and sets the
 * field back to null on unbind.
 */
package cn.cytevex.app.pay.ywt;

import android.view.View;

import butterknife.ButterKnife;

import cn.cytevex.app.R;
import cn.cytevex.ui.widget.webview.CustomWebView;

public class YWTPayActivity$$ViewBinder<T extends YWTPayActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted text names the field in the error message.
        view = finder.findRequiredView(source, R.id.webView, "field 'mWebView'");
        target.mWebView = (CustomWebView) finder.castView(view, R.id.webView, "field 'mWebView'");
    }

    @Override
    public void unbind(T target) {
        target.mWebView = null;
    }
}
