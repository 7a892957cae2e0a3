// Stand-in for the Tencent IM SDK's TIMSoundElem: a voice clip recorded into a local file, kept as sent.
package com.tencent;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class TIMSoundElem extends TIMElem {
    private String path;
    private long duration;
    private byte[] sound;

    public void setPath(String path) {
        this.path = path;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /** As the SDK uploads the clip when its message is sent: the sent clip stays as it was when the file is recorded over. */
    void upload() {
        try {
            sound = read();
        } catch (IOException e) {
            sound = null;
        }
    }

    private byte[] read() throws IOException {
        return Files.readAllBytes(new File(path).toPath());
    }

    /** The sent clip, or before it is sent the clip in its file; an unreadable one answers an error. */
    public void getSound(final TIMValueCallBack<byte[]> callback) {
        byte[] bytes = sound;
        String error = "sound not available";
        if (bytes == null && path != null) {
            try {
                bytes = read();
            } catch (IOException e) {
                error = e.getMessage();
            }
        }
        final byte[] result = bytes;
        final String message = error;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (result != null) callback.onSuccess(result);
                else callback.onError(TIMConversation.ERR_NOT_LOGGED_IN, message);
            }
        });
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Sound;
    }
}
