/*
 * Ties the e-bike order-row views of an EBikeViewHolder to its fields. bind looks up each view by
 * resource id within the source and stores it cast to the field's type, and unbind sets those
 * fields back to null. The holder's constructor calls ButterKnife.bind on its item view, so every
 * field is set before setData runs.
 */
package cn.cytevex.app.adapter.viewholder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cytevex.app.R;

public class EBikeViewHolder$$ViewBinder<T extends EBikeViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Each of the eleven fields takes a find-then-cast pair. findRequiredView fails rather than
     * returning null if the row layout lacks an id, and the quoted field name only labels that
     * failure. tv_appointed is the one id this row needs beyond those of the charter row.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_order_type, "field 'tvOrderType'");
        target.tvOrderType = finder.castView(view, R.id.tv_order_type, "field 'tvOrderType'");
        view = finder.findRequiredView(source, R.id.tv_order_business_name, "field 'tvOrderBusinessName'");
        target.tvOrderBusinessName = finder.castView(view, R.id.tv_order_business_name, "field 'tvOrderBusinessName'");
        view = finder.findRequiredView(source, R.id.tv_appointed, "field 'tvAppointed'");
        target.tvAppointed = finder.castView(view, R.id.tv_appointed, "field 'tvAppointed'");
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
        // viewLine is a plain View and is stored without castView.
        view = finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        target.viewLine = view;
    }

    /**
     * Nulls exactly the fields that bind sets; a field added there must be cleared here too.
     */
    @Override public void unbind(T target) {
        target.tvOrderType = null;
        target.tvOrderBusinessName = null;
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
