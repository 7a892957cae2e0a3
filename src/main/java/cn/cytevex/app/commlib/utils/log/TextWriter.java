/*
 * Appends text lines to log files under a per-phone base directory, rotating files through a
 * LogFileGenerator. writeLine checks the current file, asks the generator for a new one when
 * needed, notifies the change listener with the directory, then appends through a lazily opened
 * RandomAccessFile. release closes that stream so the next write opens the current file afresh.
 */
package cn.cytevex.app.commlib.utils.log;

import android.content.Context;
import android.text.TextUtils;

import cn.cytevex.app.commlib.utils.FileUtil;
import cn.cytevex.app.commlib.utils.LogHelper;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class TextWriter {

    public static final String TAG = "TextWriter";

    public interface LogFileChangeListener {
        void fileChange(File dir);
    }

    private File dirs;
    private RandomAccessFile mRandomAccessFile;
    private File currentFile;
    private String basePath;

    private FileGenerator mFileGenerator;

    LogFileChangeListener mLogFileChangeListener;

    /**
     * @param context  context
     * @param relative 日志目录的相对路径
     * @param phone    用于确定日志根目录和文件名
     */
    public TextWriter(Context context, String relative, String phone) {
        // An empty relative path is only logged; construction continues with the base path alone.
        if (TextUtils.isEmpty(relative)) {
            LogHelper.e(TAG, "TextWriter relative dir can\'t be empty");
        }
        this.basePath = FileUtil.getFilePath(context, phone) + File.separator + relative;

        mFileGenerator = new LogFileGenerator(phone);
        createDirs();
    }

    private void createDirs() {
        dirs = new File(basePath);
        if (!dirs.exists()) {
            dirs.mkdirs();
        }
    }

    /**
     * 写入一行文本到日志文件中
     *
     * @param txt 文本内容
     */
    public void writeLine(String txt) {
        // Switches files when none is set, it was deleted, or it is within 1 KB of the generator's
        // limit, e.g. 51200 - 1024 = 50176 bytes in release builds.
        if (currentFile == null || !currentFile.exists() || currentFile.length() >= mFileGenerator.getMaxFileSize() - 1024) {
            // Closing first makes the next write open a stream on the new file instead of the old
            // one.
            release();
            currentFile = mFileGenerator.generateFile(dirs);
            if (mLogFileChangeListener != null) {
                mLogFileChangeListener.fileChange(dirs);
            }
        }
        if (currentFile != null) {
            // Each line ends with the platform line separator.
            String logTime = System.getProperty("line.separator");
            txt += logTime;
            LogHelper.d("tag_log", txt);
            write(txt);
        }
    }

    // 将字符串追加到日志文件末尾
    private void write(String strcontent) {
        if (TextUtils.isEmpty(strcontent)) {
            return;
        }
        synchronized (this) {
            try {
                if (mRandomAccessFile == null) {
                    mRandomAccessFile = new RandomAccessFile(currentFile, "rw");
                }
                long fileLength = mRandomAccessFile.length();
                // Seeking to the end appends after content already in a reused file.
                mRandomAccessFile.seek(fileLength); //移动写指针到文件末尾
                mRandomAccessFile.write(strcontent.getBytes());     //写
            } catch (IOException e) {
                LogHelper.e(TAG, e.getMessage());
            }
        }
    }
    /**
     * The field is cleared only when close succeeds.
     */
    public void release(){
        if (mRandomAccessFile != null) {
            try {
                mRandomAccessFile.close();
                mRandomAccessFile = null;
            } catch (IOException e) {
                LogHelper.e(TAG, e.getMessage());
            }
        }
    }

    public void setLogFileChangeListener(LogFileChangeListener logFileChangeListener) {
        this.mLogFileChangeListener = logFileChangeListener;
    }

    public String getCachePath() {
        return basePath;
    }

    public File getCurrentFile() {
        return currentFile;
    }
}
