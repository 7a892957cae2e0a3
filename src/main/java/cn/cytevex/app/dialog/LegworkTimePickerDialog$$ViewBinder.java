/*
 * Wires a LegworkTimePickerDialog to its inflated layout. bind finds the three number pickers and
 * the picker container, and fails if any id is absent. It stores them in the dialog's fields. It
 * sends clicks on the cancel button and on the fl_gray view to cancel, and clicks on the confirm
 * button to confirm. Last, it loads the three label strings from resources. unbind clears only the
 * four view fields, so the strings stay set after the view is gone.
 */
package cn.cytevex.app.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cytevex.app.R;
import cn.cytevex.ui.widget.picker.QNumberPicker;

public class LegworkTimePickerDialog$$ViewBinder<T extends LegworkTimePickerDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.np_date, "field 'npDate'");
    target.npDate = finder.castView(view, R.id.np_date, "field 'npDate'");
    view = finder.findRequiredView(source, R.id.np_hour, "field 'npHour'");
    target.npHour = finder.castView(view, R.id.np_hour, "field 'npHour'");
    view = finder.findRequiredView(source, R.id.np_minute, "field 'npMinute'");
    target.npMinute = finder.castView(view, R.id.np_minute, "field 'npMinute'");
    view = finder.findRequiredView(source, R.id.date_time_picker, "field 'llDateTimePicker'");
    target.llDateTimePicker = finder.castView(view, R.id.date_time_picker, "field 'llDateTimePicker'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "method 'cancel'");
    // ButterKnife's debouncing listener ignores a click that arrives before the previous one has
    // been handled, so a double tap does not start the hide animation twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_gray, "method 'cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_confirm, "method 'confirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm(p0);
      }
    });
    // The strings are read here, during bind, because onCreateView needs sMonthDayFormat right
    // after binding to build its date formatter.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.sMonthDayFormat = res.getString(R.string.text_month_day_format);
    target.sHour = res.getString(R.string.text_hour2);
    target.sMinute = res.getString(R.string.text_minute);
  }

  @Override
  public void unbind(T target) {
    target.npDate = null;
    target.npHour = null;
    target.npMinute = null;
    target.llDateTimePicker = null;
  }
}
