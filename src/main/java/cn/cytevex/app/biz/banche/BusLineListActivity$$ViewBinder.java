/*
 * Connects the list screen's fields to its views. bind looks up the refresh layout, the recycler
 * view and the state layout by id in the given source and casts each view to its field's type.
 * unbind sets those same three fields back to null.
 */
package cn.cytevex.app.biz.banche;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.cytevex.app.R;

import com.cytevex.refreshlayout.RefreshLayout;
import com.cytevex.statelayout.StateLayout;

public class BusLineListActivity$$ViewBinder<T extends cn.cytevex.app.biz.banche.BusLineListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup is a required one, so a layout that lacks any of these ids makes binding
        // fail instead of leaving a field null.
        View view;
        view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
        target.refreshLayout = (RefreshLayout) finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
        view = finder.findRequiredView(source, R.id.lv_bus_lines, "field 'lvBusLines'");
        target.lvBusLines = (RecyclerView) finder.castView(view, R.id.lv_bus_lines, "field 'lvBusLines'");
        view = finder.findRequiredView(source, R.id.state_layout, "field 'stateLayout'");
        target.stateLayout = (StateLayout) finder.castView(view, R.id.state_layout, "field 'stateLayout'");
    }

    @Override
    public void unbind(T target) {
        target.refreshLayout = null;
        target.lvBusLines = null;
        target.stateLayout = null;
    }
}
