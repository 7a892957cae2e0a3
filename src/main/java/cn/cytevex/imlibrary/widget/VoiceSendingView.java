/*
 * Recording overlay that shows an animated voice icon while recording, switches to a seconds
 * countdown through setTime, and shows cancel hints, a too-short notice or an error notice.
 * showRecordingView must run before showCancel, release or setTime, because frameAnimation is only
 * assigned there.
 */
package cn.cytevex.imlibrary.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cytevex.imlibrary.R;

public class VoiceSendingView extends RelativeLayout {
    private ImageView ivVoice;
    private TextView tvTime;
    private AnimationDrawable frameAnimation;
    private TextView tvTips;

    public VoiceSendingView(Context context,
                            AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.voice_sending, this);

        ivVoice = (ImageView) findViewById(R.id.iv_voice);
        tvTips = (TextView) findViewById(R.id.tv_tips);
        tvTime = (TextView) findViewById(R.id.tv_time);
    }

    public void showRecordingView() {
        ivVoice.setVisibility(VISIBLE);
        ivVoice.setBackgroundResource(R.drawable.animation_voice);
        // The AnimationDrawable is taken from the background just set, so each call replaces it.
        frameAnimation = (AnimationDrawable) ivVoice.getBackground();
        frameAnimation.start();
        tvTime.setVisibility(GONE);
    }

    public void showCancel() {
        frameAnimation.stop();
    }

    public void release() {
        // Passing 0 removes the background drawable before the animation is stopped.
        ivVoice.setBackgroundResource(0);
        frameAnimation.stop();
    }

    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Posts to the main looper, so callers on other threads can use it; the number replaces the
     * animated icon until showRecordingView runs again.
     */
    public void setTime(final int sec) {
        handler.post(new Runnable() {

            @Override
            public void run() {
                frameAnimation.stop();
                ivVoice.setVisibility(GONE);
                tvTime.setVisibility(VISIBLE);
                tvTime.setText(sec + "");
            }
        });


    }

    public void setCancelMsg(String msg, int res) {
        tvTips.setBackgroundResource(res);
        tvTips.setText(msg);
    }

    public void showShortView() {
        ivVoice.setBackgroundResource(R.drawable.tanhao);
        tvTips.setBackgroundResource(0);
        tvTips.setText(getContext().getString(R.string.text_voice_too_short));
    }

    public void showErrorView() {
        ivVoice.setBackgroundResource(R.drawable.error);
        tvTips.setBackgroundResource(0);
        tvTips.setText(getContext().getString(R.string.chat_audio_error));
    }
}
