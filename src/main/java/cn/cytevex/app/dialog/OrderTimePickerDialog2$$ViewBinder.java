/*
 * Connects the views and strings of an OrderTimePickerDialog2 to its fields and click methods.
 * bind looks up the three number pickers and the picker container by id. It routes taps on the
 * cancel button and on the fl_gray view to cancel, and taps on the confirm button to confirm. It
 * then copies five string resources into the label fields. unbind clears only the view fields, so
 * the label strings stay set after unbinding.
 */
package cn.cytevex.app.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cytevex.app.R;

public class OrderTimePickerDialog2$$ViewBinder<T extends cn.cytevex.app.dialog.OrderTimePickerDialog2> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not in the inflated layout, naming the field in its
    // message, so a layout missing any of these views fails here at bind time.
    view = finder.findRequiredView(source, R.id.np_date, "field 'npDate'");
    target.npDate = finder.castView(view, R.id.np_date, "field 'npDate'");
    view = finder.findRequiredView(source, R.id.np_hour, "field 'npHour'");
    target.npHour = finder.castView(view, R.id.np_hour, "field 'npHour'");
    view = finder.findRequiredView(source, R.id.np_minute, "field 'npMinute'");
    target.npMinute = finder.castView(view, R.id.np_minute, "field 'npMinute'");
    view = finder.findRequiredView(source, R.id.date_time_picker, "field 'llDateTimePicker'");
    target.llDateTimePicker = finder.castView(view, R.id.date_time_picker, "field 'llDateTimePicker'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "method 'cancel'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so a fast double tap does not start
    // the hide animation twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.cancel(p0);
      }
    });
    // The fl_gray view shares the cancel method with the cancel button, so tapping it closes the
    // dialog without reporting a time.
    view = finder.findRequiredView(source, R.id.fl_gray, "method 'cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.cancel(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_confirm, "method 'confirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.confirm(p0);
      }
    });
    // The strings come from the resources of the context behind source, so they follow the current
    // locale.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.sToday = res.getString(R.string.text_today);
    target.sTomorrow = res.getString(R.string.text_tomorrow);
    target.sMonthDayFormat = res.getString(R.string.text_month_day_format);
    target.sHour = res.getString(R.string.text_hour2);
    target.sMinute = res.getString(R.string.text_minute);
  }

  @Override public void unbind(T target) {
    target.npDate = null;
    target.npHour = null;
    target.npMinute = null;
    target.llDateTimePicker = null;
  }
}
