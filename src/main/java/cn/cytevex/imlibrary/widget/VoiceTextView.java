/*
 * Hold-to-talk button that forwards each touch action with its raw Y to a VoiceOnTouchListener,
 * flagged as a real event. handleUpFalse lets a caller end a press early: it sends a synthetic
 * release with handled false and then swallows the real ACTION_UP that follows, so the release is
 * not reported twice.
 */
package cn.cytevex.imlibrary.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class VoiceTextView extends TextView implements View.OnTouchListener {

    private VoiceOnTouchListener voiceOnTouchListener;
    /**
     * True while the latest action is DOWN or MOVE; UP, CANCEL or any other action clears it.
     */
    private boolean down;
    private boolean isHandlerUp;

    public VoiceTextView(Context context) {
        super(context);
        initListener();
    }


    public VoiceTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initListener();
    }

    public VoiceTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initListener();
    }

    private void initListener() {
        this.setOnTouchListener(this);
    }

    public void setVoiceOnTouchListener(VoiceOnTouchListener voiceOnTouchListener) {
        this.voiceOnTouchListener = voiceOnTouchListener;
    }

    public void handleUpFalse() {
        // Set only when a press is in progress, so calling this while idle swallows nothing later.
        isHandlerUp = down;
        if (voiceOnTouchListener != null && down) {
            voiceOnTouchListener.onTouch(this, MotionEvent.ACTION_UP, 0, false);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            down = true;
        } else {
            down = false;
        }
        Log.d("dasadadada",event.getAction()+"");
        // Consumes the real release after a synthetic one without forwarding it, and clears the
        // flag.
        if (isHandlerUp && event.getAction() == MotionEvent.ACTION_UP) {
            isHandlerUp = false;
            return true;
        } else if (voiceOnTouchListener != null) {
            return voiceOnTouchListener.onTouch(v, event.getAction(), event.getRawY(), true);
        }

        // Without a listener every event is still consumed.
        return true;
    }


    public interface VoiceOnTouchListener {
        boolean onTouch(View v, int action, float rawY, boolean handled);
    }
}
