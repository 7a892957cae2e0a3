/*
 * Binds the nine view fields of PincheViewHolder to views in its item layout, and clears them
 * again. bind looks up each id with findRequiredView, which fails with the given field description
 * when the id is absent from source. castView then converts the found View to the field's declared
 * type. unbind sets every one of those fields back to null so the holder no longer refers to the
 * views.
 */
package cn.cytevex.app.adapter.viewholder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cytevex.app.R;

public class PincheViewHolder$$ViewBinder<T extends PincheViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One reused local holds each looked-up view just long enough to cast and assign it.
        View view;
        view = finder.findRequiredView(source, R.id.tv_order_type, "field 'tvOrderType'");
        target.tvOrderType = finder.castView(view, R.id.tv_order_type, "field 'tvOrderType'");
        view = finder.findRequiredView(source, R.id.tv_order_status, "field 'tvOrderStatus'");
        target.tvOrderStatus = finder.castView(view, R.id.tv_order_status, "field 'tvOrderStatus'");
        view = finder.findRequiredView(source, R.id.tv_order_address_start, "field 'tvOrderAddressStart'");
        target.tvOrderAddressStart = finder.castView(view, R.id.tv_order_address_start, "field 'tvOrderAddressStart'");
        view = finder.findRequiredView(source, R.id.tv_order_address_end, "field 'tvOrderAddressEnd'");
        target.tvOrderAddressEnd = finder.castView(view, R.id.tv_order_address_end, "field 'tvOrderAddressEnd'");
        view = finder.findRequiredView(source, R.id.tv_order_pay, "field 'tvOrderPay'");
        target.tvOrderPay = finder.castView(view, R.id.tv_order_pay, "field 'tvOrderPay'");
        view = finder.findRequiredView(source, R.id.tv_order_function, "field 'tvOrderFunction'");
        target.tvOrderFunction = finder.castView(view, R.id.tv_order_function, "field 'tvOrderFunction'");
        view = finder.findRequiredView(source, R.id.tv_order_time, "field 'tvOrderTime'");
        target.tvOrderTime = finder.castView(view, R.id.tv_order_time, "field 'tvOrderTime'");
        view = finder.findRequiredView(source, R.id.rl_order_pay, "field 'rlOrderPay'");
        target.rlOrderPay = finder.castView(view, R.id.rl_order_pay, "field 'rlOrderPay'");
        // viewLine is declared as a plain View, so the found view is assigned without a castView
        // step.
        view = finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        target.viewLine = view;
    }

    @Override
    public void unbind(T target) {
        // Nulls the same nine fields that bind fills; a field added to bind needs a matching line
        // here.
        target.tvOrderType = null;
        target.tvOrderStatus = null;
        target.tvOrderAddressStart = null;
        target.tvOrderAddressEnd = null;
        target.tvOrderPay = null;
        target.tvOrderFunction = null;
        target.tvOrderTime = null;
        target.rlOrderPay = null;
        target.viewLine = null;
    }
}
