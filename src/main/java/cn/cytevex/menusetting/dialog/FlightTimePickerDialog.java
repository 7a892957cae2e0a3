/*
 * Shows a full-window dialog with one number picker offering three consecutive days, starting at
 * the earliest day an order can be placed, and reports the chosen date as a Calendar. newInstance
 * copies the caller's date into mSelectDate. onResume recomputes the earliest time, relabels the
 * picker and moves it to the selected day, and each scroll then shifts mSelectDate by the same
 * number of days. Confirm passes mSelectDate to the listener and plays the hide animation, while
 * the cancel button or a tap on fl_gray only plays it. The dialog is dismissed when that animation
 * ends.
 */
package cn.cytevex.menusetting.dialog;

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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import butterknife.ButterKnife;

import cn.cytevex.app.commlib.base.BaseDialogFragment;
import cn.cytevex.app.commlib.utils.AnimationUtils;
import cn.cytevex.app.commlib.utils.TimeUtil;
import cn.cytevex.menusetting.R;
import cn.cytevex.ui.widget.picker.QNumberPicker;

import java.util.Calendar;

public class FlightTimePickerDialog extends BaseDialogFragment implements View.OnClickListener {


    /**
     * Target of both the slide-in in onResume and the slide-out in cancel and confirm.
     */
    LinearLayout llDateTimePicker;
    QNumberPicker npDate;

    private Button mConfirmBtn,mCancelBtn;
    private FrameLayout mGrayLayout;

    String sToday,sTomorrow,sMonthDayFormat,sHour,sMinute;

    /**
     * Set only by newInstance, and confirm checks it for null before calling it.
     */
    OnOrderTimePickListener mOrderTimePickListener;

    /**
     * Reports nothing, and dismiss runs from hideListener once the slide-out finishes.
     */
    public void cancel() {
        Animation anim = AnimationUtils.hiddenViewVertical(llDateTimePicker, false);
        anim.setAnimationListener(hideListener);

    }

    public void confirm() {

        if (mOrderTimePickListener != null) {
            // The listener receives the dialog's own Calendar instance, not a copy.
            mOrderTimePickListener.onOrderTimePick(mSelectDate);
        }
        Animation anim = AnimationUtils.hiddenViewVertical(llDateTimePicker, false);
        anim.setAnimationListener(hideListener);
    }

