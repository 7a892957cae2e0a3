/*
 * Copies the ten views that InterCityViewHolder binds with @Bind out of a row layout into the
 * holder's package-private fields, and nulls them again on unbind. For each field the finder first
 * looks up the id in the source with findRequiredView, then castView casts the result to the
 * field's declared type. The quoted field name goes with both calls so that a failure can say
 * which field it was.
 */
package cn.cytevex.app.adapter.viewholder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cytevex.app.R;

/**
 * Typed to InterCityViewHolder so bind and unbind can write its package-private fields directly,
 * which only compiles because both classes share a package.
 */
public class InterCityViewHolder$$ViewBinder<T extends InterCityViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, and each view is stored into its field before the
        // next lookup overwrites it.
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_order_type, "field 'tvOrderType'");
        target.tvOrderType = (TextView) finder.castView(view, R.id.tv_order_type, "field 'tvOrderType'");
        view = (View) finder.findRequiredView(source, R.id.tv_appointed, "field 'tvAppointed'");
        target.tvAppointed = (TextView) finder.castView(view, R.id.tv_appointed, "field 'tvAppointed'");
        view = (View) finder.findRequiredView(source, R.id.tv_order_status, "field 'tvOrderStatus'");
        target.tvOrderStatus = (TextView) finder.castView(view, R.id.tv_order_status, "field 'tvOrderStatus'");
        view = (View) finder.findRequiredView(source, R.id.tv_order_address_start, "field 'tvOrderAddressStart'");
        target.tvOrderAddressStart = (TextView) finder.castView(view, R.id.tv_order_address_start, "field 'tvOrderAddressStart'");
        view = (View) finder.findRequiredView(source, R.id.tv_order_address_end, "field 'tvOrderAddressEnd'");
        target.tvOrderAddressEnd = (TextView) finder.castView(view, R.id.tv_order_address_end, "field 'tvOrderAddressEnd'");
        view = (View) finder.findRequiredView(source, R.id.tv_order_pay, "field 'tvOrderPay'");
        target.tvOrderPay = (TextView) finder.castView(view, R.id.tv_order_pay, "field 'tvOrderPay'");
        view = (View) finder.findRequiredView(source, R.id.tv_order_function, "field 'tvOrderFunction'");
        target.tvOrderFunction = (TextView) finder.castView(view, R.id.tv_order_function, "field 'tvOrderFunction'");
        view = (View) finder.findRequiredView(source, R.id.tv_order_time, "field 'tvOrderTime'");
        target.tvOrderTime = (TextView) finder.castView(view, R.id.tv_order_time, "field 'tvOrderTime'");
        view = (View) finder.findRequiredView(source, R.id.rl_order_pay, "field 'rlOrderPay'");
        target.rlOrderPay = (RelativeLayout) finder.castView(view, R.id.rl_order_pay, "field 'rlOrderPay'");
        // viewLine is declared as a plain View, so the found view is assigned without a castView
        // step.
        view = (View) finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        target.viewLine = view;
    }

    /**
     * Clears every field that bind set, so the holder keeps no reference to the views; bind has to
     * run again before the fields are read.
     */
    @Override
    public void unbind(T target) {
        target.tvOrderType = null;
        target.tvAppointed = null;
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
