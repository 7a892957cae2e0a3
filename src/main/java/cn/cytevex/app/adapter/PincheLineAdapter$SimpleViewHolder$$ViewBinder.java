/*
 * Looks up each view of a pinche list row by resource ID and stores it in the matching field of
 * PincheLineAdapter.SimpleViewHolder, then sets those same fields back to null on unbind. bind
 * must run before the adapter touches any holder field, and every lookup is required, so the row
 * layout has to contain all 21 IDs. Each quoted description names the target field so that a
 * missing or wrongly typed view can be reported against it.
 */
package cn.cytevex.app.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cytevex.app.R;

/**
 * Binds and unbinds the fields of any SimpleViewHolder subtype T; ButterKnife.bind(this, view) in
 * the holder's constructor drives it with the row's root view as source.
 */
public class PincheLineAdapter$SimpleViewHolder$$ViewBinder<T extends cn.cytevex.app.adapter.PincheLineAdapter.SimpleViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.rl_pc_driver, "field 'rlPcDriver'");
    target.rlPcDriver = (RelativeLayout) finder.castView(view, R.id.rl_pc_driver, "field 'rlPcDriver'");
    view = (View) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = (TextView) finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = (View) finder.findRequiredView(source, R.id.tv_pinche_status, "field 'tvPincheStatus'");
    target.tvPincheStatus = (TextView) finder.castView(view, R.id.tv_pinche_status, "field 'tvPincheStatus'");
    // viewStatus1, viewStatus2 and viewPinche are declared as plain View, so they are assigned
    // without a castView check.
    view = (View) finder.findRequiredView(source, R.id.view_status1, "field 'viewStatus1'");
    target.viewStatus1 = view;
    view = (View) finder.findRequiredView(source, R.id.view_status2, "field 'viewStatus2'");
    target.viewStatus2 = view;
    view = (View) finder.findRequiredView(source, R.id.rl_pc_time, "field 'rlPcTime'");
    target.rlPcTime = (RelativeLayout) finder.castView(view, R.id.rl_pc_time, "field 'rlPcTime'");
    view = (View) finder.findRequiredView(source, R.id.tv_line_start, "field 'tvLineStart'");
    target.tvLineStart = (TextView) finder.castView(view, R.id.tv_line_start, "field 'tvLineStart'");
    view = (View) finder.findRequiredView(source, R.id.tv_line_end, "field 'tvLineEnd'");
    target.tvLineEnd = (TextView) finder.castView(view, R.id.tv_line_end, "field 'tvLineEnd'");
    view = (View) finder.findRequiredView(source, R.id.tv_pinche_price, "field 'tvPinchePrice'");
    target.tvPinchePrice = (TextView) finder.castView(view, R.id.tv_pinche_price, "field 'tvPinchePrice'");
    // btnJoin is cast to TextView, not Button, because the holder declares it as TextView; any
    // TextView subclass in the layout satisfies it.
    view = (View) finder.findRequiredView(source, R.id.btn_join, "field 'btnJoin'");
    target.btnJoin = (TextView) finder.castView(view, R.id.btn_join, "field 'btnJoin'");
    view = (View) finder.findRequiredView(source, R.id.tv_seat_join, "field 'tvSeatJoin'");
    target.tvSeatJoin = (TextView) finder.castView(view, R.id.tv_seat_join, "field 'tvSeatJoin'");
    view = (View) finder.findRequiredView(source, R.id.tv_seat_total, "field 'tvSeatTotal'");
    target.tvSeatTotal = (TextView) finder.castView(view, R.id.tv_seat_total, "field 'tvSeatTotal'");
    view = (View) finder.findRequiredView(source, R.id.view_pinche, "field 'viewPinche'");
    target.viewPinche = view;
    view = (View) finder.findRequiredView(source, R.id.spinner_seat, "field 'spinnerSeat'");
    target.spinnerSeat = (Spinner) finder.castView(view, R.id.spinner_seat, "field 'spinnerSeat'");
    view = (View) finder.findRequiredView(source, R.id.tv_pinche_total_price, "field 'tvPincheTotalPrice'");
    target.tvPincheTotalPrice = (TextView) finder.castView(view, R.id.tv_pinche_total_price, "field 'tvPincheTotalPrice'");
    view = (View) finder.findRequiredView(source, R.id.tv_pc_bus_type, "field 'tvDriverPcBusType'");
    target.tvDriverPcBusType = (TextView) finder.castView(view, R.id.tv_pc_bus_type, "field 'tvDriverPcBusType'");
    view = (View) finder.findRequiredView(source, R.id.tv_bus_type, "field 'tvTimeBusType'");
    target.tvTimeBusType = (TextView) finder.castView(view, R.id.tv_bus_type, "field 'tvTimeBusType'");
    view = (View) finder.findRequiredView(source, R.id.rl_choose_seats, "field 'rlChooseSeats'");
    target.rlChooseSeats = (RelativeLayout) finder.castView(view, R.id.rl_choose_seats, "field 'rlChooseSeats'");
    view = (View) finder.findRequiredView(source, R.id.btn_pinche_cancle, "field 'btnPincheCancle'");
    target.btnPincheCancle = (Button) finder.castView(view, R.id.btn_pinche_cancle, "field 'btnPincheCancle'");
    view = (View) finder.findRequiredView(source, R.id.btn_pinche_pay, "field 'btnPinchePay'");
    target.btnPinchePay = (Button) finder.castView(view, R.id.btn_pinche_pay, "field 'btnPinchePay'");
    view = (View) finder.findRequiredView(source, R.id.rl_pinche_pay, "field 'rlPinchePay'");
    target.rlPinchePay = (RelativeLayout) finder.castView(view, R.id.rl_pinche_pay, "field 'rlPinchePay'");
  }

  @Override
  public void unbind(T target) {
    target.rlPcDriver = null;
    target.tvTime = null;
    target.tvPincheStatus = null;
    target.viewStatus1 = null;
    target.viewStatus2 = null;
    target.rlPcTime = null;
    target.tvLineStart = null;
    target.tvLineEnd = null;
    target.tvPinchePrice = null;
    target.btnJoin = null;
    target.tvSeatJoin = null;
    target.tvSeatTotal = null;
    target.viewPinche = null;
    target.spinnerSeat = null;
    target.tvPincheTotalPrice = null;
    target.tvDriverPcBusType = null;
    target.tvTimeBusType = null;
    target.rlChooseSeats = null;
    target.btnPincheCancle = null;
    target.btnPinchePay = null;
    target.rlPinchePay = null;
  }
}
