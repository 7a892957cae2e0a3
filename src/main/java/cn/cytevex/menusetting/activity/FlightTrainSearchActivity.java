/*
 * Looks up a flight or train by its number and date and returns the result to the caller. The date
 * comes from FlightTimePickerDialog, seeded with the last chosen time, which starts at the current
 * time. Confirm requires a number and a picked date before calling queryFlightByNumber. A
 * successful reply is mapped with Gson into PickFlightInfo and returned as the activity result
 * under "pick_flight_info" with RESULT_OK, and the screen closes. Server errors with codes 40000
 * or 40001 show a warning dialog, and other errors show a toast.
 */
package cn.cytevex.menusetting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.cytevex.app.commlib.base.ActionBarActivity;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.utils.StringUtils;
import cn.cytevex.app.commlib.utils.TimeUtil;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.menusetting.R;
import cn.cytevex.menusetting.dialog.FlightTimePickerDialog;
import cn.cytevex.menusetting.model.PickFlightInfo;
import cn.cytevex.ui.widget.dialog.alert.SweetAlertDialog;
import cn.cytevex.ui.widget.dialog.time.DateTimePickerDialog;

import com.google.gson.Gson;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

/**
 * A single click handler serves both the date field and the confirm button and tells them apart by
 * view id.
 */
public class FlightTrainSearchActivity extends ActionBarActivity implements View.OnClickListener{

    private EditText mNumET;

    private TextView mTimeTV;

    private Button mConfirmBtn;

    /**
     * The last picked date and time; it seeds the picker so the dialog reopens on the previous
     * choice.
     */
    private Calendar mSelectTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flighttrain_search);
        initView();
        // Set after initView, which is fine because the value is only read when the date field is
        // clicked.
        mSelectTime = Calendar.getInstance();
        mSelectTime.setTime(new Date());
        setDefaultBar(R.string.text_flight_title);
    }


    private void initView() {

        mNumET = (EditText) findViewById(R.id.et_flighttrain_num);
        mTimeTV = (TextView) findViewById(R.id.et_flighttrain_time);
        mTimeTV.setOnClickListener(this);
        mConfirmBtn = (Button) findViewById(R.id.btn_flighttrain_confirm);
        mConfirmBtn.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_flighttrain_confirm) {
            confirm();
        } else if (view.getId() == R.id.et_flighttrain_time) {
            showTime();
        }

    }


    private void showTimeDialog() {
        final DateTimePickerDialog dialog = new DateTimePickerDialog(this);
        dialog.setCallback(new DateTimePickerDialog.Callback() {
            @Override
            public void handleFail(String message) {

            }

            @Override
            public void handleConfirm(final String time, long date) {
                mTimeTV.setText(TimeUtil.formatTimeStamp(date, "yyyy-MM-dd"));
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showTime() {
        // The picker shows mSelectTime and writes its choice back to the field in yyyy-MM-dd form.
        FlightTimePickerDialog pickerDialog = FlightTimePickerDialog.newInstance(mSelectTime, new
                FlightTimePickerDialog.OnOrderTimePickListener() {
                    @Override
                    public void onOrderTimePick(Calendar calendar) {
                        // The returned Calendar replaces the stored one, so the next picker opens
                        // on this date.
                        mSelectTime = calendar;
                        mTimeTV.setText(TimeUtil.formatTimeStamp(calendar.getTimeInMillis(),
                                "yyyy-MM-dd"));
                    }
                });
        pickerDialog.show(getSupportFragmentManager(), FlightTimePickerDialog.class
                .getSimpleName());
    }

    private void confirm() {
        String num = mNumET.getText().toString().trim();
        // The number is trimmed first, so input made only of spaces counts as empty.
        if (StringUtils.isEmpty(num)) {
            ToastUtils.info(getString(R.string.text_flight_noflight_tips));
            return;
        }
        String time = mTimeTV.getText().toString().trim();
        // A date is accepted only if the field text has a dash, which the yyyy-MM-dd format from
        // the picker always has; for example, "2024-05-01" passes while an empty field does not.
        if (!time.contains("-")){
            ToastUtils.info(getString(R.string.text_flight_notime_tips));
            return;
        }

        showProgressDialog("数据加载中...");
        // The session token comes from the stored user, and the date is sent as the displayed
        // yyyy-MM-dd text.
        getApi().queryFlightByNumber(getDBHelper().getUser().getSessionToken(), num, time,
                new QueryFlightCallback());

    }

    class QueryFlightCallback extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            removeProgressDialog();
            searchFlightSuccess(data);
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            removeProgressDialog();
            // These two codes get a dialog the user must dismiss, while other errors with an empty
            // message show nothing.
            if (code == 40000 || code == 40001) {
                showDestErrorDialog(msg);
            } else {
                if (StringUtils.isNotEmpty(msg)) {
                    ToastUtils.error(msg);
                }
            }
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            removeProgressDialog();
            // The toast shows the throwable's own message.
            ToastUtils.error(throwable.getMessage());
        }
    }

    private void showDestErrorDialog(String msg) {
        // Both buttons only dismiss the dialog; the second button has no text.
        showDialog(
                "", msg, SweetAlertDialog.WARNING_TYPE, false, "我知道了", "",
                new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                    }
                },
                new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                    }
                }
        );
    }

    private void searchFlightSuccess(JSONObject data) {
        if (data != null) {
            try {
                Gson gson = new Gson();
                // The whole reply object is mapped into PickFlightInfo, and any mapping error is
                // caught and shown as a toast, leaving the screen open.
                PickFlightInfo info = gson.fromJson(data.toString(), PickFlightInfo.class);
                Intent intent = new Intent();
                intent.putExtra("pick_flight_info", info);
                setResult(RESULT_OK, intent);
                finish();
                // Runs after finish so the closing screen slides down while the one beneath holds
                // still.
                overridePendingTransition(R.anim.hold, R.anim.slide_down_out);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.error(e.getMessage());
            }
        }
    }

}
