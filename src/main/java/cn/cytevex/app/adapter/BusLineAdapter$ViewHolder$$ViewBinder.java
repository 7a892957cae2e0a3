/*
 * Fills the ten view fields of a BusLineAdapter.ViewHolder from an inflated row, and clears them
 * again. ButterKnife.bind in the holder's constructor finds this class by its name and calls bind.
 * For each field, bind looks up the required view by id and casts it to the field's type, and
 * unbind sets every field back to null. The fields are package-private and in the same package,
 * which allows the direct assignments here.
 */
package cn.cytevex.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cytevex.app.R;

public class BusLineAdapter$ViewHolder$$ViewBinder<T extends BusLineAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is missing from the layout, and the quoted field
        // description names the field that could not be bound.
        view = (View) finder.findRequiredView(source, R.id.tv_line_name, "field 'tvLineName'");
        target.tvLineName = finder.castView(view, R.id.tv_line_name, "field 'tvLineName'");
        view = (View) finder.findRequiredView(source, R.id.tv_arrive_name, "field 'tvArriveName'");
        target.tvArriveName = finder.castView(view, R.id.tv_arrive_name, "field 'tvArriveName'");
        view = (View) finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
        target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
        view = (View) finder.findRequiredView(source, R.id.tv_busline_start_address, "field 'tvBuslineStartAddress'");
        target.tvBuslineStartAddress = finder.castView(view, R.id.tv_busline_start_address, "field 'tvBuslineStartAddress'");
        view = (View) finder.findRequiredView(source, R.id.tv_busline_end_address, "field 'tvBuslineEndAddress'");
        target.tvBuslineEndAddress = finder.castView(view, R.id.tv_busline_end_address, "field 'tvBuslineEndAddress'");
        view = (View) finder.findRequiredView(source, R.id.tv_busline_next_address, "field 'tvBuslineNextAddress'");
        target.tvBuslineNextAddress = finder.castView(view, R.id.tv_busline_next_address, "field 'tvBuslineNextAddress'");
        view = (View) finder.findRequiredView(source, R.id.ll_next_station, "field 'llNextStation'");
        target.llNextStation = finder.castView(view, R.id.ll_next_station, "field 'llNextStation'");
        // The RelativeLayout field rlSearchHead is bound to the id ll_search_head, so the view
        // with that id must be a RelativeLayout for the cast to succeed.
        view = (View) finder.findRequiredView(source, R.id.ll_search_head, "field 'rlSearchHead'");
        target.rlSearchHead = finder.castView(view, R.id.ll_search_head, "field 'rlSearchHead'");
        view = (View) finder.findRequiredView(source, R.id.search_line, "field 'searchLine'");
        // searchLine is declared as a plain View, so the found view is assigned without a cast.
        target.searchLine = view;
        view = (View) finder.findRequiredView(source, R.id.tv_station_name, "field 'tvStationName'");
        target.tvStationName = finder.castView(view, R.id.tv_station_name, "field 'tvStationName'");
    }

    @Override
    public void unbind(T target) {
        target.tvLineName = null;
        target.tvArriveName = null;
        target.ivRight = null;
        target.tvBuslineStartAddress = null;
        target.tvBuslineEndAddress = null;
        target.tvBuslineNextAddress = null;
        target.llNextStation = null;
        target.rlSearchHead = null;
        target.searchLine = null;
        target.tvStationName = null;
    }
}
