// Stand-in for the iflytek speech SDK's SpeechSynthesizer: there is no speech engine here, so each
// request completes at once with an "engine unavailable" error, on the main thread as the SDK does.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SpeechSynthesizer {
    /** The SDK's code for a missing engine. */
    static final int ERROR_ENGINE_NOT_SUPPORTED = 21001;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        return new SpeechSynthesizer();
    }

    public boolean setParameter(String key, String value) {
        return true;
    }

    public int startSpeaking(String text, final SynthesizerListener listener) {
        if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onCompleted(new SpeechError(ERROR_ENGINE_NOT_SUPPORTED, "speech engine unavailable"));
                }
            });
        }
        return ERROR_ENGINE_NOT_SUPPORTED;
    }

    public boolean isSpeaking() {
        return false;
    }

    public void stopSpeaking() {
    }
}
