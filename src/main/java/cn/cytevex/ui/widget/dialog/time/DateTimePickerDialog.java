/*
 * Wraps an Android Dialog that hosts a DateTimePicker built in code, keeps the picked moment in
 * mDate and shows it as the dialog title, formatted with date, weekday, year and time. Each picker
 * change writes year, month, day, hour and minute into mDate, clears the seconds and refreshes the
 * title. Confirm compares the picked calendar day with the day captured when the object was built.
 * It then reports through the Callback given to setCallback, either handleFail with a message or
 * handleConfirm with the formatted text and millis. Without a callback, confirm does nothing
 * visible, while cancel only cancels the dialog.
 */
package cn.cytevex.ui.widget.dialog.time;

import android.app.Dialog;
import android.content.Context;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cytevex.ui.R;

import java.util.Calendar;

public class DateTimePickerDialog {
    private Context mContext;
    private Dialog mDialog;

    private TextView tvTitle;
    private Button btnConfirm = null;
    private Button btnCancel = null;

    private Callback mCallback;
    private Calendar mDate = Calendar.getInstance();

    /**
     * Read once at construction, so a dialog kept past midnight still compares against the day it
     * was created. currentMonth is 1-based because Calendar.MONTH counts from 0, matching
     * selectMonth in the confirm handler.
     */
    Calendar currentTime = Calendar.getInstance();
    int currentMonth = currentTime.get(Calendar.MONTH)+1;//获取月份
    int currentDate = currentTime.get(Calendar.DATE);//获取日期

    public DateTimePickerDialog(Context context) {
        mContext = context;
        mDialog = new Dialog(context,R.style.chooseTimeDialog);
        mDialog.setContentView(R.layout.dialog_date_time_picker);
        // The picker is created in code and inserted into the layout's RelativeLayout container;
        // after this only the listener below links it to the dialog.
        DateTimePicker mDateTimePicker = new DateTimePicker(context);

        tvTitle = (TextView) mDialog.findViewById(R.id.tv_dialog_title);

        RelativeLayout dateTimePicker = (RelativeLayout) mDialog.findViewById(R.id.date_time_picker);
        dateTimePicker.addView(mDateTimePicker);
        btnConfirm = (Button) mDialog.findViewById(R.id.btn_confirm);
        btnCancel= (Button) mDialog.findViewById(R.id.dialog_btn_cancle);

        // Runs after both buttons are looked up, since it attaches listeners to them.
        setClickListener();

        mDateTimePicker.setOnDateTimeChangedListener(new DateTimePicker.OnDateTimeChangedListener() {
            @Override
            public void onDateTimeChanged(DateTimePicker view, int year, int month, int day, int hour, int minute) {
                mDate.set(Calendar.YEAR, year);
                // month goes into Calendar.MONTH unchanged, so the picker's month must be 0-based
                // as Calendar's is.
                mDate.set(Calendar.MONTH, month);
                mDate.set(Calendar.DAY_OF_MONTH, day);
                mDate.set(Calendar.HOUR_OF_DAY, hour);
                mDate.set(Calendar.MINUTE, minute);
                mDate.set(Calendar.SECOND, 0);
                updateTitle(mDate.getTimeInMillis());
            }
        });

        // mDate starts at the current time so the title is filled before any picker change;
        // confirming without touching the picker sends this moment, which falls on today and
        // passes the day check.
        mDate.setTimeInMillis(System.currentTimeMillis());
        updateTitle(mDate.getTimeInMillis());
    }

    public void show(){
        mDialog.show();
    }

    public void dismiss(){
        mDialog.dismiss();
    }

    private void updateTitle(long date) {
        tvTitle.setText(getFormatTime(date));
    }

    private String getFormatTime(long time) {
        int flag=
                DateUtils.FORMAT_SHOW_TIME|
                DateUtils.FORMAT_SHOW_DATE|
                DateUtils.FORMAT_SHOW_WEEKDAY|
                DateUtils.FORMAT_SHOW_YEAR;
        // The four flags together make the text carry time, date, weekday and year in the device
        // locale's layout.
        return DateUtils.formatDateTime(mContext, time,flag);
    }

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    private void setClickListener(){

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only year, month and day are compared, so an earlier time today still passes.
                // Created on 10 May: a pick of 9 May 23:59 has the same year and month and 9 < 10,
                // so beforeToday is true and handleFail runs; a pick of 10 May 00:01 goes to
                // handleConfirm.
                int selectMonth = mDate.get(Calendar.MONTH)+1;
                int selectDay = mDate.get(Calendar.DATE);
                int selectYear = mDate.get(Calendar.YEAR);
                int currentYear = currentTime.get(Calendar.YEAR);
                // 选择的日期是否早于今天
                boolean beforeToday = selectYear < currentYear
                        || (selectYear == currentYear && (selectMonth < currentMonth
                        || (selectMonth == currentMonth && selectDay < currentDate)));
                if (beforeToday){
                    if (mCallback != null){
                        mCallback.handleFail("请选择今天及以后的日期");
                    }
                }else {
                    if (mCallback != null) {
                        mCallback.handleConfirm(getFormatTime(mDate.getTimeInMillis()), mDate.getTimeInMillis());
                    }
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // cancel rather than dismiss, so a cancel listener on the dialog also runs.
                mDialog.cancel();
            }
        });
    }

    /**
     * handleConfirm receives the same text shown in the title plus the epoch millis; handleFail
     * receives a message meant for the user.
     */
    public interface Callback{
        void handleConfirm(String formatTime, long timeInMillis);
        void handleFail(String broadcastfail);
    }
}
