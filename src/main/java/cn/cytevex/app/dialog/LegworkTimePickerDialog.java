/*
 * Shows a day, hour and quarter-hour picker for an order time, bounded below by the next full
 * hour, and hands the chosen Calendar to a listener on confirm. The three columns form a cascade:
 * updateDateControl rebuilds the day list and calls updateHourControl, which calls
 * updateMinuteControl. Each value listener edits mSelectDate and then rebuilds only the columns
 * after its own. mSelectDate is the shared state that every step reads and corrects. mFirstDate,
 * recomputed in onResume, sets the lower bound. Only newInstance sets mSelectDate, so the dialog
 * has to be created through it.
 */
package cn.cytevex.app.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import cn.cytevex.app.commlib.utils.TimeUtil;
import cn.cytevex.ui.widget.picker.QNumberPicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 订单时间选择器
 */
public class LegworkTimePickerDialog extends BaseDialogFragment
{
    @BindString(R.string.text_month_day_format)
    String sMonthDayFormat;

    @BindString(R.string.text_hour2)
    String sHour;
    @BindString(R.string.text_minute)
    String sMinute;

    /**
     * Shared by cancel and confirm: the dialog is dismissed only when the picker's hide animation
     * ends, so the panel animates out instead of vanishing at once.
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
     * Built in onCreateView from the bound month-day format and used only to format the day
     * labels.
     */
    private SimpleDateFormat sdf;
    private String[] mDateDisplayValues;

    @OnClick({R.id.btn_cancel, R.id.fl_gray})
    public void cancel(View view)
    {
        AnimationUtils.hiddenViewVertical(llDateTimePicker, false).setAnimationListener(hideListener);
    }

    @OnClick(R.id.btn_confirm)
    public void confirm(View view)
    {
        // A missing listener is allowed; the dialog then just closes. The listener receives the
        // field's own Calendar object, not a copy.
        if (mOrderTimePickListener != null) {
            mOrderTimePickListener.onOrderTimePick(mSelectDate);
        }

        AnimationUtils.hiddenViewVertical(llDateTimePicker, false).setAnimationListener(hideListener);
    }

    /**
     * 时间选择完成回调
     */
    public interface OnOrderTimePickListener
    {
        void onOrderTimePick(Calendar time);
    }

    OnOrderTimePickListener mOrderTimePickListener;

    /**
     * Set in onResume to the next full hour; the day index and the first-day hour and minute
     * bounds are all measured from it.
     */
    private Calendar mFirstDate; // 起始可选时间
    private Calendar mSelectDate; // 已选择的时间

    @Bind(R.id.np_date)
    QNumberPicker npDate;

    @Bind(R.id.np_hour)
    QNumberPicker npHour;

    @Bind(R.id.np_minute)
    QNumberPicker npMinute;

    @Bind(R.id.date_time_picker)
    LinearLayout llDateTimePicker;

    /**
     * 启动一个时间选择器
     * @param select 已选择的时间
     * @param orderTimePickListener 完成回调
     * @return 时间选择器
     */
    public static LegworkTimePickerDialog newInstance(Calendar select, OnOrderTimePickListener orderTimePickListener)
    {
        LegworkTimePickerDialog fragment = new LegworkTimePickerDialog();
        fragment.mOrderTimePickListener = orderTimePickListener;
        fragment.mSelectDate = Calendar.getInstance();
        // Only the instant is copied into a fresh Calendar, so the picker's edits never touch the
        // caller's select object; select must be non-null.
        fragment.mSelectDate.setTimeInMillis(select.getTimeInMillis());

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // 设置弹框参数
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // -1 is MATCH_PARENT for width and height. Together with the transparent background, this
        // lets the layout, including the fl_gray area, cover the whole window.
        window.setLayout(-1, -1);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.order_time_picker_dialog, container);

        // Binding must come first: it fills sMonthDayFormat, which the next line needs, and the
        // picker fields used below.
        ButterKnife.bind(this, view);

        sdf = new SimpleDateFormat(sMonthDayFormat);

        // Blocking descendant focus keeps each picker's inner text field from taking focus, so
        // values change by scrolling rather than typing.
        npDate.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        npHour.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        npMinute.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        npDate.setNumberPickerDividerColor();
        npHour.setNumberPickerDividerColor();
        npMinute.setNumberPickerDividerColor();

