/*
 * Combines a DatePicker and a 24-hour TimePicker in a vertical layout, both set to the current
 * moment; each picker's change listener calls notifyChanged, which reads both pickers and reports
 * the full date and time in one callback.
 */
package cn.cytevex.ui.widget.dialog.time;

import android.content.Context;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * A date picker and a 24-hour time picker side by side, starting at now. Every change reports
 * the whole picked moment.
 */
public class DateTimePicker extends LinearLayout {

    private final DatePicker datePicker;
    private final TimePicker timePicker;
    private OnDateTimeChangedListener listener;

    public DateTimePicker(Context context) {
        super(context);
        setOrientation(VERTICAL);
        Calendar now = Calendar.getInstance();
        datePicker = new DatePicker(context);
        timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        // Hour and minute are set before the time listener is attached, so this setup reports
        // nothing.
        timePicker.setHour(now.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(now.get(Calendar.MINUTE));
        // init sets the starting date and the change listener in one call, using the same now as
        // the time.
        datePicker.init(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH),
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int month, int day) {
                        notifyChanged();
                    }
                });
        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hour, int minute) {
                notifyChanged();
            }
        });
        addView(datePicker);
        addView(timePicker);
    }

    private void notifyChanged() {
        if (listener != null) {
            // Month is zero-based as in Calendar, so picking 5 March reports month 2; hour runs 0
            // to 23.
            listener.onDateTimeChanged(this, datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                    timePicker.getHour(), timePicker.getMinute());
        }
    }

    public void setOnDateTimeChangedListener(OnDateTimeChangedListener listener) {
        // Null is allowed and simply stops the reports.
        this.listener = listener;
    }

    public interface OnDateTimeChangedListener {
        void onDateTimeChanged(DateTimePicker view, int year, int month, int day, int hour, int minute);
    }
}
