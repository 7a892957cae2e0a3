/*
 * Runs the same countdown as the SMS button, with its own default send-again text. initTime or
 * restart loads the count and starts the Chronometer, and each tick decrements the count and
 * rewrites the label. The button stays disabled until the count reaches zero. The tick that finds
 * zero stops the chronometer, calls OnTimeCompleteListener if one is set and leaves the count at
 * zero.
 */
package cn.cytevex.ui.widget.sms;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.Chronometer;

import cn.cytevex.ui.R;

@SuppressLint({"ViewConstructor", "SimpleDateFormat"})
public class SendVoiceSmsButton extends Chronometer {

    private long mTime;
    private long mNextTime = 0;
    private OnTimeCompleteListener mListener;
    // %s receives the count as a string, so a count of 60 reads "60s后重发".
    private String waitSendText = "%ss后重发";
    private String sendAgainText = "再次获取";

    // With 2 left: one tick goes to 1, the next to 0 (enabled, send-again text), then a third tick
    // stops and notifies; isCanSendSms is already true at 0.
    Chronometer.OnChronometerTickListener listener = new Chronometer.OnChronometerTickListener() {
        @Override
        public void onChronometerTick(Chronometer chronometer) {
            if (mNextTime <= 0) {
                stop();
                if (mListener != null) {
                    mListener.onTimeComplete();
                }
                mNextTime = 0;
                updateTimeText();
            } else {
                mNextTime--;
                updateTimeText();
            }
        }
    };

    public SendVoiceSmsButton(Context context) {
        super(context);
        setOnChronometerTickListener(listener);
    }

    public SendVoiceSmsButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnChronometerTickListener(listener);
    }


    // Unlike initTime, this leaves the label unchanged until the next tick; only -1 keeps the
    // previous mTime.
    public void restart(long nextTime) {
        if (nextTime == -1) {
            mNextTime = mTime;
        } else {
            mNextTime = nextTime;
            mTime = nextTime;
        }
        start();
    }

    public void restart() {
        restart(-1);
    }

    public void setOnTimeCompleteListener(OnTimeCompleteListener listener) {
        mListener = listener;
    }

    public void initTime(long time) {
        mNextTime = time;
        mTime = time;
        updateTimeText();
        start();
    }

    private void updateTimeText() {
        if (mNextTime != 0) {
            setText(String.format(waitSendText, String.valueOf(mNextTime)));
            setEnabled(false);
            setTextColor(getResources().getColor(R.color.black_sms_time));
        } else {
            setText(sendAgainText);
            setEnabled(true);
            setTextColor(getResources().getColor(R.color.black_resms));
        }
    }

    public void setWaitSendText(String waitSendText) {
        this.waitSendText = waitSendText;
    }

    public void setSendAgainText(String sendAgainText) {
        this.sendAgainText = sendAgainText;
    }

    public boolean isCanSendSms() {
        return mNextTime == 0;
    }

    public interface OnTimeCompleteListener {
        void onTimeComplete();
    }

}
