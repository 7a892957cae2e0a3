/*
 * Binds the eleven view fields of SfcViewHolder to views in its item layout, and clears them
 * again. Each field is found with findRequiredView, which fails with the given field description
 * if the id is absent from source. castView then converts the found View to the field's declared
 * TextView or RelativeLayout type. unbind nulls every one of those fields so the holder stops
 * referring to the views once the binding ends.
 */
package cn.cytevex.app.adapter.viewholder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cytevex.app.R;

public class SfcViewHolder$$ViewBinder<T extends SfcViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // A single local is reused for each lookup, holding a view only until it is cast and
        // stored.
        View view;
        view = finder.findRequiredView(source, R.id.tv_order_type, "field 'tvOrderType'");
        target.tvOrderType = finder.castView(view, R.id.tv_order_type, "field 'tvOrderType'");
        view = finder.findRequiredView(source, R.id.tv_order_status, "field 'tvOrderStatus'");
        target.tvOrderStatus = finder.castView(view, R.id.tv_order_status, "field 'tvOrderStatus'");
        view = finder.findRequiredView(source, R.id.tv_city_start, "field 'tvCityStart'");
        target.tvCityStart = finder.castView(view, R.id.tv_city_start, "field 'tvCityStart'");
        view = finder.findRequiredView(source, R.id.tv_address_start, "field 'tvAddressStart'");
        target.tvAddressStart = finder.castView(view, R.id.tv_address_start, "field 'tvAddressStart'");
        view = finder.findRequiredView(source, R.id.tv_city_end, "field 'tvCityEnd'");
        target.tvCityEnd = finder.castView(view, R.id.tv_city_end, "field 'tvCityEnd'");
        view = finder.findRequiredView(source, R.id.tv_address_end, "field 'tvAddressEnd'");
        target.tvAddressEnd = finder.castView(view, R.id.tv_address_end, "field 'tvAddressEnd'");
        view = finder.findRequiredView(source, R.id.tv_order_pay, "field 'tvOrderPay'");
        target.tvOrderPay = finder.castView(view, R.id.tv_order_pay, "field 'tvOrderPay'");
        view = finder.findRequiredView(source, R.id.tv_order_function, "field 'tvOrderFunction'");
        target.tvOrderFunction = finder.castView(view, R.id.tv_order_function, "field 'tvOrderFunction'");
        view = finder.findRequiredView(source, R.id.tv_order_time, "field 'tvOrderTime'");
        target.tvOrderTime = finder.castView(view, R.id.tv_order_time, "field 'tvOrderTime'");
        view = finder.findRequiredView(source, R.id.rl_order_pay, "field 'rlOrderPay'");
        target.rlOrderPay = finder.castView(view, R.id.rl_order_pay, "field 'rlOrderPay'");
        // viewLine is a plain View field, so the view is stored without a castView step.
        view = finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        target.viewLine = view;
    }

    @Override
    public void unbind(T target) {
        // Clears the same eleven fields bind set; any field added to bind needs a matching null
        // here.
        target.tvOrderType = null;
        target.tvOrderStatus = null;
        target.tvCityStart = null;
        target.tvAddressStart = null;
        target.tvCityEnd = null;
        target.tvAddressEnd = null;
        target.tvOrderPay = null;
        target.tvOrderFunction = null;
        target.tvOrderTime = null;
        target.rlOrderPay = null;
        target.viewLine = null;
    }
}
