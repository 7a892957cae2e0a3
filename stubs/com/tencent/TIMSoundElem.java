// Stand-in for the Tencent IM SDK's TIMSoundElem: a voice clip kept as a local file.
package com.tencent;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class TIMSoundElem extends TIMElem {
    private String path;
    private long duration;

    public void setPath(String path) {
        this.path = path;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /** Reads the clip from its file (both parties' copies name the same file here); an unreadable one answers an error. */
    public void getSound(final TIMValueCallBack<byte[]> callback) {
        byte[] bytes = null;
        String error = "sound not available";
        if (path != null) {
            File f = new File(path);
            try (FileInputStream in = new FileInputStream(f)) {
                byte[] b = new byte[(int) f.length()];
                int n = 0;
                while (n < b.length) {
                    int r = in.read(b, n, b.length - n);
                    if (r < 0) break;
                    n += r;
                }
                bytes = b;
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
