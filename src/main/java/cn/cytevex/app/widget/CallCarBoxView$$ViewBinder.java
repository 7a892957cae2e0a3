/*
 * Binds CallCarBoxView's title and message text views by resource id into its two fields, with no
 * listeners attached. unbind sets both fields back to null.
 */
package cn.cytevex.app.widget;

import android.view.View;

import butterknife.ButterKnife;

import cn.cytevex.app.R;

public class CallCarBoxView$$ViewBinder<T extends CallCarBoxView> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_info_title, "field 'tvInfoTitle'");
        target.tvInfoTitle = finder.castView(view, R.id.tv_info_title, "field 'tvInfoTitle'");
        view = finder.findRequiredView(source, R.id.tv_info_msg, "field 'tvInfoMsg'");
        target.tvInfoMsg = finder.castView(view, R.id.tv_info_msg, "field 'tvInfoMsg'");
    }

    @Override
    public void unbind(T target) {
        target.tvInfoTitle = null;
        target.tvInfoMsg = null;
    }
}
