/*
 * Finds the required checkbox with ID cb_item_bus_run_date in a RunTimeAdapter cell, casts it and
 * stores it in ViewHolder.cbItemBusRunDate, and clears that field on unbind.
 */
package cn.cytevex.app.adapter;

import android.view.View;
import android.widget.CheckBox;

import butterknife.ButterKnife;

import cn.cytevex.app.R;

public class RunTimeAdapter$ViewHolder$$ViewBinder<T extends cn.cytevex.app.adapter.RunTimeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.cb_item_bus_run_date, "field 'cbItemBusRunDate'");
    target.cbItemBusRunDate = (CheckBox) finder.castView(view, R.id.cb_item_bus_run_date, "field 'cbItemBusRunDate'");
  }

  @Override
  public void unbind(T target) {
    target.cbItemBusRunDate = null;
  }
}
