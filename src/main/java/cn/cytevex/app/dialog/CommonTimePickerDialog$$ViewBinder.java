/*
 * Wires the time picker dialog's views, click handlers and label strings from an inflated layout.
 * bind looks up each required view by id, casts it and stores it on the target, then attaches
 * click listeners that send btn_cancel and fl_gray to cancel and btn_confirm to confirm, and
 * finally reads five strings from the source's resources. unbind clears only the four view fields.
 */
package cn.cytevex.app.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cytevex.app.R;

public class CommonTimePickerDialog$$ViewBinder<T extends CommonTimePickerDialog>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.np_date, "field 'npDate'");
    target.npDate = finder.castView(view, R.id.np_date, "field 'npDate'");
    view = finder.findRequiredView(source, R.id.np_hour, "field 'npHour'");
    target.npHour = finder.castView(view, R.id.np_hour, "field 'npHour'");
    view = finder.findRequiredView(source, R.id.np_minute, "field 'npMinute'");
    target.npMinute = finder.castView(view, R.id.np_minute, "field 'npMinute'");
    view = finder.findRequiredView(source, R.id.date_time_picker, "field 'llDateTimePicker'");
    target.llDateTimePicker = finder.castView(view, R.id.date_time_picker, "field 'llDateTimePicker'");
    // Two separate listeners route both btn_cancel and fl_gray to the same cancel method.
    view = finder.findRequiredView(source, R.id.btn_cancel, "method 'cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cancel(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_gray, "method 'cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cancel(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_confirm, "method 'confirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.confirm(p0);
      }
    });
    // The strings are read once, from the source's context, so they reflect its resources at bind
    // time.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.sToday = res.getString(R.string.text_today);
    target.sTomorrow = res.getString(R.string.text_tomorrow);
    target.sMonthDayFormat = res.getString(R.string.text_month_day_format);
    target.sHour = res.getString(R.string.text_hour2);
    target.sMinute = res.getString(R.string.text_minute);
  }

  /**
   * The string fields and the click listeners set in bind are left in place.
   */
  @Override public void unbind(T target) {
    target.npDate = null;
    target.npHour = null;
    target.npMinute = null;
    target.llDateTimePicker = null;
  }
}
