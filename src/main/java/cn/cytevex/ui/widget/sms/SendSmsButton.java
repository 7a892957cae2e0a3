/*
 * Counts down a resend delay in whole ticks on a Chronometer. initTime or restart sets the
 * remaining count and starts the chronometer, and each tick lowers the count and redraws the label
 * through updateTimeText. A non-zero count disables the button and shows the wait text; zero
 * enables it with the send-again text. The tick after that stops the chronometer and fires
 * OnTimeCompleteListener.
 */
package cn.cytevex.ui.widget.sms;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.Chronometer;

import cn.cytevex.ui.R;

@SuppressLint({"ViewConstructor", "SimpleDateFormat"})
public class SendSmsButton extends Chronometer {

    private long mTime;
    // 0 means sending is allowed, which is also the state before any countdown.
    private long mNextTime = 0;
    private OnTimeCompleteListener mListener;
    private String waitSendText = "%ss后重发";
    private String sendAgainText = "重新发送";

    // Example, initTime(3): ticks give 2, 1, 0, and the button is enabled at 0; the next tick
    // stops and notifies. A negative count is reset to 0 on its first tick.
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

    public SendSmsButton(Context context) {
        super(context);
        setOnChronometerTickListener(listener);
    }

    public SendSmsButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnChronometerTickListener(listener);
    }


    // -1 reuses mTime; any other value also replaces mTime. The label refreshes on the next tick.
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
