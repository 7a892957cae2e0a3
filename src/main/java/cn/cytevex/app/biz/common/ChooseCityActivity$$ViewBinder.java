/*
 * Binds ChooseCityActivity's views: it finds the filter field and the city list by id and stores
 * them in the target's fields, and routes tv_cancel clicks to ivClose through ButterKnife's
 * debouncing listener so rapid repeat taps are dropped.
 */
package cn.cytevex.app.biz.common;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cytevex.app.R;
import cn.cytevex.app.widget.CityListView;
import cn.cytevex.ui.widget.edittext.ClearEditText;

public class ChooseCityActivity$$ViewBinder<T extends ChooseCityActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.filter_edit, "field 'filterEdit'");
        target.filterEdit = (ClearEditText) finder.castView(view, R.id.filter_edit, "field 'filterEdit'");
        view = finder.findRequiredView(source, R.id.view_city_list, "field 'viewCityList'");
        target.viewCityList = (CityListView) finder.castView(view, R.id.view_city_list, "field 'viewCityList'");
        view = finder.findRequiredView(source, R.id.tv_cancel, "method 'ivClose'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.ivClose();
            }
        });
    }

    /**
     * Only the two view fields are cleared; the click listener set on tv_cancel stays on that
     * view.
     */
    @Override public void unbind(T target) {
        target.filterEdit = null;
        target.viewCityList = null;
    }
}
