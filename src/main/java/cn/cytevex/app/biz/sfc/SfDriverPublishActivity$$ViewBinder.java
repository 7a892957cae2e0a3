/*
 * Binds the publish screen's views from a layout source into the activity's fields and attaches
 * click handlers that pass taps back to the activity. bind looks up each id in a fixed order
 * through the ButterKnife finder, casts it to the field's type and stores it. Every click listener
 * calls the activity's onClick, except the one for ib_location, which calls myLocation. unbind
 * sets the view fields back to null so the activity stops holding them.
 */
package cn.cytevex.app.biz.sfc;

import android.view.View;

public class SfDriverPublishActivity$$ViewBinder<T extends cn.cytevex.app.biz.sfc.SfDriverPublishActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    /**
     * The local view is reused for every lookup, so each setOnClickListener call applies to the
     * view found just before it. The quoted text names the field or method that needed the id, and
     * ButterKnife puts it in the error it raises when a required view is missing from the layout.
     */
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, cn.cytevex.app.R.id.rl_root, "field 'rlRoot'");
        target.rlRoot = finder.castView(view, cn.cytevex.app.R.id.rl_root, "field 'rlRoot'");
        view = finder.findRequiredView(source, cn.cytevex.app.R.id.map_center_mark, "field 'ibCenterMarker'");
        target.ibCenterMarker = finder.castView(view, cn.cytevex.app.R.id.map_center_mark, "field 'ibCenterMarker'");
        view = finder.findRequiredView(source, cn.cytevex.app.R.id.ll_bottom, "field 'llBottom'");
        target.llBottom = finder.castView(view, cn.cytevex.app.R.id.ll_bottom, "field 'llBottom'");
        view = finder.findRequiredView(source, cn.cytevex.app.R.id.tv_city_start, "field 'tvCityStart'");
        target.tvCityStart = finder.castView(view, cn.cytevex.app.R.id.tv_city_start, "field 'tvCityStart'");
        view = finder.findRequiredView(source, cn.cytevex.app.R.id.tv_address_start, "field 'tvAddressStart'");
        target.tvAddressStart = finder.castView(view, cn.cytevex.app.R.id.tv_address_start, "field 'tvAddressStart'");
        view = finder.findRequiredView(source, cn.cytevex.app.R.id.tv_city_end, "field 'tvCityEnd'");
        target.tvCityEnd = finder.castView(view, cn.cytevex.app.R.id.tv_city_end, "field 'tvCityEnd'");
        view = finder.findRequiredView(source, cn.cytevex.app.R.id.tv_address_end, "field 'tvAddressEnd'");
        target.tvAddressEnd = finder.castView(view, cn.cytevex.app.R.id.tv_address_end, "field 'tvAddressEnd'");
        view = finder.findRequiredView(source, cn.cytevex.app.R.id.rl_start_time, "field 'rlStartTime' and method 'onClick'");
        target.rlStartTime = finder.castView(view, cn.cytevex.app.R.id.rl_start_time, "field 'rlStartTime'");
        // ButterKnife's debouncing listener drops a second tap that comes before the first has
        // finished, so a quick double tap cannot open the time picker twice.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                android.view.View p0
            ) {
                // All four of these listeners call the same onClick, which chooses what to do by
                // looking at the view id.
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, cn.cytevex.app.R.id.tv_start_time, "field 'tvStartTime'");
        target.tvStartTime = finder.castView(view, cn.cytevex.app.R.id.tv_start_time, "field 'tvStartTime'");
        view = finder.findRequiredView(source, cn.cytevex.app.R.id.btn_publish, "field 'btnPublish' and method 'onClick'");
        target.btnPublish = finder.castView(view, cn.cytevex.app.R.id.btn_publish, "field 'btnPublish'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        // The start and end address rows are looked up only to attach listeners. No field holds
        // them, so unbind has nothing to clear for these two.
        view = finder.findRequiredView(source, cn.cytevex.app.R.id.rl_address_start, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, cn.cytevex.app.R.id.rl_address_end, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        // The location button is the only view whose clicks go to myLocation instead of onClick.
        view = finder.findRequiredView(source, cn.cytevex.app.R.id.ib_location, "method 'myLocation'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                android.view.View p0
            ) {
                target.myLocation(p0);
            }
        });
    }

    /**
     * This clears the ten bound fields only. It does not remove the click listeners attached in
     * bind.
     */
    @Override public void unbind(T target) {
        target.rlRoot = null;
        target.ibCenterMarker = null;
        target.llBottom = null;
        target.tvCityStart = null;
        target.tvAddressStart = null;
        target.tvCityEnd = null;
        target.tvAddressEnd = null;
        target.rlStartTime = null;
        target.tvStartTime = null;
        target.btnPublish = null;
    }
}
