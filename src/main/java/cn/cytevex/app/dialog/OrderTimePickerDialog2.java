/*
 * A dialog fragment for choosing a time in 5-minute steps, from a start roughly 15 to 20 minutes
 * ahead of now to 24 hours after that start, shown as three linked pickers for day, hour and
 * minute. onResume computes that window and calls updateDateControl, which rebuilds the day labels
 * and then cascades into updateHourControl and updateMinuteControl. Each picker's change listener
 * rebuilds only the pickers after it. Every update step pulls the shared mSelectDate back onto a
 * listed entry when it falls outside the list. Confirm hands mSelectDate to the callback, and both
 * confirm and cancel slide the panel out before dismissing.
 */
package cn.cytevex.app.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cytevex.app.R;
import cn.cytevex.app.commlib.base.BaseDialogFragment;
import cn.cytevex.app.commlib.utils.AnimationUtils;
import cn.cytevex.ui.widget.picker.QNumberPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class OrderTimePickerDialog2 extends BaseDialogFragment {

    /**
     * Step between listed minutes, so an hour holds at most 12 entries, 0 to 55. Start minutes
     * from onResume are always multiples of it.
     */
    private static final int MINUTE_LEVEL = 5;
    @Bind(R.id.np_date)
    QNumberPicker npDate;
    @Bind(R.id.np_hour)
    QNumberPicker npHour;
    @Bind(R.id.np_minute)
    QNumberPicker npMinute;
    @Bind(R.id.date_time_picker)
    LinearLayout llDateTimePicker;

    /**
     * The hour and minute suffixes are appended to numbers to build labels, and later stripped off
     * again to parse a picked label back into a number.
     */
    @BindString(R.string.text_today)
    String sToday;
    @BindString(R.string.text_tomorrow)
    String sTomorrow;
    @BindString(R.string.text_month_day_format)
    String sMonthDayFormat;
    @BindString(R.string.text_hour2)
    String sHour;
    @BindString(R.string.text_minute)
    String sMinute;


    /**
     * Shared by cancel and confirm, so the dialog is dismissed only once the slide-out animation
     * has finished.
     */
    Animation.AnimationListener hideListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            dismiss();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    /**
     * Closes without notifying the callback, even if the pickers have already changed mSelectDate.
     */
    @OnClick({R.id.btn_cancel, R.id.fl_gray})
    public void cancel(View view) {
        AnimationUtils.hiddenViewVertical(llDateTimePicker, false)
                .setAnimationListener(hideListener);
    }

    /**
     * The callback receives mSelectDate itself, not a copy, before the hide animation starts.
     */
    @OnClick(R.id.btn_confirm)
    public void confirm(View view) {
        if (mOrderTimePickListener != null)
            mOrderTimePickListener.onOrderTimePick(mSelectDate);
        AnimationUtils.hiddenViewVertical(llDateTimePicker, false)
                .setAnimationListener(hideListener);
    }

    /**
     * mStartDate and mEndDate are set in onResume and bound the selectable range. mSelectDate is
     * the current choice, set by newInstance or restored in onCreate.
     */
    private Calendar mStartDate;
    private Calendar mEndDate;
    private Calendar mSelectDate;
    /**
     * A reused two-entry label array for npDate, whose range is fixed at 0 to 1.
     */
    private String[] mDateDisplayValues = new String[2];

    OnOrderTimePickListener mOrderTimePickListener;

    /**
     * Copies the selection, so later picker changes leave the caller's Calendar untouched. It also
     * stores the millis under select_time so onCreate can rebuild the selection when the fragment
     * is recreated without this method.
     */
    public static OrderTimePickerDialog2 newInstance(Calendar select,
                                                     OnOrderTimePickListener orderTimePickListener) {
        OrderTimePickerDialog2 dialog = new OrderTimePickerDialog2();
        dialog.mOrderTimePickListener = orderTimePickListener;
        dialog.mSelectDate = Calendar.getInstance();
        dialog.mSelectDate.setTimeInMillis(select.getTimeInMillis());
        Bundle args = new Bundle();
        args.putLong("select_time", select.getTimeInMillis());
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
        // Restores only when newInstance has not already set mSelectDate. That is the case when
        // the system recreates the fragment from its arguments.
        if (mSelectDate == null && getArguments() != null) {
            mSelectDate = Calendar.getInstance();
            mSelectDate.setTimeInMillis(getArguments().getLong("select_time"));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The transparent background and full-size window let the inflated layout draw its own
        // backdrop over the whole screen.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.order_time_picker_dialog, container);
        ButterKnife.bind(this, view);

        // 设置数字选择器的可点击可编辑响应
        npDate.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        npHour.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        npMinute.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // 设置数字分割线颜色
        npDate.setNumberPickerDividerColor();
        npHour.setNumberPickerDividerColor();
        npMinute.setNumberPickerDividerColor();

        // Listeners are attached here, but values are first filled in onResume.
        // NumberPicker.setValue does not fire them, so the update methods can set positions
        // without recursion.
        npDate.setOnValueChangedListener(mOnDateChangedListener);
        npHour.setOnValueChangedListener(mOnHourChangedListener);
        npMinute.setOnValueChangedListener(mOnMinuteChangedListener);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        Calendar startCalendar = Calendar.getInstance();
        startCalendar.set(Calendar.SECOND, 0);
        startCalendar.set(Calendar.MILLISECOND, 0);
        // Rounds the minute up to a multiple of 5 and adds 15. For minute 7, ceil(1.4) = 2 and 5 *
        // (3 + 2) = 25. Minute 58 gives 75, which the lenient Calendar carries to minute 15 of the
        // next hour, possibly on the next day.
        double min = 5.0 * (3 + Math.ceil(startCalendar.get(Calendar.MINUTE) / 5.0f));
        startCalendar.set(Calendar.MINUTE, (int) min);
        mStartDate = (Calendar) startCalendar.clone();

        // endCalendar is the same object as startCalendar. The clone above keeps mStartDate from
        // moving with it, so mEndDate ends up 24 hours after mStartDate.
        Calendar endCalendar = startCalendar;
        endCalendar.add(Calendar.HOUR_OF_DAY, 24);
        mEndDate = endCalendar;

        // Rebuilds all three pickers each time the fragment resumes, so the window moves forward
        // with the clock.
        updateDateControl();

        AnimationUtils.showViewVertical(llDateTimePicker, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void updateDateControl() {
        // Clearing the labels first keeps the picker from checking a new range against the
        // previous label array.
        npDate.setDisplayedValues(null);
        Calendar calendar = Calendar.getInstance();
        // Only DAY_OF_MONTH is compared. The start is today unless the rounding pushed it past
        // midnight, for example 23:50 becoming 00:05. In that case the first label is tomorrow and
        // the second is the following day formatted as month and day.
        if (mStartDate.get(Calendar.DAY_OF_MONTH) == calendar.get(Calendar.DAY_OF_MONTH)) {
            mDateDisplayValues[0] = sToday;
            mDateDisplayValues[1] = sTomorrow;
        } else {
            mDateDisplayValues[0] = sTomorrow;
            Calendar calendarTemp = (Calendar) mStartDate.clone();
            // Adding one to DAY_OF_MONTH relies on the lenient Calendar to roll over at month end.
            calendarTemp.set(Calendar.DAY_OF_MONTH,
                    calendarTemp.get(Calendar.DAY_OF_MONTH) + 1);
            mDateDisplayValues[1] = (String) DateFormat.format(sMonthDayFormat,
                    calendarTemp);

        }
        npDate.setMinValue(0);
        npDate.setMaxValue(1);
        npDate.setDisplayedValues(mDateDisplayValues);
        // Index is the number of days between start and selection. A selection before the start,
        // or more than a day after it, is replaced by the start itself.
        if (!mSelectDate.before(mStartDate) && differentDays(mStartDate, mSelectDate) <= 1) {
            npDate.setValue(differentDays(mStartDate, mSelectDate));
        } else {
            npDate.setValue(0);
            mSelectDate.setTimeInMillis(mStartDate.getTimeInMillis());
        }
        npDate.invalidate();
        // Cascades into the hour list, which in turn rebuilds the minute list.
        updateHourControl();
    }

    private void updateHourControl() {
        npHour.setDisplayedValues(null);
        List<String> timePick = new ArrayList<String>();
        // On the start day, hours run from the start hour to 23. On the next day they run from 0
        // to the end hour, which is the start hour again. For example, start 14:25 gives 14 to 23
        // (10 entries) today and 0 to 14 (15 entries) tomorrow.
        if (mStartDate.get(Calendar.DAY_OF_MONTH) == mSelectDate
                .get(Calendar.DAY_OF_MONTH)) {
            for (int iHour = mStartDate.get(Calendar.HOUR_OF_DAY); iHour < 24; iHour++) {
                timePick.add(iHour + sHour);
            }
        } else {
            int iHour = mEndDate.get(Calendar.HOUR_OF_DAY);
            for (int i = 0; i <= iHour; i++) {
                timePick.add(i + sHour);
            }
        }

        npHour.setMinValue(0);
        npHour.setMaxValue(timePick.size() - 1);
        npHour.setDisplayedValues(timePick.toArray(new String[timePick.size()]));
        // The selected hour is matched by its label text. If it is not listed, the picker goes to
        // index 0 and mSelectDate's hour is set by stripping the sHour suffix from the first
        // label.
        String tempValue = mSelectDate.get(Calendar.HOUR_OF_DAY) + sHour;
        if (timePick.contains(tempValue)) {
            npHour.setValue(timePick.indexOf(tempValue));
        } else {
            npHour.setValue(0);
            mSelectDate.set(Calendar.HOUR_OF_DAY,
                    Integer.parseInt(timePick.get(0).replace(
                            sHour, "")));
        }
        npHour.invalidate();
        updateMinuteControl();
    }

    private void updateMinuteControl() {
        npMinute.setDisplayedValues(null);
        List<String> timePick = new ArrayList<String>();
        // There are three cases: within the start hour minutes run from the start minute to 55,
        // within the end hour from 0 to the end minute, and otherwise from 0 to 55. With start
        // 14:25, hour 14 today lists 25 to 55 (7 entries) and hour 14 tomorrow lists 0 to 25 (6
        // entries).
        if (mStartDate.get(Calendar.DAY_OF_MONTH) == mSelectDate
                .get(Calendar.DAY_OF_MONTH)
                && mStartDate.get(Calendar.HOUR_OF_DAY) == mSelectDate
                .get(Calendar.HOUR_OF_DAY)) {
            for (int iMinute = mStartDate.get(Calendar.MINUTE); iMinute < 60; iMinute += MINUTE_LEVEL) {
                timePick.add(iMinute + sMinute);
            }
        } else if (mEndDate.get(Calendar.DAY_OF_MONTH) == mSelectDate
                .get(Calendar.DAY_OF_MONTH)
                && mEndDate.get(Calendar.HOUR_OF_DAY) == mSelectDate
                .get(Calendar.HOUR_OF_DAY)) {
            int iMinute = mEndDate.get(Calendar.MINUTE);
            for (int i = 0; i <= iMinute; i += MINUTE_LEVEL) {
                timePick.add(i + sMinute);
            }
        } else {
            for (int iMinute = 0; iMinute < 60; iMinute += MINUTE_LEVEL) {
                timePick.add(iMinute + sMinute);
            }
        }

        npMinute.setMinValue(0);
        npMinute.setMaxValue(timePick.size() - 1);
        npMinute.setDisplayedValues(timePick.toArray(new String[timePick.size()]));
        // As with hours, a minute that is not listed snaps to the first entry. That covers a
        // minute before the start, or one that is not a multiple of 5.
        String tempValue = mSelectDate.get(Calendar.MINUTE) + sMinute;
        if (timePick.contains(tempValue)) {
            npMinute.setValue(timePick.indexOf(tempValue));
        } else {
            npMinute.setValue(0);
            mSelectDate.set(Calendar.MINUTE,
                    Integer.parseInt(timePick.get(0).replace(
                            sMinute, "")));
        }
        npMinute.invalidate();
    }

    private NumberPicker.OnValueChangeListener mOnDateChangedListener = new NumberPicker.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            // The index counts days after the start, so the difference moves the selection by that
            // many days and keeps its hour and minute. updateHourControl then clamps them to the
            // new day's range.
            mSelectDate.add(Calendar.DAY_OF_MONTH, newVal - oldVal);
            updateHourControl();
        }
    };

    private NumberPicker.OnValueChangeListener mOnHourChangedListener = new NumberPicker.

            OnValueChangeListener() {
        @Override

        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            // The hour is read back from the label because the index is only a position in a list
            // that may begin at the start hour.
            int iHour = Integer.parseInt(picker
                    .getDisplayedValues()[newVal].replace(sHour, ""));
            mSelectDate.set(Calendar.HOUR_OF_DAY, iHour);
            updateMinuteControl();
        }
    };

    private NumberPicker.OnValueChangeListener mOnMinuteChangedListener = new NumberPicker.

            OnValueChangeListener() {
        @Override

        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            // Sets only the minute, since no later picker depends on it.
            int iMinute = Integer.parseInt(picker
                    .getDisplayedValues()[newVal].replace(sMinute, ""));
            mSelectDate.set(Calendar.MINUTE, iMinute);
        }
    };

    /**
     * Counts calendar days from cal1 to cal2, ignoring the time of day. It takes the day-of-year
     * difference and adds the length of each whole year from cal1's year up to cal2's, using the
     * Gregorian leap rule. For example, day 365 of a 365-day year to day 1 of the next gives (1 -
     * 365) + 365 = 1.
     */
    public static int differentDays(Calendar cal1, Calendar cal2) {
        int day1 = cal1.get(Calendar.DAY_OF_YEAR);
        int day2 = cal2.get(Calendar.DAY_OF_YEAR);

        int year1 = cal1.get(Calendar.YEAR);
        int year2 = cal2.get(Calendar.YEAR);

        if (year1 != year2)    //不同年
        {
            int timeDistance = 0;
            for (int i = year1; i < year2; i++) {
                if (i % 4 == 0 && i % 100 != 0 || i % 400 == 0)    //闰年
                {
                    timeDistance += 366;
                } else    //不是闰年
                {
                    timeDistance += 365;
                }
            }

            int dayDecade = (day2 - day1) + timeDistance;

            return dayDecade;
        } else  //同一年
        {
            // The same-year branch also prints the difference to standard output.
            System.out.println("判断day2 - day1 : " + (day2 - day1));
            return day2 - day1;
        }
    }

    /**
     * Receives the dialog's own mSelectDate when confirm is pressed.
     */
    public interface OnOrderTimePickListener {
        void onOrderTimePick(Calendar calendar);
    }
}
