/*
 * Binds the three view fields of a CancelOrderReasonAdapter.ViewHolder for ButterKnife.bind: the
 * radio image, the reason text and the divider with id view_cancle_line. unbind sets all three
 * back to null.
 */
package cn.cytevex.app.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.cytevex.app.R;

public class CancelOrderReasonAdapter$ViewHolder$$ViewBinder<T extends CancelOrderReasonAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.iv_cancel, "field 'ivCancel'");
        target.ivCancel = finder.castView(view, R.id.iv_cancel, "field 'ivCancel'");
        view = (View) finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel'");
        target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
        // The divider is kept as a plain View, so it is assigned without a cast.
        view = (View) finder.findRequiredView(source, R.id.view_cancle_line, "field 'view'");
        target.view = view;
    }

    @Override
    public void unbind(T target) {
        target.ivCancel = null;
        target.tvCancel = null;
        target.view = null;
    }
}
