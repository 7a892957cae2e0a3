/*
 * Binds the map screen. It stores the root relative layout in rlRoot and routes clicks on the
 * location button to myLocation, passing it the clicked view.
 */
package cn.cytevex.app.biz.banche;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cytevex.app.R;

public class BusLineMapActivity$$ViewBinder<T extends cn.cytevex.app.biz.banche.BusLineMapActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rl_root, "field 'rlRoot'");
        target.rlRoot = (RelativeLayout) finder.castView(view, R.id.rl_root, "field 'rlRoot'");
        view = finder.findRequiredView(source, R.id.ib_location, "method 'myLocation'");
        // The debouncing listener drops rapid repeat clicks. unbind clears only rlRoot, because
        // the listener is held by the view and not by a field.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myLocation(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.rlRoot = null;
    }
}
