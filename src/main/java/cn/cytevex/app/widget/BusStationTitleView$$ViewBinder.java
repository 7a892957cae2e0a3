/*
 * Binds a BusStationTitleView to its layout. The title text view is looked up by id and stored in
 * its field. The whole-row container gets a debounced click listener that calls onClickTitle.
 * unbind clears only the title field, because the container is never stored in a field.
 */
package cn.cytevex.app.widget;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cytevex.app.R;

public class BusStationTitleView$$ViewBinder<T extends BusStationTitleView> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_infoWindow_title, "field 'tvInfoWindowTitle'");
        target.tvInfoWindowTitle = finder.castView(view, R.id.tv_infoWindow_title, "field 'tvInfoWindowTitle'");
        view = finder.findRequiredView(source, R.id.ll_all, "method 'onClickTitle'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTitle(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.tvInfoWindowTitle = null;
    }
}
