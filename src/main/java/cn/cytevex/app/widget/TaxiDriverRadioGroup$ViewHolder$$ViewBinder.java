/*
 * Binds the six views of a driver row (status dot, name, phone, distance, choose button and
 * tv_dis) onto the holder's fields, and unbind nulls all six. Each lookup goes through
 * findRequiredView, so the row layout must contain every id or binding fails. castView then
 * converts each view to its field's type.
 */
package cn.cytevex.app.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cytevex.app.R;

public class TaxiDriverRadioGroup$ViewHolder$$ViewBinder<T extends cn.cytevex.app.widget.TaxiDriverRadioGroup.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_taxi_driver_dot, "field 'ivTaxiDriverDot'");
    target.ivTaxiDriverDot = (ImageView) finder.castView(view, R.id.iv_taxi_driver_dot, "field 'ivTaxiDriverDot'");
    view = (View) finder.findRequiredView(source, R.id.tv_taxi_driver_name, "field 'tvTaxiDriverName'");
    target.tvTaxiDriverName = (TextView) finder.castView(view, R.id.tv_taxi_driver_name, "field 'tvTaxiDriverName'");
    view = (View) finder.findRequiredView(source, R.id.tv_taxi_driver_phone, "field 'tvTaxiDriverPhone'");
    target.tvTaxiDriverPhone = (TextView) finder.castView(view, R.id.tv_taxi_driver_phone, "field 'tvTaxiDriverPhone'");
    view = (View) finder.findRequiredView(source, R.id.tv_taxi_distance, "field 'tvTaxiDistance'");
    target.tvTaxiDistance = (TextView) finder.castView(view, R.id.tv_taxi_distance, "field 'tvTaxiDistance'");
    // The choose button is held as a TextView, so a Button or any other TextView subclass in the
    // layout satisfies the cast.
    view = (View) finder.findRequiredView(source, R.id.btn_choose_driver, "field 'btnChooseDriver'");
    target.btnChooseDriver = (TextView) finder.castView(view, R.id.btn_choose_driver, "field 'btnChooseDriver'");
    view = (View) finder.findRequiredView(source, R.id.tv_dis, "field 'tvDis'");
    target.tvDis = (TextView) finder.castView(view, R.id.tv_dis, "field 'tvDis'");
  }

  @Override public void unbind(T target) {
    target.ivTaxiDriverDot = null;
    target.tvTaxiDriverName = null;
    target.tvTaxiDriverPhone = null;
    target.tvTaxiDistance = null;
    target.btnChooseDriver = null;
    target.tvDis = null;
  }
}