    /**
     * Dismisses only when the animation ends, so the picker finishes sliding out before the dialog
     * closes.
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

    public static FlightTimePickerDialog newInstance(Calendar select, OnOrderTimePickListener listener) {

        FlightTimePickerDialog frag = new FlightTimePickerDialog();
        frag.mOrderTimePickListener = listener;
        // A fresh Calendar gets the caller's time, so later picker moves do not change the
        // caller's object.
        frag.mSelectDate = Calendar.getInstance();
        frag.mSelectDate.setTimeInMillis(select.getTimeInMillis());
        return frag;
    }

    //============日期选择==============//
    //三天的显示文字
    private String[] mDateDisplayValues = new String[3];
    //for date picker
    private NumberPicker.OnValueChangeListener mOnDateChangedListener = new NumberPicker.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            // Shifting by the difference keeps mSelectDate in step with the picker index, e.g.
            // moving from 0 to 2 adds two days and keeps the time of day.
            mSelectDate.add(Calendar.DATE, (newVal - oldVal));

        }

    };

    private Calendar mFirstDate;   //可以下订单的最早日期
    private Calendar mSelectDate;  //当前选择的

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int style = STYLE_NO_TITLE;
        int theme = 0;
        setStyle(style, theme);
        // newInstance sets fields directly rather than through arguments, so the selected time is
        // read back from the value onSaveInstanceState wrote.
        if (savedInstanceState != null) {
            mSelectDate = Calendar.getInstance();
            mSelectDate.setTimeInMillis(savedInstanceState.getLong("selectDate"));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // mSelectDate is non-null here because newInstance or onCreate has set it.
        outState.putLong("selectDate", mSelectDate.getTimeInMillis());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        // A transparent, match-parent window lets the layout fill the screen, so taps outside the
        // picker land on fl_gray and cancel.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.flight_time_picker_dialog, container);
        ButterKnife.bind(this, view);

        sToday = getResources().getString(R.string.text_today);
        sTomorrow = getResources().getString(R.string.text_tomorrow);
        sMonthDayFormat = "后天";
        sHour = getResources().getString(R.string.text_hour2);
        sMinute = getResources().getString(R.string.text_minute);
        sToday = getResources().getString(R.string.text_today);

        npDate = (QNumberPicker) view.findViewById(R.id.np_date);
        llDateTimePicker = (LinearLayout) view.findViewById(R.id.date_time_picker);

        mConfirmBtn = (Button) view.findViewById(R.id.btn_confirm);
        mConfirmBtn.setOnClickListener(this);
        mCancelBtn = (Button) view.findViewById(R.id.btn_cancel);
        mCancelBtn.setOnClickListener(this);

        mGrayLayout = (FrameLayout) view.findViewById(R.id.fl_gray);
        mGrayLayout.setOnClickListener(this);

        // Blocks focus on the picker's inner text field, so values can only be scrolled, not
        // typed.
        npDate.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        npDate.setNumberPickerDividerColor();

        npDate.setOnValueChangedListener(mOnDateChangedListener);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputed on every resume, so the earliest time follows the clock after the dialog has
        // been in the background.
        mFirstDate = getSoonestOrderTime();
        updateDateControl();

        AnimationUtils.showViewVertical(llDateTimePicker, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * 用于获取下单可选的最早时间
     *
     * @return 最早的下单日期
     */
    public static Calendar getSoonestOrderTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        //分钟按十分钟四舍五入，再往后推20分钟
        double minute = (Math.round(calendar.get(Calendar.MINUTE) / 10.0f) + 2) * 10;
        // e.g. at 14:37, 37/10 is 3.7, which rounds to 4, plus 2 gives 6, so the minute is 60 and
        // the lenient Calendar rolls to 15:00, while 14:34 gives 14:50.
        calendar.set(Calendar.MINUTE, (int) minute);
        return calendar;
    }

    private void updateDateControl() {
        // Displayed values are cleared before the range changes because NumberPicker rejects a
        // displayed-values array shorter than the range.
        npDate.setDisplayedValues(null);
        npDate.setMinValue(0);
        npDate.setMaxValue(2);

        //设置天显示为具体的
        Calendar now = Calendar.getInstance();
        // Only day-of-month is compared, so this branch applies while the earliest order time
        // still falls on the current date.
        if (mFirstDate.get(Calendar.DATE) == now.get(Calendar.DATE)) {
            mDateDisplayValues[0] = sToday;
            mDateDisplayValues[1] = sTomorrow;

            Calendar lastCalendar = (Calendar) mFirstDate.clone();
            // Setting DATE past the month's end rolls into the next month because Calendar is
            // lenient by default.
            lastCalendar.set(Calendar.DATE, lastCalendar.get(Calendar.DATE) + 2);
            mDateDisplayValues[2] = (String) DateFormat.format(sMonthDayFormat, lastCalendar);
        } else {  //最早可选日期已是明天
            // The labels start at tomorrow, and the two later days are formatted first with
            // sMonthDayFormat and then with the text_month_day_format resource.
            mDateDisplayValues[0] = sTomorrow;

            Calendar next = (Calendar) mFirstDate.clone();
            next.set(Calendar.DATE, next.get(Calendar.DATE) + 1);
            mDateDisplayValues[1] = (String) DateFormat.format(sMonthDayFormat, next);
            next.set(Calendar.DATE, next.get(Calendar.DATE) + 1);
            mDateDisplayValues[2] = (String) DateFormat.format(getString(R.string.text_month_day_format), next);
        }
        npDate.setDisplayedValues(mDateDisplayValues);

        //设置默认选择值.npdates.setValue必须在displayValue之后操作
        if (differentDays(mFirstDate, mSelectDate) >= 0) {
            // e.g. a result of 1 selects index 1, the second label, which matches how
            // mOnDateChangedListener maps index changes to days.
            npDate.setValue(differentDays(mFirstDate, mSelectDate));
        } else {  //所选日期早于最早可选日期时，定位到最早时间
            npDate.setValue(0);
            // Copies the whole earliest timestamp, so the selected time of day also becomes the
            // rounded earliest minute.
            mSelectDate.setTimeInMillis(mFirstDate.getTimeInMillis());
        }

        //set and update control
        npDate.invalidate();
    }


    @Override
    public void onClick(View v) {
        // Only confirm reports a date, while the cancel button and fl_gray both close without
        // reporting.
        if (v.getId()==R.id.btn_confirm){
            confirm();
        }else  if (v.getId()==R.id.btn_cancel){
            cancel();
        }else  if (v.getId()==R.id.fl_gray){
            cancel();
        }

    }


    /**
     * 比较两个日期相差的天数
     */
    public static int differentDays(Calendar date1, Calendar date2) {
        // Delegates to TimeUtil, and updateDateControl treats a negative result as mSelectDate's
        // day falling before mFirstDate's.
        return TimeUtil.differentDays(date1, date2);
    }


    /**
     * Called once when the confirm button is pressed, with the currently selected date.
     */
    public interface OnOrderTimePickListener {

        void onOrderTimePick(Calendar date);
    }
}
