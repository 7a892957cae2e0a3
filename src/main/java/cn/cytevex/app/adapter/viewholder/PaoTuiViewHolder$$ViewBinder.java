/*
 * Copies the fourteen views that PaoTuiViewHolder binds with @Bind from a row layout into the
 * holder's package-private fields, and nulls them all on unbind. Every field goes through the same
 * two steps: findRequiredView fetches the view by id from the source, then castView casts it to
 * the field's type. The quoted field name is passed along so that a failure can name the field.
 */
package cn.cytevex.app.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cytevex.app.R;

/**
 * Sits in PaoTuiViewHolder's package so it can assign that class's package-private fields without
 * accessors.
 */
public class PaoTuiViewHolder$$ViewBinder<T extends PaoTuiViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The source is an Object and the finder decides how to search it; the single local only
        // carries each found view into its field.
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_order_type, "field 'tvOrderType'");
        target.tvOrderType = (TextView) finder.castView(view, R.id.tv_order_type, "field 'tvOrderType'");
        view = (View) finder.findRequiredView(source, R.id.tv_order_status, "field 'tvOrderStatus'");
        target.tvOrderStatus = (TextView) finder.castView(view, R.id.tv_order_status, "field 'tvOrderStatus'");
        view = (View) finder.findRequiredView(source, R.id.tv_order_time, "field 'tvOrderTime'");
        target.tvOrderTime = (TextView) finder.castView(view, R.id.tv_order_time, "field 'tvOrderTime'");
        view = (View) finder.findRequiredView(source, R.id.iv_s, "field 'ivS'");
        target.ivS = (ImageView) finder.castView(view, R.id.iv_s, "field 'ivS'");
        view = (View) finder.findRequiredView(source, R.id.tv_order_address_start, "field 'tvOrderAddressStart'");
        target.tvOrderAddressStart = (TextView) finder.castView(view, R.id.tv_order_address_start, "field 'tvOrderAddressStart'");
        view = (View) finder.findRequiredView(source, R.id.tv_order_owner_start, "field 'tvOrderOwnerStart'");
        target.tvOrderOwnerStart = (TextView) finder.castView(view, R.id.tv_order_owner_start, "field 'tvOrderOwnerStart'");
        view = (View) finder.findRequiredView(source, R.id.rl_s, "field 'rlS'");
        target.rlS = (RelativeLayout) finder.castView(view, R.id.rl_s, "field 'rlS'");
        view = (View) finder.findRequiredView(source, R.id.iv_e, "field 'ivE'");
        target.ivE = (ImageView) finder.castView(view, R.id.iv_e, "field 'ivE'");
        view = (View) finder.findRequiredView(source, R.id.tv_order_address_end, "field 'tvOrderAddressEnd'");
        target.tvOrderAddressEnd = (TextView) finder.castView(view, R.id.tv_order_address_end, "field 'tvOrderAddressEnd'");
        view = (View) finder.findRequiredView(source, R.id.tv_order_owner_end, "field 'tvOrderOwnerEnd'");
        target.tvOrderOwnerEnd = (TextView) finder.castView(view, R.id.tv_order_owner_end, "field 'tvOrderOwnerEnd'");
        // viewLine is a plain View field, so this is the one lookup stored without castView.
        view = (View) finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        target.viewLine = view;
        view = (View) finder.findRequiredView(source, R.id.tv_order_pay, "field 'tvOrderPay'");
        target.tvOrderPay = (TextView) finder.castView(view, R.id.tv_order_pay, "field 'tvOrderPay'");
        view = (View) finder.findRequiredView(source, R.id.tv_order_function, "field 'tvOrderFunction'");
        target.tvOrderFunction = (TextView) finder.castView(view, R.id.tv_order_function, "field 'tvOrderFunction'");
        view = (View) finder.findRequiredView(source, R.id.rl_order_pay, "field 'rlOrderPay'");
        target.rlOrderPay = (RelativeLayout) finder.castView(view, R.id.rl_order_pay, "field 'rlOrderPay'");
    }

    /**
     * Nulls the same fourteen fields that bind assigned, so the holder drops its view references;
     * reading them after this without another bind gives null.
     */
    @Override
    public void unbind(T target) {
        target.tvOrderType = null;
        target.tvOrderStatus = null;
        target.tvOrderTime = null;
        target.ivS = null;
        target.tvOrderAddressStart = null;
        target.tvOrderOwnerStart = null;
        target.rlS = null;
        target.ivE = null;
        target.tvOrderAddressEnd = null;
        target.tvOrderOwnerEnd = null;
        target.viewLine = null;
        target.tvOrderPay = null;
        target.tvOrderFunction = null;
        target.rlOrderPay = null;
    }
}
