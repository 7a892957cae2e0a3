/*
 * Fills the four view fields of a pay-list row holder from a row layout, and clears them again.
 * bind looks up each id in source through the finder and casts the view to the field's type. The
 * quoted text names the field in the error raised when a view is missing or has the wrong type.
 * ChoosePayView's ViewHolder constructor reaches this class through ButterKnife.bind.
 */
package cn.cytevex.app.pay.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cytevex.app.R;

public class ChoosePayView$PayListAdapter$ViewHolder$$ViewBinder<T extends ChoosePayView.PayListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_pay_icon, "field 'mIconIV'");
        target.mIconIV = (ImageView) finder.castView(view, R.id.iv_pay_icon, "field 'mIconIV'");
        view = finder.findRequiredView(source, R.id.tv_pay_title, "field 'mTitleTV'");
        target.mTitleTV = (TextView) finder.castView(view, R.id.tv_pay_title, "field 'mTitleTV'");
        view = finder.findRequiredView(source, R.id.tv_pay_gift, "field 'mGiftTV'");
        target.mGiftTV = (TextView) finder.castView(view, R.id.tv_pay_gift, "field 'mGiftTV'");
        view = finder.findRequiredView(source, R.id.rb_pay_checkbtn, "field 'mCheckBtn'");
        target.mCheckBtn = (RadioButton) finder.castView(view, R.id.rb_pay_checkbtn, "field 'mCheckBtn'");
    }

    @Override
    public void unbind(T target) {
        // Only the holder's references are dropped; the views themselves are left untouched.
        target.mIconIV = null;
        target.mTitleTV = null;
        target.mGiftTV = null;
        target.mCheckBtn = null;
    }
}
