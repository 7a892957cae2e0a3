// Replacement for the pickerview library's TimePickerView: wheels for the fields of its type; submit
// reports that time, kept within the range given.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {
    public enum Type {
        YEAR_MONTH_DAY(Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH),
        HOURS_MINS(Calendar.HOUR_OF_DAY, Calendar.MINUTE),
        MONTH_DAY_HOUR_MIN(Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE);

        final int[] fields;

        Type(int... fields) {
            this.fields = fields;
        }
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private final OnTimeSelectListener listener;
    private Type type = Type.YEAR_MONTH_DAY;
    private Calendar start, end;
    private NumberPicker[] wheels;

    TimePickerView(Context context, OnTimeSelectListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    View createContent() {
        LinearLayout row = new LinearLayout(context);
        Calendar now = clamp(Calendar.getInstance());
        wheels = new NumberPicker[type.fields.length];
        for (int i = 0; i < wheels.length; i++) {
            int field = type.fields[i];
            NumberPicker w = new NumberPicker(context);
            w.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            if (field == Calendar.YEAR) {
                // Without a range, the years here run ten either side of now; the library defaults
                // to a fixed span of years.
                w.setMinValue(start != null ? start.get(Calendar.YEAR) : now.get(Calendar.YEAR) - 10);
                w.setMaxValue(end != null ? end.get(Calendar.YEAR) : now.get(Calendar.YEAR) + 10);
            } else {
                // Months are shown from 1; the calendar counts them from 0.
                int offset = field == Calendar.MONTH ? 1 : 0;
                w.setMinValue(now.getActualMinimum(field) + offset);
                // Here the day wheel always runs to 31, and a day past the month's end is cut back
                // on submit; the library changes the day wheel's range with the month.
                w.setMaxValue(field == Calendar.DAY_OF_MONTH ? 31 : now.getActualMaximum(field) + offset);
            }
            w.setValue(now.get(field) + (field == Calendar.MONTH ? 1 : 0));
            wheels[i] = w;
            row.addView(w, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        return row;
    }

    private Calendar clamp(Calendar c) {
        if (start != null && c.before(start)) c.setTimeInMillis(start.getTimeInMillis());
        if (end != null && c.after(end)) c.setTimeInMillis(end.getTimeInMillis());
        return c;
    }

    @Override
    void onSubmit() {
        Calendar c = clamp(Calendar.getInstance());
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        for (int i = 0; i < wheels.length; i++) {
            int field = type.fields[i], value = wheels[i].getValue();
            if (field == Calendar.MONTH) {
                c.set(Calendar.DAY_OF_MONTH, 1);
                value -= 1;
            }
            if (field == Calendar.DAY_OF_MONTH) value = Math.min(value, c.getActualMaximum(Calendar.DAY_OF_MONTH));
            c.set(field, value);
        }
        if (listener != null) listener.onTimeSelect(clamp(c).getTime(), null);
    }

    public static class Builder {
        private final TimePickerView view;

        public Builder(Context context, OnTimeSelectListener listener) {
            view = new TimePickerView(context, listener);
        }

        public Builder setType(Type type) {
            view.type = type;
            return this;
        }

        public Builder setRangDate(Calendar start, Calendar end) {
            view.start = start;
            view.end = end;
            return this;
        }

        public Builder setTitleText(String text) {
            view.titleText = text;
            return this;
        }

        public Builder setCancelColor(int color) {
            view.cancelColor = color;
            return this;
        }

        public Builder setSubmitColor(int color) {
            view.submitColor = color;
            return this;
        }

        public TimePickerView build() {
            return view;
        }
    }
}
