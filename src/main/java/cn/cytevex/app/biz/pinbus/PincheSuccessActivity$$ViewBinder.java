/*
 * Binds PincheSuccessActivity's views through ButterKnife: it finds the required barcode view,
 * casts it into ivMyBarcode, and sends share-button taps to invite through a debouncing listener.
 */
package cn.cytevex.app.biz.pinbus;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cytevex.app.R;

public class PincheSuccessActivity$$ViewBinder<T extends PincheSuccessActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_my_barcode, "field 'ivMyBarcode'");
        target.ivMyBarcode = finder.castView(view, R.id.iv_my_barcode, "field 'ivMyBarcode'");
        view = finder.findRequiredView(source, R.id.btn_pc_share, "method 'invite'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.invite(view);
            }
        });
    }

    /**
     * Only the image field is cleared; the click listener stays on the button view.
     */
    @Override public void unbind(T target) {
        target.ivMyBarcode = null;
    }
}
