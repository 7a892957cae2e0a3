/*
 * Binds CharterCarBusinessView's icon and name label by resource id into its two fields. No
 * listeners are set here, and unbind nulls both fields again.
 */
package cn.cytevex.app.widget;

import android.view.View;

import butterknife.ButterKnife;

import cn.cytevex.app.R;

public class CharterCarBusinessView$$ViewBinder<T extends CharterCarBusinessView> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_sub_business_img, "field 'ivSubBusinessImg'");
        target.ivSubBusinessImg = finder.castView(view, R.id.iv_sub_business_img, "field 'ivSubBusinessImg'");
        view = finder.findRequiredView(source, R.id.tv_sub_business_name, "field 'tvSubBusinessName'");
        target.tvSubBusinessName = finder.castView(view, R.id.tv_sub_business_name, "field 'tvSubBusinessName'");
    }

    @Override
    public void unbind(T target) {
        target.ivSubBusinessImg = null;
        target.tvSubBusinessName = null;
    }
}
