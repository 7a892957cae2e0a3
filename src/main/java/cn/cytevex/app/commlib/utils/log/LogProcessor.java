/*
 * Runs file logging as a singleton: writeLog callers push messages onto a 20-slot queue, and one
 * executor thread takes them in order and hands formatted lines to a TextWriter. startProcess must
 * run first, since writeLog drops messages while no writer exists. When the writer switches files,
 * finished non-empty logs in its directory are each sent to UploadLogService by file path.
 */
package cn.cytevex.app.commlib.utils.log;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.cytevex.app.commlib.service.UploadLogService;
import cn.cytevex.app.commlib.utils.FileUtil;
import cn.cytevex.app.commlib.utils.LogHelper;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

public class LogProcessor implements TextWriter.LogFileChangeListener {

    private LinkedBlockingQueue<LogMsg> mOrderQueue;
    private ExecutorService pool = null;
    private TextWriter writer;

    private String cacheDir = "log";

    private Intent serviceIntent;
    private Context mContext;



    private LogProcessor() {
        // Bounded at 20, so put in writeLog blocks the caller while the queue is full.
        mOrderQueue = new LinkedBlockingQueue<>(20);
    }

    private static class LazyHolder {
        private static final LogProcessor Instance = new LogProcessor();
    }

    public static LogProcessor getInstance() {
        return LazyHolder.Instance;
    }

    public synchronized void startProcess(Context context, String phone) {
        this.mContext = context;
        // Tears down any earlier run first, so the writer is always rebuilt with the new phone and
        // context.
        stopProcess();
        if (writer == null) {
            writer = new TextWriter(context, cacheDir, phone);
            writer.setLogFileChangeListener(this);
        }
        if (pool == null) {
            pool = Executors.newSingleThreadExecutor();
        }

        // Runs on the single pool thread; shutdownNow in stopProcess interrupts it and ends its
        // loop.
        HandleLogMsgThread thread = new HandleLogMsgThread(mOrderQueue);
        pool.execute(thread);
    }

    public synchronized void stopProcess() {
        if (pool != null) {
            pool.shutdownNow();
            pool = null;
        }

        if (writer != null) {
            writer.release();
            writer = null;
        }
    }

    public static void writeLog(LogMsg logMsg) {
        // Messages are dropped, not queued, while processing is stopped.
        if (getInstance().writer != null) {
            try {
                getInstance().mOrderQueue.put(logMsg);
            } catch (Exception e) {
                LogHelper.e("LogMsgProcessor", e.getMessage());
            }
        }
    }

    public static void writeLog(String content) {
        writeLog(new LogMsg(null, content));
    }

    public static void writeLog(String log, String content) {
        writeLog(new LogMsg(log, content));
    }

    /**
     * Synchronized on the same monitor as start and stop, so a line is never written while the
     * writer is being released. Empty content is skipped, and a tag becomes a "tag: " prefix.
     */
    private synchronized void handleLogMsg(LogMsg logMsg) {
        if (writer == null || TextUtils.isEmpty(logMsg.content)) {
            return;
        }
        String log;
        if (TextUtils.isEmpty(logMsg.tag)) {
            log = logMsg.content;
        } else {
            log = logMsg.tag + ": " + logMsg.content;
        }
        writer.writeLine(log);
    }

    class HandleLogMsgThread extends Thread {
        LinkedBlockingQueue<LogMsg> mQueue;

        public HandleLogMsgThread(LinkedBlockingQueue<LogMsg> queue) {
            super("HandleLogMsgThread");
            this.mQueue = queue;
        }

        @Override
        public void run() {
            while (true) {
                try {
                    handleLogMsg(LogProcessor.this.mOrderQueue.take());
                } catch (InterruptedException e) {
                    LogHelper.e("LogProcess", e.getMessage());
                    return;
                }
            }
        }
    }

    @Override
    public void fileChange(File dir) {

        File[] files = FileUtil.orderByName(dir);

        if (files != null && files.length > 0) {
            for (File file : files) {
                // Temp files are still being filled, so only finished, non-empty files are
                // uploaded, and each one found triggers a service start on every file change.
                if (!file.getName().startsWith(LogFileGenerator.TEMP_FILE_PREFIX) && file.length() > 0) {
                    startUpload(file.getAbsolutePath());
                }
            }
        }

    }

    private void startUpload(String filePath) {
        // One Intent is reused, with its filePath extra overwritten before each startService call.
        if (serviceIntent == null) {
            serviceIntent = new Intent(mContext, UploadLogService.class);
        }
        serviceIntent.putExtra("filePath", filePath);
        mContext.startService(serviceIntent);
    }

}