        // NumberPicker.setValue does not fire these listeners, which is why each update method
        // calls the next one itself.
        npDate.setOnValueChangedListener(mOnDateChangedListener);
        npHour.setOnValueChangedListener(mOnHourChangedListener);
        npMinute.setOnValueChangedListener(mOnMinuteChangedListener);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();


        Calendar nowDate = Calendar.getInstance();
        // Rounds up to the next full hour. At 14:20 it adds 40 minutes, giving 15:00; at 14:00 it
        // adds 60, also giving 15:00. So mFirstDate is always a later hour than now. Seconds and
        // milliseconds are left as they are.
        int zeroTime = (60 - nowDate.get(Calendar.MINUTE));
        nowDate.add(Calendar.MINUTE, zeroTime);
        mFirstDate = nowDate;

        // Done on every resume, so the bounds follow the clock, and the whole cascade is rebuilt
        // from the day column down.
        updateDateControl();

        AnimationUtils.showViewVertical(llDateTimePicker, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    // 日期选择
    private NumberPicker.OnValueChangeListener mOnDateChangedListener = new NumberPicker.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal)
        {
            // Shifts by the index difference, e.g. moving from 0 to 1 adds one day. The hour and
            // minute columns are then re-clamped for the new day.
            mSelectDate.add(Calendar.DATE, (newVal - oldVal));

            updateHourControl();
        }
    };

    private void updateDateControl()
    {
        // Labels are cleared before the range changes, so the old, shorter array is never indexed
        // past its end when the range grows.
        npDate.setDisplayedValues(null);
        npDate.setMinValue(0);

        Calendar now = Calendar.getInstance();
        Calendar first = (Calendar)now.clone();

        int hour = mFirstDate.get(Calendar.HOUR_OF_DAY);
        // mFirstDate falls on hour 0 only when now is in the 23 o'clock hour. Its day is then
        // already the next day, so just that one day is offered.
        if (hour == 0) { // 只有一天可选
            npDate.setMaxValue(0);

            mDateDisplayValues = new String[1];

            if (mFirstDate.get(Calendar.DATE) == now.get(Calendar.DATE)) { // 今天
                mDateDisplayValues[0] = sdf.format(first.getTime());
            } else { // 明天
                first.set(Calendar.DATE, first.get(Calendar.DATE) + 1);
                mDateDisplayValues[0] = sdf.format(first.getTime());
            }
        } else { // 今天和明天
            npDate.setMaxValue(1);

            mDateDisplayValues = new String[2];

            mDateDisplayValues[0] = sdf.format(first.getTime());

            first.set(Calendar.DATE, first.get(Calendar.DATE) + 1);
            mDateDisplayValues[1] = sdf.format(first.getTime());
        }

        npDate.setDisplayedValues(mDateDisplayValues);

        // The picker index counts days from mFirstDate's day. A selection before that day is
        // replaced by mFirstDate itself.
        if (differentDays(mFirstDate, mSelectDate) >= 0) {
            npDate.setValue(differentDays(mFirstDate, mSelectDate));
        } else {
            npDate.setValue(0);
            mSelectDate.setTimeInMillis(mFirstDate.getTimeInMillis());
        }

        npDate.invalidate();

        updateHourControl();
    }

    // 小时选择
    private NumberPicker.OnValueChangeListener mOnHourChangedListener = new NumberPicker.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal)
        {
            String[] value = picker.getDisplayedValues();

            // Labels are the hour followed by the sHour suffix, so stripping the suffix parses
            // back the hour; a list starting at 14 gives 14 for index 0.
            int hour = Integer.parseInt(value[newVal].replace(sHour, ""));
            mSelectDate.set(Calendar.HOUR_OF_DAY, hour);

            updateMinuteControl();
        }
    };

    private void updateHourControl()
    {
        npHour.setDisplayedValues(null);

        int iHour = 0;

        // Only the day of month is compared. On the first day the list starts at mFirstDate's
        // hour, or one hour earlier while the current minute is below 45, since that hour still
        // has a later quarter left. At 14:20 mFirstDate is 15:00 and the list runs 14 to 23; at
        // 14:50 it runs 15 to 23. Other days list 0 to 23.
        if (mFirstDate.get(Calendar.DATE) == mSelectDate.get(Calendar.DATE)){ // 只有今天才需要特殊处理

            Calendar mCalendar =  Calendar.getInstance();
            mCalendar.setTimeInMillis(System.currentTimeMillis());

            int mMinuts = mCalendar.get(Calendar.MINUTE);

            if (mMinuts < 45 && mFirstDate.get(Calendar.HOUR_OF_DAY) > 0){
                iHour = mFirstDate.get(Calendar.HOUR_OF_DAY) - 1;
            } else {
                iHour = mFirstDate.get(Calendar.HOUR_OF_DAY);
            }
        }

        List<String> hourList = new ArrayList<>();
        for(; iHour < 24; iHour ++)
        {
            hourList.add(iHour + sHour);
        }

        npHour.setMinValue(0);
        npHour.setMaxValue(hourList.size() - 1);

        npHour.setDisplayedValues(hourList.toArray(new String[hourList.size()]));

        String hourString = mSelectDate.get(Calendar.HOUR_OF_DAY) + sHour;
        // Keeps the selected hour if it is still listed; otherwise snaps to the earliest hour and
        // writes it back into mSelectDate.
        if (hourList.contains(hourString)) {
            npHour.setValue(hourList.indexOf(hourString));
        } else {
            npHour.setValue(0);
            mSelectDate.set(
                    Calendar.HOUR_OF_DAY,
                    Integer.parseInt(hourList.get(0).replace(sHour, "")));
        }
        npHour.invalidate();

        updateMinuteControl();
    }

    // 分钟选择
    private NumberPicker.OnValueChangeListener mOnMinuteChangedListener = new NumberPicker.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal)
        {
            String[] value = picker.getDisplayedValues();
            int minute = Integer.parseInt(value[newVal].replace(sMinute, ""));
            // Minutes are the last column, so nothing further is rebuilt.
            mSelectDate.set(Calendar.MINUTE, minute);
        }
    };
    private void updateMinuteControl()
    {
        npMinute.setDisplayedValues(null);

        int iMinute = 0;

        // Only when the chosen hour is mFirstDate's hour minus one, meaning the current hour, are
        // quarters that have already begun cut off. The list then starts at the next quarter after
        // now: at 14:20 with hour 14 it holds 30 and 45. On days where mFirstDate's hour is 0, the
        // subtraction gives -1, so this branch cannot match.
        if ((mFirstDate.get(Calendar.DATE) == mSelectDate.get(Calendar.DATE)) && (mFirstDate.get(Calendar.HOUR_OF_DAY) - 1 == mSelectDate.get(Calendar.HOUR_OF_DAY))){
            Calendar mCalendar =  Calendar.getInstance();
            mCalendar.setTimeInMillis(System.currentTimeMillis());
            int mMinuts = mCalendar.get(Calendar.MINUTE);

            if (mMinuts < 15){
                iMinute = 15;
            } else if (mMinuts >= 15 && mMinuts < 30) {
                iMinute = 30;
            } else if (mMinuts >= 30 && mMinuts < 45){
                iMinute = 45;
            }
        }

        List<String> minuteList = new ArrayList<>();
        // Steps of 15 give at most four entries: 0, 15, 30 and 45.
        for(; iMinute < 60; iMinute += 15)
        {
            minuteList.add(iMinute + sMinute);
        }

        npMinute.setMinValue(0);
        npMinute.setMaxValue(minuteList.size() - 1);

        npMinute.setDisplayedValues(minuteList.toArray(new String[minuteList.size()]));

        String minuteString = mSelectDate.get(Calendar.MINUTE) + sMinute;
        // Same snapping as the hour column: an unlisted minute becomes the first listed quarter
        // and is written into mSelectDate.
        if (minuteList.contains(minuteString)) {
            npMinute.setValue(minuteList.indexOf(minuteString));
        } else {
            npMinute.setValue(0);
            mSelectDate.set(
                    Calendar.MINUTE,
                    Integer.parseInt(minuteList.get(0).replace(sMinute, "")));
        }
        npMinute.invalidate();
    }

    /**
     * 判断两个日期是相差多少天
     * @param cal1 起始日期
     * @param cal2 结束日期
     * @return 相差天数
     */
    public static int differentDays(Calendar cal1, Calendar cal2)
    {
        // The result is used directly as the day picker's index in updateDateControl, so a
        // negative value there means the selection lies before mFirstDate's day.
        return TimeUtil.differentDays(cal1, cal2);
    }
}
