/*
 * Looks up the six views that the driver's matched-passenger screen needs by their layout ids,
 * casts each one to its field's type and stores it on the activity; no click handlers are
 * attached. unbind sets the same six fields back to null, so a new field needs both a lookup pair
 * in bind and a matching null here.
 */
package cn.cytevex.app.biz.sfc;

import android.view.View;

import butterknife.ButterKnife;

import cn.cytevex.app.R;

public class SfDriverGetCustomerActivity$$ViewBinder<T extends cn.cytevex.app.biz.sfc.SfDriverGetCustomerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_my_orders, "field 'lvMyOrders'");
    target.lvMyOrders = finder.castView(view, R.id.lv_my_orders, "field 'lvMyOrders'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.state_layout, "field 'stateLayout'");
    target.stateLayout = finder.castView(view, R.id.state_layout, "field 'stateLayout'");
    view = finder.findRequiredView(source, R.id.tv_sl_customer, "field 'tvSlCustomer'");
    target.tvSlCustomer = finder.castView(view, R.id.tv_sl_customer, "field 'tvSlCustomer'");
    // The sort spinner's listener is set by the activity itself in initSpinner, not here.
    view = finder.findRequiredView(source, R.id.spinner_sort, "field 'spinnerSort'");
    target.spinnerSort = finder.castView(view, R.id.spinner_sort, "field 'spinnerSort'");
    view = finder.findRequiredView(source, R.id.rl_order_head, "field 'rlOrderHead'");
    target.rlOrderHead = finder.castView(view, R.id.rl_order_head, "field 'rlOrderHead'");
  }

  @Override
  public void unbind(T target) {
    target.lvMyOrders = null;
    target.refreshLayout = null;
    target.stateLayout = null;
    target.tvSlCustomer = null;
    target.spinnerSort = null;
    target.rlOrderHead = null;
  }
}
