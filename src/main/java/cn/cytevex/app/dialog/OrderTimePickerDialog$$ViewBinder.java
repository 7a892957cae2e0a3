/*
 * Binds an OrderTimePickerDialog to its inflated layout by looking up the three picker wheels and
 * the picker container, attaching click handlers, and loading five display strings from resources.
 * Three views are wired to click handlers: two call cancel and one calls confirm. unbind undoes
 * only the view lookups.
 */
package cn.cytevex.app.dialog;

import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cytevex.app.R;
import cn.cytevex.ui.widget.picker.QNumberPicker;

public class OrderTimePickerDialog$$ViewBinder<T extends OrderTimePickerDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports an error naming the quoted field when the id is missing from
    // source, so a layout without any of these views fails at bind time rather than later.
    view = finder.findRequiredView(source, R.id.np_date, "field 'npDate'");
    target.npDate = (QNumberPicker) finder.castView(view, R.id.np_date, "field 'npDate'");
    view = finder.findRequiredView(source, R.id.np_hour, "field 'npHour'");
    target.npHour = (QNumberPicker) finder.castView(view, R.id.np_hour, "field 'npHour'");
    view = finder.findRequiredView(source, R.id.np_minute, "field 'npMinute'");
    target.npMinute = (QNumberPicker) finder.castView(view, R.id.np_minute, "field 'npMinute'");
    view = finder.findRequiredView(source, R.id.date_time_picker, "field 'llDateTimePicker'");
    target.llDateTimePicker = (LinearLayout) finder.castView(view, R.id.date_time_picker, "field 'llDateTimePicker'");
    // Both the cancel button and the fl_gray area call cancel, so tapping the backdrop behaves
    // like pressing cancel.
    view = finder.findRequiredView(source, R.id.btn_cancel, "method 'cancel'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, which keeps a quick double tap from running cancel or confirm twice.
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
    // The strings are resolved once, at bind time, from the context of source.
    Resources res = finder.getContext(source).getResources();
    target.sToday = res.getString(R.string.text_today);
    target.sTomorrow = res.getString(R.string.text_tomorrow);
    target.sMonthDayFormat = res.getString(R.string.text_month_day_format);
    target.sHour = res.getString(R.string.text_hour2);
    target.sMinute = res.getString(R.string.text_minute);
  }

  /**
   * Only the view references are cleared; the string fields and the click listeners set in bind
   * are left as they are.
   */
  @Override public void unbind(final T target) {
    target.npDate = null;
    target.npHour = null;
    target.npMinute = null;
    target.llDateTimePicker = null;
  }
}
