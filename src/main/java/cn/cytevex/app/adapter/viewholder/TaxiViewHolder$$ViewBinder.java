/*
 * Binds the ten views of a taxi order row to the matching fields of a TaxiViewHolder, and releases
 * them again. bind looks up each view by its resource id in the source, casts it to the field's
 * type and stores it on the target. unbind sets the same fields back to null, so the holder keeps
 * no reference to the row's views. TaxiViewHolder's constructor triggers bind through
 * ButterKnife.bind, so the fields are filled before setData reads them.
 */
package cn.cytevex.app.adapter.viewholder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cytevex.app.R;

public class TaxiViewHolder$$ViewBinder<T extends cn.cytevex.app.adapter.viewholder.TaxiViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView takes a description naming the field, so a layout without this id fails
        // with a message that points at tvOrderType rather than leaving the field null.
        view = (View) finder.findRequiredView(source, R.id.tv_order_type, "field 'tvOrderType'");
        // castView converts the found View to the field's declared type, TextView here; a view of
        // another type in the layout fails at this point.
        target.tvOrderType = finder.castView(view, R.id.tv_order_type, "field 'tvOrderType'");
        view = (View) finder.findRequiredView(source, R.id.tv_appointed, "field 'tvAppointed'");
        target.tvAppointed = finder.castView(view, R.id.tv_appointed, "field 'tvAppointed'");
        view = (View) finder.findRequiredView(source, R.id.tv_order_status, "field 'tvOrderStatus'");
        target.tvOrderStatus = finder.castView(view, R.id.tv_order_status, "field 'tvOrderStatus'");
        view = (View) finder.findRequiredView(source, R.id.tv_order_address_start, "field 'tvOrderAddressStart'");
        target.tvOrderAddressStart = finder.castView(view, R.id.tv_order_address_start, "field 'tvOrderAddressStart'");
        view = (View) finder.findRequiredView(source, R.id.tv_order_address_end, "field 'tvOrderAddressEnd'");
        target.tvOrderAddressEnd = finder.castView(view, R.id.tv_order_address_end, "field 'tvOrderAddressEnd'");
        view = (View) finder.findRequiredView(source, R.id.tv_order_pay, "field 'tvOrderPay'");
        target.tvOrderPay = finder.castView(view, R.id.tv_order_pay, "field 'tvOrderPay'");
        view = (View) finder.findRequiredView(source, R.id.tv_order_function, "field 'tvOrderFunction'");
        target.tvOrderFunction = finder.castView(view, R.id.tv_order_function, "field 'tvOrderFunction'");
        view = (View) finder.findRequiredView(source, R.id.tv_order_time, "field 'tvOrderTime'");
        target.tvOrderTime = finder.castView(view, R.id.tv_order_time, "field 'tvOrderTime'");
        view = (View) finder.findRequiredView(source, R.id.rl_order_pay, "field 'rlOrderPay'");
        target.rlOrderPay = finder.castView(view, R.id.rl_order_pay, "field 'rlOrderPay'");
        // viewLine is declared as a plain View, so the found view is stored without a cast.
        view = (View) finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        target.viewLine = view;
    }

    @Override
    public void unbind(T target) {

        // Every field that bind filled is cleared here, so a holder that outlives its row does not
        // keep the view tree alive.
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
