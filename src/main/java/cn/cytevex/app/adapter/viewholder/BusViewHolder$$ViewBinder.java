/*
 * Connects each widget field of BusViewHolder to the view with the same id in a bus order row, and
 * nulls those fields again on unbind. bind runs through ButterKnife.bind in the holder's
 * constructor, and it must complete before setData reads any field. The fields are
 * package-private, which is why this class lives in the holder's package.
 */
package cn.cytevex.app.adapter.viewholder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cytevex.app.R;

/**
 * Typed on BusViewHolder or any subclass, relying only on the nine fields declared there.
 */
public class BusViewHolder$$ViewBinder<T extends BusViewHolder> implements ButterKnife.ViewBinder<T> {

    /**
     * Each id is required. A missing view makes findRequiredView throw, and a view of the wrong
     * type makes castView throw; the quoted field name appears in that message. Lookups run
     * against source, the row view handed to bind.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_order_type, "field 'tvOrderType'");
        target.tvOrderType = finder.castView(view, R.id.tv_order_type, "field 'tvOrderType'");
        view = (View) finder.findRequiredView(source, R.id.tv_order_status, "field 'tvOrderStatus'");
        target.tvOrderStatus = finder.castView(view, R.id.tv_order_status, "field 'tvOrderStatus'");
        view = (View) finder.findRequiredView(source, R.id.tv_line_name, "field 'tvLineName'");
        target.tvLineName = finder.castView(view, R.id.tv_line_name, "field 'tvLineName'");
        view = (View) finder.findRequiredView(source, R.id.tv_station_name, "field 'tvStationName'");
        target.tvStationName = finder.castView(view, R.id.tv_station_name, "field 'tvStationName'");
        view = (View) finder.findRequiredView(source, R.id.tv_order_pay, "field 'tvOrderPay'");
        target.tvOrderPay = finder.castView(view, R.id.tv_order_pay, "field 'tvOrderPay'");
        view = (View) finder.findRequiredView(source, R.id.tv_order_function, "field 'tvOrderFunction'");
        target.tvOrderFunction = finder.castView(view, R.id.tv_order_function, "field 'tvOrderFunction'");
        view = (View) finder.findRequiredView(source, R.id.tv_order_time, "field 'tvOrderTime'");
        target.tvOrderTime = finder.castView(view, R.id.tv_order_time, "field 'tvOrderTime'");
        view = (View) finder.findRequiredView(source, R.id.rl_order_pay, "field 'rlOrderPay'");
        target.rlOrderPay = finder.castView(view, R.id.rl_order_pay, "field 'rlOrderPay'");
        view = (View) finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        // viewLine is a plain View, so it is assigned without a cast.
        target.viewLine = view;
    }

    /**
     * Clears every bound field so the holder no longer keeps the row's views; setData must not be
     * called afterwards.
     */
    @Override public void unbind(T target) {
        target.tvOrderType = null;
        target.tvOrderStatus = null;
        target.tvLineName = null;
        target.tvStationName = null;
        target.tvOrderPay = null;
        target.tvOrderFunction = null;
        target.tvOrderTime = null;
        target.rlOrderPay = null;
        target.viewLine = null;
    }
}
