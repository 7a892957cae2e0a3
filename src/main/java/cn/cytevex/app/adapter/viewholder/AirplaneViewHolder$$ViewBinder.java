/*
 * Connects each widget field of AirplaneViewHolder to the view with the matching id inside an
 * order row, and later clears those fields. bind runs when ButterKnife.bind is called from the
 * holder's constructor, and it must finish before setData touches any field. unbind reverses it
 * field by field. The target fields are package-private, so this class has to sit in the same
 * package to assign them.
 */
package cn.cytevex.app.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cytevex.app.R;

/**
 * The type parameter lets one binder fill AirplaneViewHolder or any subclass, since it only relies
 * on the fields declared there.
 */
public class AirplaneViewHolder$$ViewBinder<T extends AirplaneViewHolder> implements ButterKnife.ViewBinder<T> {

    /**
     * Every lookup is required. findRequiredView throws if the id is absent under source, and
     * castView throws if the view found is not of the field's type. The quoted text only names the
     * field in that error message. Eleven ids are bound, in the order the fields are declared.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_order_type, "field 'tvOrderType'");
        target.tvOrderType = finder.castView(view, R.id.tv_order_type, "field 'tvOrderType'");
        view = (View) finder.findRequiredView(source, R.id.tv_order_business_name, "field 'tvOrderBusinessName'");
        target.tvOrderBusinessName = finder.castView(view, R.id.tv_order_business_name, "field 'tvOrderBusinessName'");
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
        view = (View) finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        // viewLine is declared as a plain View, so no cast step is needed.
        target.viewLine = view;
        view = (View) finder.findRequiredView(source, R.id.iv_penalty, "field 'ivPenalty'");
        target.ivPenalty = finder.castView(view, R.id.iv_penalty, "field 'ivPenalty'");
    }

    /**
     * Setting each bound field back to null drops the holder's references to the row's views. A
     * setData call after this would hit a null field.
     */
    @Override public void unbind(T target) {
        target.tvOrderType = null;
        target.tvOrderBusinessName = null;
        target.tvOrderStatus = null;
        target.tvOrderAddressStart = null;
        target.tvOrderAddressEnd = null;
        target.tvOrderPay = null;
        target.tvOrderFunction = null;
        target.tvOrderTime = null;
        target.rlOrderPay = null;
        target.viewLine = null;
        target.ivPenalty = null;
    }
}
