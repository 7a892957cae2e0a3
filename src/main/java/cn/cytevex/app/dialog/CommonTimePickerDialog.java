/*
 * Shows a full-window dialog with three wheel pickers for day, hour and minute, and hands the
 * chosen Calendar to a listener on confirm. newInstance works out the earliest allowed time
 * (mFirstDate) and a starting selection (mSelectDate). onResume recomputes mFirstDate from the
 * clock and rebuilds the pickers in a cascade of day, then hour, then minute. Each step narrows
 * the next picker's range and pulls mSelectDate onto a listed slot. Picker listeners edit
 * mSelectDate in place and rebuild only the narrower pickers, and cancel and confirm both slide
 * the panel out and dismiss when that animation ends.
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CommonTimePickerDialog extends BaseDialogFragment {
  /**
   * mFirstDate is the earliest selectable time. mSelectDate is the current choice, which every
   * picker listener and update method edits in place.
   */
  private Calendar mFirstDate, mSelectDate;
  /**
   * startAfterTime is a lead in minutes added to the rounded current time. spacingTime is the step
   * of the minute picker, and maxDate is the number of day entries.
   */
  private int startAfterTime, spacingTime, maxDate;
  private String[] mDateDisplayValues;

  private boolean isCeil;

  @Bind(R.id.np_date) QNumberPicker npDate;
  @Bind(R.id.np_hour) QNumberPicker npHour;
  @Bind(R.id.np_minute) QNumberPicker npMinute;
  @Bind(R.id.date_time_picker) LinearLayout llDateTimePicker;

  @BindString(R.string.text_today) String sToday;
  @BindString(R.string.text_tomorrow) String sTomorrow;
  @BindString(R.string.text_month_day_format) String sMonthDayFormat;
  @BindString(R.string.text_hour2) String sHour;
  @BindString(R.string.text_minute) String sMinute;

  /**
   * The caller's defSelectDate is modified (seconds and millis cleared) and may be kept as the
   * selection itself. All state is held in fields, not in fragment arguments, and is kept across
   * recreation through the saved instance state; the listener is not kept.
   */
  public static CommonTimePickerDialog newInstance(int startAfterTime, int spacingTime, int maxDate,
      Calendar defSelectDate, boolean isCeil, OnOrderTimePickListener orderTimePickListener) {
    CommonTimePickerDialog timePickerDialog = new CommonTimePickerDialog();
    timePickerDialog.startAfterTime = startAfterTime;
    timePickerDialog.mFirstDate = getFirstTime(startAfterTime, isCeil);
    timePickerDialog.spacingTime = spacingTime;
    timePickerDialog.maxDate = maxDate;

    defSelectDate.set(Calendar.SECOND, 0);
    defSelectDate.set(Calendar.MILLISECOND, 0);
    // The default is kept only if it lies more than startAfterTime minutes past mFirstDate, which
    // already includes that lead. Example: now 10:03, lead 30, not ceil, so mFirstDate is 10:30. A
    // default of 10:50 minus 30 gives 10:20, which is not later, so the current time is used
    // instead.
    if (defSelectDate.getTimeInMillis() - (startAfterTime * 60 * 1000)
        <= timePickerDialog.mFirstDate.getTimeInMillis()) {
      // This current time still carries seconds. The update methods later bring its hour and
      // minute onto listed values.
      timePickerDialog.mSelectDate = Calendar.getInstance();
    } else {
      timePickerDialog.mSelectDate = defSelectDate;
    }

    timePickerDialog.mOrderTimePickListener = orderTimePickListener;
    timePickerDialog.isCeil = isCeil;
    return timePickerDialog;
  }

  /**
   * Earliest selectable time: now with seconds cleared, the minute rounded to a multiple of ten,
   * plus startAfterTime minutes. Without isCeil the minute goes to the nearest ten (14 to 10, 15
   * to 20). With isCeil it goes to the next ten strictly above (14 to 20, 20 to 30). Minute values
   * of 60 or more roll into later hours on the lenient default Calendar, so 50 plus 30 gives
   * twenty past the next hour.
   */
  private static Calendar getFirstTime(int startAfterTime, boolean isCeil) {
    Calendar preferFirstTime = Calendar.getInstance();
    preferFirstTime.set(Calendar.SECOND, 0);
    preferFirstTime.set(Calendar.MILLISECOND, 0);

    double preferFirstTimeMin;
    if (!isCeil) {
      preferFirstTimeMin = Math.round(preferFirstTime.get(Calendar.MINUTE) / 10f) * 10;
      preferFirstTimeMin += startAfterTime;
    } else {
      int minute = preferFirstTime.get(Calendar.MINUTE);
      if (minute % 10 == 0) {
        preferFirstTimeMin = Math.ceil(minute / 10f + 1) * 10;
      } else {
        preferFirstTimeMin = Math.ceil(minute / 10f) * 10;
      }
      preferFirstTimeMin += startAfterTime;
    }
    preferFirstTime.set(Calendar.MINUTE, (int) preferFirstTimeMin);
    return preferFirstTime;
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(STYLE_NO_TITLE, 0);
    // After recreation the fields come back from the bundle. mFirstDate is not saved because
    // onResume recomputes it before the pickers read it.
    if (savedInstanceState != null) {
      startAfterTime = savedInstanceState.getInt("startAfterTime");
      spacingTime = savedInstanceState.getInt("spacingTime");
      maxDate = savedInstanceState.getInt("maxDate");
      isCeil = savedInstanceState.getBoolean("isCeil");
      mSelectDate = Calendar.getInstance();
      mSelectDate.setTimeInMillis(savedInstanceState.getLong("selectDate"));
    }
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putInt("startAfterTime", startAfterTime);
    outState.putInt("spacingTime", spacingTime);
    outState.putInt("maxDate", maxDate);
    outState.putBoolean("isCeil", isCeil);
    outState.putLong("selectDate", mSelectDate.getTimeInMillis());
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    Window window = getDialog().getWindow();
    window.setBackgroundDrawable(new ColorDrawable(0));
    // The transparent background and full-window layout let the inflated layout, including fl_gray
    // whose click cancels, cover the whole window.
    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.order_time_picker_dialog, container);
    ButterKnife.bind(this, view);

    // Blocking descendant focus keeps each picker's inner text field from taking focus, so values
    // change by scrolling rather than typing.
    npDate.setDescendantFocusability(QNumberPicker.FOCUS_BLOCK_DESCENDANTS);
    npHour.setDescendantFocusability(QNumberPicker.FOCUS_BLOCK_DESCENDANTS);
    npMinute.setDescendantFocusability(QNumberPicker.FOCUS_BLOCK_DESCENDANTS);
    npDate.setNumberPickerDividerColor();
    npHour.setNumberPickerDividerColor();
    npMinute.setNumberPickerDividerColor();

    npDate.setOnValueChangedListener(mOnDateChangedListener);
    npHour.setOnValueChangedListener(mOnHourChangedListener);
    npMinute.setOnValueChangedListener(mOnMinuteChangedListener);
    return view;
  }

  @Override public void onResume() {
    super.onResume();
    // Recomputed on every resume so the earliest slot follows the clock; the whole picker cascade
    // is then rebuilt and the selection clamped.
    mFirstDate = getFirstTime(startAfterTime, isCeil);
    updateDateControl();

    AnimationUtils.showViewVertical(llDateTimePicker, false);
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    ButterKnife.unbind(this);
  }

  @OnClick({ R.id.btn_cancel, R.id.fl_gray }) public void cancel(View v) {
    AnimationUtils.hiddenViewVertical(llDateTimePicker, false).setAnimationListener(hideListener);
  }

  @OnClick(R.id.btn_confirm) public void confirm(View v) {
    if (mOrderTimePickListener != null) {
      // The listener receives the mSelectDate object itself, not a copy.
      mOrderTimePickListener.onOrderTimePick(mSelectDate);
    }

    AnimationUtils.hiddenViewVertical(llDateTimePicker, false).setAnimationListener(hideListener);
  }

  /**
   * Shared by cancel and confirm: the dialog is dismissed only once the hide animation has ended.
   */
  Animation.AnimationListener hideListener = new Animation.AnimationListener() {
    @Override public void onAnimationStart(Animation animation) {
    }

    @Override public void onAnimationEnd(Animation animation) {
      dismiss();
    }

    @Override public void onAnimationRepeat(Animation animation) {
    }
  };

  private void updateDateControl() {
    // The labels are cleared before the range changes, so the old array is never paired with the
    // new bounds.
    this.npDate.setDisplayedValues(null);
    this.npDate.setMinValue(0);
    this.npDate.setMaxValue(maxDate - 1);

    mDateDisplayValues = new String[maxDate];
    Calendar now = Calendar.getInstance();
    // If mFirstDate falls on today's day of month, the entries read today, tomorrow, then
    // formatted dates starting two days on. Otherwise entry 0 reads tomorrow and the formatted
    // dates start the day after. Example: maxDate 3 with mFirstDate on 30 Jan, today, gives today,
    // tomorrow, 1 Feb. The today branch writes index 1, so it needs a maxDate of at least 2.
    if (mFirstDate.get(Calendar.DATE) == now.get(Calendar.DATE)) {
      mDateDisplayValues[0] = sToday;
      mDateDisplayValues[1] = sTomorrow;
      for (int i = 0; i < maxDate - 2; i++) {
        Calendar c = (Calendar) mFirstDate.clone();
        // Setting a day past the month's end rolls into the next month on the lenient default
        // Calendar.
        c.set(Calendar.DATE, c.get(Calendar.DATE) + 2 + i);
        mDateDisplayValues[i + 2] = (String) DateFormat.format(sMonthDayFormat, c);
      }
    } else {
      mDateDisplayValues[0] = sTomorrow;
      for (int i = 0; i < maxDate - 1; i++) {
        Calendar calendar = (Calendar) mFirstDate.clone();
        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + 1 + i);
        mDateDisplayValues[i + 1] = (String) DateFormat.format(sMonthDayFormat, calendar);
      }
    }

    this.npDate.setDisplayedValues(mDateDisplayValues);

    // The picker index is the number of days from mFirstDate to the selection. A selection on an
    // earlier day is reset to mFirstDate itself, time included.
    if (differentDays(mFirstDate, mSelectDate) >= 0) {
      npDate.setValue(differentDays(mFirstDate, mSelectDate));
    } else {
      npDate.setValue(0);
      mSelectDate.setTimeInMillis(mFirstDate.getTimeInMillis());
    }

    npDate.invalidate();
    updateHourControl();
  }

  private void updateHourControl() {
    npHour.setDisplayedValues(null);
    int min = 0;
    // On mFirstDate's day of month the hours start at its hour; on other days they run from 0 to
    // 23.
    if (mFirstDate.get(Calendar.DATE) == mSelectDate.get(Calendar.DATE)) {
      min = mFirstDate.get(Calendar.HOUR_OF_DAY);
    }
    List<String> hourList = new ArrayList<>();
    for (int i = min; i < 24; i++) {
      hourList.add(i + sHour);
    }

    npHour.setMinValue(0);
    npHour.setMaxValue(hourList.size() - 1);
    npHour.setDisplayedValues(hourList.toArray(new String[hourList.size()]));

    String selectHour = mSelectDate.get(Calendar.HOUR_OF_DAY) + sHour;
    // The selection is matched by its label. If its hour is not listed, the first entry is chosen
    // and its number is parsed back into mSelectDate. Example: mFirstDate 10:30 on the same day
    // lists 10 to 23, so a selected hour of 8 becomes 10.
    if (hourList.contains(selectHour)) {
      npHour.setValue(hourList.indexOf(selectHour));
    } else {
      npHour.setValue(0);
      mSelectDate.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hourList.get(0).replace(sHour, "")));
    }

    npHour.invalidate();
    updateMinuteControl();
  }

  private void updateMinuteControl() {
    npMinute.setDisplayedValues(null);
    int min = 0;
    // The minutes start at mFirstDate's minute only when both the day and the hour match it;
    // otherwise they start at 0.
    if (mFirstDate.get(Calendar.DATE) == mSelectDate.get(Calendar.DATE)
        && mFirstDate.get(Calendar.HOUR_OF_DAY) == mSelectDate.get(Calendar.HOUR_OF_DAY)) {
      min = mFirstDate.get(Calendar.MINUTE);
    }
    List<String> minuteList = new ArrayList<>();
    // The loop steps by spacingTime, so spacingTime must be positive for the loop to end. Example:
    // a start of 40 with step 10 gives 40 and 50, and a start of 0 gives 0 to 50.
    for (int i = min; i < 60; i += spacingTime) {
      minuteList.add(i + sMinute);
    }

    npMinute.setMinValue(0);
    npMinute.setMaxValue(minuteList.size() - 1);
    npMinute.setDisplayedValues(minuteList.toArray(new String[minuteList.size()]));

    String selectMin = mSelectDate.get(Calendar.MINUTE) + sMinute;
    // A selected minute off the grid, such as 5 with step 10, falls back to the first entry.
    if (minuteList.contains(selectMin)) {
      npMinute.setValue(minuteList.indexOf(selectMin));
    } else {
      npMinute.setValue(0);
      mSelectDate.set(Calendar.MINUTE, Integer.parseInt(minuteList.get(0).replace(sMinute, "")));
    }
    npMinute.invalidate();
  }

  private NumberPicker.OnValueChangeListener mOnDateChangedListener =
      new NumberPicker.OnValueChangeListener() {
        @Override public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
          // Each date index is one day after the one before, so shifting by the index difference
          // keeps the time of day. The hour and minute pickers then re-clamp it.
          mSelectDate.add(Calendar.DATE, newVal - oldVal);
          updateHourControl();
        }
      };

  private NumberPicker.OnValueChangeListener mOnHourChangedListener =
      new NumberPicker.OnValueChangeListener() {
        @Override public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
          // The hour comes from the label because index 0 is not hour 0 when the list starts at
          // mFirstDate's hour.
          int hour = Integer.parseInt(
              picker.getDisplayedValues()[newVal].toString().replace(sHour, ""));

          mSelectDate.set(Calendar.HOUR_OF_DAY, hour);
          updateMinuteControl();
        }
      };

  private NumberPicker.OnValueChangeListener mOnMinuteChangedListener =
      new NumberPicker.OnValueChangeListener() {
        @Override public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
          // The minute is read from the label like the hour. The minute picker is last in the
          // cascade, so nothing else is rebuilt.
          int minute = Integer.parseInt(
              picker.getDisplayedValues()[newVal].toString().replace(sMinute, ""));

          mSelectDate.set(Calendar.MINUTE, minute);
        }
      };

  /**
   * Calendar days from cal1 to cal2, ignoring time of day. Each year from year1 up to, but not
   * including, year2 adds 365 or 366. Example: 31 Dec 2023 (day 365) to 1 Jan 2024 (day 1) gives
   * 365 + (1 - 365) = 1. A cal2 in an earlier year gives the negative of the count back.
   */
  public static int differentDays(Calendar cal1, Calendar cal2) {
    return TimeUtil.differentDays(cal1, cal2);
  }

  public interface OnOrderTimePickListener {
    void onOrderTimePick(Calendar selectDate);
  }

  /**
   * Set only through newInstance, so after recreation it is null and confirm just dismisses.
   */
  OnOrderTimePickListener mOrderTimePickListener;
}
