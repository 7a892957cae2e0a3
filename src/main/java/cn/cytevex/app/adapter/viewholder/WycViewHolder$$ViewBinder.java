/*
 * Attaches each view field of a WycViewHolder to its view in the row and later detaches it. bind
 * looks up every id under source through the finder and casts the view to the field's type. unbind
 * sets the same thirteen fields back to null, so the holder stops referring to the views.
 */
package cn.cytevex.app.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cytevex.app.R;

/**
 * The bound on T lets this binder write the holder's package-private fields directly, for the
 * holder and any subclass of it.
 */
public class WycViewHolder$$ViewBinder<T extends WycViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, and each field is assigned straight after its own
        // lookup. The variable's earlier value is therefore never read.
        View view;
        // findRequiredView throws, quoting the field description, when the id is not found under
        // source, so a layout that lacks any of these ids fails here instead of leaving a field
        // null.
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
        // viewLine is declared as a plain View, so the found view is assigned as is, with no
        // castView type check.
        view = finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        target.viewLine = view;
        view = finder.findRequiredView(source, R.id.tv_order_user_type, "field 'tvOrderUserType'");
        target.tvOrderUserType = finder.castView(view, R.id.tv_order_user_type, "field 'tvOrderUserType'");
        // castView checks that the found view matches the field's declared type, here ImageView,
        // and raises an error naming the field when it does not.
        view = finder.findRequiredView(source, R.id.iv_penalty, "field 'ivPenalty'");
        target.ivPenalty = finder.castView(view, R.id.iv_penalty, "field 'ivPenalty'");
    }

    @Override
    public void unbind(T target) {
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
        target.tvOrderUserType = null;
        target.ivPenalty = null;
    }
}
