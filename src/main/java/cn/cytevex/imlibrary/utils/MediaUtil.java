/*
 * Singleton voice player that keeps at most one MediaPlayer. play first calls stop, then builds a
 * new player from the stream's file descriptor, prepares it synchronously and starts it. stop
 * releases the player and fires the listener once, clearing it first. Playback that finishes also
 * calls stop.
 */
package cn.cytevex.imlibrary.utils;

import android.media.MediaPlayer;
import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Plays one voice clip at a time; the listener hears when it stops.
 */
public class MediaUtil {

    public interface EventListener {
        void onStop();
    }

    private static final MediaUtil INSTANCE = new MediaUtil();

    private MediaPlayer mPlayer;
    private EventListener mEventListener;

    public static MediaUtil getInstance() {
        return INSTANCE;
    }

    public void setEventListener(EventListener eventListener) {
        mEventListener = eventListener;
    }

    public void play(FileInputStream inputStream, SimpleDraweeView sdvVoice, Uri nUri, Uri pUri) throws IOException {
        // This stop fires and clears any listener already set, so a listener for the new clip must
        // be set after play returns.
        stop();
        mPlayer = new MediaPlayer();
        try {
            mPlayer.setDataSource(inputStream.getFD());
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stop();
                }
            });
            mPlayer.prepare();
            mPlayer.start();
        } finally {
            // Runs whether or not prepare throws. setDataSource(FileDescriptor) does not need the
            // descriptor once it returns, so closing it here is allowed.
            inputStream.close();
        }
    }

    public void stop() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        if (mEventListener != null) {
            // The listener is cleared before onStop runs, so a stop or play called from inside
            // onStop does not fire it again.
            EventListener listener = mEventListener;
            mEventListener = null;
            listener.onStop();
        }
    }
}
