/*
 * Records microphone audio into a single fixed cache file that each new recording overwrites.
 * startRecording deletes the old file, builds a MediaRecorder (MPEG-4 container, AMR-NB encoder)
 * and starts it. stopRecording stops and releases it and stores the elapsed time. The public start
 * and stop methods synchronize on the instance, because they share mRecorder and isRecording.
 */
package cn.cytevex.imlibrary.utils;

import android.media.MediaRecorder;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

public class RecorderUtil {
    private static final String TAG = "tag";
    private String mFilePath = null;

    private MediaRecorder mRecorder = null;

    private long mStartTime, mTimeInterval;

    private boolean isRecording;

    public RecorderUtil() {
        mFilePath = FileUtil.getCacheFilePath("tempAudio");
    }

    public synchronized boolean startRecording() {
        if (mFilePath == null) {
            return false;
        }
        // A recording already in progress is released without being stopped, and its file is
        // deleted next, so its audio is discarded.
        if (isRecording) {
            releaseRecorder();
        }
        deleteVoiceFile(mFilePath);
        mRecorder = initRecorder(mFilePath);
        if(mRecorder==null){
            return false;
        }
        // The start time is taken before prepare, so the measured length includes preparation
        // time.
        mStartTime = System.currentTimeMillis();
        try {
            mRecorder.prepare();
            mRecorder.start();
            isRecording = true;
            Log.e(TAG, "startRecording true");
            return true;
        } catch (Exception e) {
            Log.e(TAG, "RecorderUtil startRecording error: " + e.getMessage());
            e.printStackTrace();
            releaseRecorder();
            isRecording = false;
            Log.e(TAG, "startRecording false");
            return false;
        }
    }

    private void deleteVoiceFile(String mFilePath) {
        File mFile = new File(mFilePath);
        if (mFile.exists()) {
            mFile.delete();//删除这个文件
        }
    }

    public synchronized boolean stopRecording() {
        if (mFilePath == null) {
            return false;
        }
        // The interval is stored even when stop fails. If no recorder exists, the stop call
        // throws, the catch handles it, and false is returned.
        mTimeInterval = System.currentTimeMillis() - mStartTime;
        boolean stopped = true;
        try {
            mRecorder.stop();
        } catch (Exception e) {
            Log.e(TAG, "RecorderUtil stopRecording error: " + e.getMessage());
            e.printStackTrace();
            stopped = false;
        }
        // The recorder is released whether or not stop succeeded, so every stopRecording ends with
        // mRecorder null and isRecording false.
        releaseRecorder();
        return stopped;
    }

    private synchronized MediaRecorder initRecorder(String mFilePath) {
        MediaRecorder recorder=null;
        if (!TextUtils.isEmpty(mFilePath)) {
            recorder=  new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setOutputFile(mFilePath);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        }
        return recorder;
    }

    private synchronized void releaseRecorder() {
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
        isRecording = false;
    }

    public boolean isRecording() {
        return isRecording;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public long getTimeInterval() {
        // Integer division truncates, so 2999 ms reports 2 seconds.
        return mTimeInterval / 1000;
    }
}
