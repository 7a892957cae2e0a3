/*
 * Shows a full-screen order-time picker with three wheels: a date wheel covering three days, an
 * hour wheel, and a minute wheel in 10-minute steps. newInstance copies the caller's time into
 * mSelectDate. onResume then computes the soonest allowed time into mFirstDate and runs
 * updateDateControl, which calls updateHourControl, which calls updateMinuteControl. Each of these
 * rebuilds its wheel's range from mFirstDate and moves mSelectDate up to the first allowed value
 * when it falls outside. The wheel listeners edit mSelectDate and rebuild only the wheels below
 * them. Confirm and cancel both slide the panel out and dismiss when the animation ends.
 */
package cn.cytevex.app.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
import cn.cytevex.app.home.CommonOrderParams;
import cn.cytevex.ui.widget.picker.QNumberPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class OrderTimePickerDialog extends BaseDialogFragment {


  @Bind(R.id.date_time_picker)
  LinearLayout llDateTimePicker;

  @Bind(R.id.np_date)
  QNumberPicker npDate;

  @Bind(R.id.np_hour)
  QNumberPicker npHour;

  @Bind(R.id.np_minute)
  QNumberPicker npMinute;

  /**
   * Earliest selectable time, set in each onResume; it sets the lower bound of all three wheels.
   */
  private Calendar mFirstDate;

  /**
   * The current choice, changed in place by the listeners and by clamping; this same object is
   * passed to the callback.
   */
  private Calendar mSelectDate;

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
   * Dismisses only after the hide animation finishes, so the slide-out stays visible.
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

  @OnClick({R.id.btn_cancel, R.id.fl_gray})
  public void cancel(View v) {
    // Cancel hides the panel without calling the listener.
    AnimationUtils.hiddenViewVertical(llDateTimePicker, false)
      .setAnimationListener(hideListener);
  }

  @OnClick(R.id.btn_confirm)
  public void confirm(View v) {
    // With no listener, confirm only hides the dialog.
    if (mOrderTimePickListener != null) {
      // Seconds and milliseconds are cleared, so the callback receives a whole-minute time.
      mSelectDate.set(Calendar.SECOND, 0);
      mSelectDate.set(Calendar.MILLISECOND, 0);
      mOrderTimePickListener.onOrderTimePick(mSelectDate);
    }
    AnimationUtils.hiddenViewVertical(llDateTimePicker, false)
      .setAnimationListener(hideListener);
  }

  OnOrderTimePickListener mOrderTimePickListener;

  public static OrderTimePickerDialog newInstance(Calendar selectCalendar,
                                                  OnOrderTimePickListener orderTimePickListener) {
    OrderTimePickerDialog dialog = new OrderTimePickerDialog();
    dialog.mOrderTimePickListener = orderTimePickListener;
    dialog.mSelectDate = Calendar.getInstance();
    // Copies only the instant, so later edits to mSelectDate leave the caller's Calendar
    // unchanged.
    dialog.mSelectDate.setTimeInMillis(selectCalendar.getTimeInMillis());
    return dialog;
  }

  /**
   * At -1 or 0, onResume uses the no-argument getSoonestOrderTime; only a positive value selects
   * the two-argument form.
   */
  int mAfterMinute = -1;

  /**
   * Read only when mAfterMinute is positive.
   */
  int mCalcMethod = 0;

  public static OrderTimePickerDialog newInstance(Calendar selectCalendar,
                                                  int afterMinute,
                                                  int calcMethod,
                                                  OnOrderTimePickListener orderTimePickListener) {
    OrderTimePickerDialog dialog = new OrderTimePickerDialog();
    dialog.mAfterMinute = afterMinute;
    dialog.mCalcMethod = calcMethod;
    dialog.mOrderTimePickListener = orderTimePickListener;
    dialog.mSelectDate = Calendar.getInstance();
    dialog.mSelectDate.setTimeInMillis(selectCalendar.getTimeInMillis());
    return dialog;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(STYLE_NO_TITLE, 0);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    Window window = getDialog().getWindow();
    // A transparent window at full size lets the layout, including the fl_gray area, cover the
    // whole screen.
    window.setBackgroundDrawable(new ColorDrawable(0));
    window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.order_time_picker_dialog, container);
    // Binding must happen before the pickers are touched below, because it assigns them.
    ButterKnife.bind(this, view);
    // Blocking descendant focus keeps the pickers' inner text fields from taking focus, so tapping
    // a wheel does not open the keyboard.
    npDate.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
    npHour.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
    npMinute.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
    npDate.setNumberPickerDividerColor();
    npHour.setNumberPickerDividerColor();
    npMinute.setNumberPickerDividerColor();
    npDate.setOnValueChangedListener(mOnDateChangedListener);
    npHour.setOnValueChangedListener(mOnHourChangedListener);
    npMinute.setOnValueChangedListener(mOnMinuteChangedListener);
    return view;
  }

  @Override
  public void onResume() {
    super.onResume();
    if (mAfterMinute > 0) {
      mFirstDate = CommonOrderParams.getSoonestOrderTime(mAfterMinute, mCalcMethod);
    } else {
      mFirstDate = CommonOrderParams.getSoonestOrderTime();
    }
    // If no starting time was given, the current time is used; clamping in the update methods then
    // raises it to mFirstDate if needed.
    if (mSelectDate == null) {
      mSelectDate = Calendar.getInstance();
    }
    // Rebuilding on every resume makes the wheel ranges follow the current soonest time.
    updateDateControl();
    AnimationUtils.showViewVertical(llDateTimePicker, false);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    ButterKnife.unbind(this);
  }

  private void updateDateControl() {
    // Displayed values are cleared first because NumberPicker rejects a min/max range wider than
    // the current label array.
    npDate.setDisplayedValues(null);
    npDate.setMinValue(0);
    npDate.setMaxValue(2);
    Calendar now = Calendar.getInstance();
    // TODO：优化逻辑
    if (mFirstDate.get(Calendar.DAY_OF_MONTH) == now.get(Calendar.DAY_OF_MONTH)) {
      // 今天
      mDateDisplayValues[0] = sToday;
      mDateDisplayValues[1] = sTomorrow;
      // The third label is two days after mFirstDate; lenient Calendar rolls past month end, so 31
      // + 2 becomes the 2nd of the next month.
      Calendar c = (Calendar) mFirstDate.clone();
      c.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH) + 2);
      mDateDisplayValues[2] = (String) DateFormat.format(sMonthDayFormat, c);
    } else {
      // 明天
      mDateDisplayValues[0] = sTomorrow;
      // The soonest time is already tomorrow, so the labels are tomorrow followed by the next two
      // formatted dates.
      Calendar c = (Calendar) mFirstDate.clone();
      c.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH) + 1);
      mDateDisplayValues[1] = (String) DateFormat.format(sMonthDayFormat, c);
      c.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH) + 1);
      mDateDisplayValues[2] = (String) DateFormat.format(sMonthDayFormat, c);
    }
    npDate.setDisplayedValues(mDateDisplayValues);

    // The day difference is the wheel index: soonest on the 10th and selection on the 12th gives
    // index 2. A negative difference means the selection is before the first day.
    if (differentDays(mFirstDate, mSelectDate) >= 0) {
      npDate.setValue(differentDays(mFirstDate, mSelectDate));
    } else {
      npDate.setValue(0);
      // The whole instant is copied, so the hour and minute also start at the soonest time.
      mSelectDate.setTimeInMillis(mFirstDate.getTimeInMillis());
    }
    npDate.invalidate();
    // The hour range depends on the selected day, so the hour wheel is rebuilt after the date
    // wheel.
    updateHourControl();
  }

  private void updateHourControl() {
    npHour.setDisplayedValues(null);
    int iHour = 0;
    // Only on the first day do hours start at the soonest hour. For example, soonest 14:30 gives
    // labels 14 to 23: 10 entries, max value 9.
    if (mFirstDate.get(Calendar.DAY_OF_MONTH) == mSelectDate.get(Calendar.DAY_OF_MONTH)) {
      iHour = mFirstDate.get(Calendar.HOUR_OF_DAY);
    }
    List<String> hourList = new ArrayList<>();
    for (; iHour < 24; iHour++) {
      hourList.add(iHour + sHour);
    }
    npHour.setMinValue(0);
    npHour.setMaxValue(hourList.size() - 1);
    npHour.setDisplayedValues(hourList.toArray(new String[hourList.size()]));
    // The selection is matched by label text, because on the first day the index is not the hour.
    String hourString = mSelectDate.get(Calendar.HOUR_OF_DAY) + sHour;
    if (hourList.contains(hourString)) {
      npHour.setValue(hourList.indexOf(hourString));
    } else {
      npHour.setValue(0);
      // The hour is read back from the first label by stripping the sHour suffix.
      mSelectDate.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hourList.get(0).replace(sHour, "")));
    }
    npHour.invalidate();
    updateMinuteControl();
  }

  private void updateMinuteControl() {
    npMinute.setDisplayedValues(null);
    int iMinute = 0;
    // Minutes start at the soonest minute only when both the day and the hour match mFirstDate.
    if (mFirstDate.get(Calendar.DAY_OF_MONTH) == mSelectDate.get(Calendar.DAY_OF_MONTH)
      && mFirstDate.get(Calendar.HOUR_OF_DAY) == mSelectDate.get(Calendar.HOUR_OF_DAY)) {
      iMinute = mFirstDate.get(Calendar.MINUTE);
    }
    List<String> minuteList = new ArrayList<>();
    // For soonest 14:35 at hour 14 this gives 35, 45 and 55; any other hour gives 0 to 50.
    for (; iMinute < 60; iMinute += 10) {
      minuteList.add(iMinute + sMinute);
    }
    npMinute.setMinValue(0);
    npMinute.setMaxValue(minuteList.size() - 1);
    npMinute.setDisplayedValues(minuteList.toArray(new String[minuteList.size()]));
    // A minute that is off this grid, such as 7, is not found and snaps to the first entry.
    String minuteString = mSelectDate.get(Calendar.MINUTE) + sMinute;
    if (minuteList.contains(minuteString)) {
      npMinute.setValue(minuteList.indexOf(minuteString));
    } else {
      npMinute.setValue(0);
      mSelectDate.set(Calendar.MINUTE, Integer.parseInt(minuteList.get(0).replace(sMinute, "")));
    }
    npMinute.invalidate();
  }


  /**
   * Reused on each updateDateControl; label i stands for mFirstDate plus i days.
   */
  private String[] mDateDisplayValues = new String[3];

  /**
   * The callback used to indicate the user changed the date.
   */
  private NumberPicker.OnValueChangeListener mOnDateChangedListener = new NumberPicker.OnValueChangeListener() {
    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
      // Moving the date by the index change keeps the time of day; going from index 0 to 2 adds
      // two days.
      mSelectDate.add(Calendar.DATE, newVal - oldVal);
      // Hours are rebuilt because leaving or entering the first day changes their range.
      updateHourControl();
    }
  };

  private NumberPicker.OnValueChangeListener mOnHourChangedListener = new NumberPicker.OnValueChangeListener() {
    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
      // The hour is parsed from the label, since index 0 may stand for hour 14 rather than 0.
      int hour = Integer.parseInt(picker.getDisplayedValues()[newVal]
        .replace(sHour, ""));
      mSelectDate.set(Calendar.HOUR_OF_DAY, hour);
      // The minute range depends on the hour, so the minute wheel is rebuilt.
      updateMinuteControl();
    }
  };

  private NumberPicker.OnValueChangeListener mOnMinuteChangedListener = new NumberPicker.OnValueChangeListener() {
    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
      int minute = Integer.parseInt(picker.getDisplayedValues()[newVal]
        .replace(sMinute, ""));
      // No other wheel depends on the minute, so nothing is rebuilt.
      mSelectDate.set(Calendar.MINUTE, minute);
    }
  };

  /**
   * Calendar-day difference from cal1 to cal2, ignoring time of day. Across years it adds 365 or
   * 366 for each year from year1 up to year2 - 1, or subtracts them for each year from year2 up
   * to year1 - 1 when cal2 is in an earlier year, e.g. day 365 of a common year to day 2 of the
   * next gives 365 + 2 - 365 = 2.
   */
  public static int differentDays(Calendar cal1, Calendar cal2) {
    return TimeUtil.differentDays(cal1, cal2);
  }


  /**
   * Receives the dialog's own mSelectDate with seconds and milliseconds set to zero.
   */
  public interface OnOrderTimePickListener {
    void onOrderTimePick(Calendar calendar);
  }

}
