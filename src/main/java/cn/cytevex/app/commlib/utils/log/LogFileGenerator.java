/*
 * Chooses the log file a writer should append to inside a directory. Files still being filled
 * carry the temp_ prefix, and finished files have the same names with every "temp_" removed. Each
 * call finalizes stale temp files and reuses the newest temp file while it is below the size
 * threshold. Otherwise it trims the oldest file and creates a fresh temp file named from the phone
 * string and a 14-digit second-resolution timestamp.
 */
package cn.cytevex.app.commlib.utils.log;

import cn.cytevex.app.commlib.AppConfig;
import cn.cytevex.app.commlib.utils.FileUtil;
import cn.cytevex.app.commlib.utils.LogHelper;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LogFileGenerator implements FileGenerator {
    private static String TAG = "LogFileGenerator";
    /**
     * Once the listing holds this many files, one is deleted before a new one is made.
     */
    private int MAX_FILE = 20;                     //最大文件数目
    private int MAX_SIZE = 50 * 1024;       //最大文件大小(50K)
    private String FILE_SUFFIX = ".log";

    public static String TEMP_FILE_PREFIX = "temp_";

    private String mPhone;

    public LogFileGenerator(String phone) {
        this.mPhone = phone;

        // Non-release builds rotate at 5 KB (5120 bytes) instead of 50 KB, so rotation shows up
        // quickly.
        if (!AppConfig.getInstance().isBuildRelease()) {
            MAX_SIZE = 5 * 1024;
        }
    }

    @Override
    public File generateFile(File prefix) {
        if (!prefix.exists()) {
            prefix.mkdirs();
        }
        //获取当前路径下所有的文件，并按名称从低至高排序。
        File[] files = FileUtil.orderByName(prefix);

        // Only the earlier temp files are renamed here; the last one in the listing is kept as the
        // candidate to reuse.
        if (files != null && files.length > 0) {
            File[] tempFiles = orderTempFile(files);
            if (tempFiles != null && tempFiles.length > 0) {
                if (tempFiles.length > 1) {
                    for (int i = 0; i < tempFiles.length - 1; i++) {
                        String name = tempFiles[i].getName().replace(TEMP_FILE_PREFIX, "");
                        File newFile = new File(tempFiles[i].getParent() + File.separator + name);
                        boolean success = tempFiles[i].renameTo(newFile);
                        if (success) {
                            tempFiles[i] = newFile;
                        }
                    }
                }
                File res = tempFiles[tempFiles.length - 1];
                // Reuse leaves 1 KB of headroom: at 50 KB the cutoff is 51200 - 1024 = 50176
                // bytes, so a 50000-byte file is returned and a 50200-byte one is finalized.
                if (res.length() < MAX_SIZE - 1024) {
                    return res;
                } else {
                    String name = res.getName().replace(TEMP_FILE_PREFIX, "");
                    File newFile = new File(res.getParent() + File.separator + name);
                    res.renameTo(newFile);
                }
            }
            // Uses the listing taken before any renames, so the count includes the temp files just
            // finalized.
            if (files.length >= MAX_FILE) {
                //文件数目超过最大值了，需要删除最早的一个文件。
                File delF = files[0]; //按名称从低至高排序的，第一个即是最早的。
                if (delF.exists()) {
                    delF.delete();
                }
            }
        }
        String fileName = prefix.getAbsolutePath() + File.separator + generateFileName();
        File file = new File(fileName);

        // A second call within the same second yields the same name, so the existing file is
        // reused rather than recreated. A creation failure is only logged, and the File is still
        // returned.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                LogHelper.d(TAG, e.getMessage());
            }
        }
        return file;
    }

    @Override
    public int getMaxFileSize() {
        return MAX_SIZE;
    }

    /**
     * Returns null rather than an empty array when nothing matches, which callers must check.
     */
    public static File[] orderTempFile(File[] files) {
        if (files == null || files.length == 0) {
            return null;
        }
        List<File> tempFiles = new ArrayList<>();
        for (File file : files) {
            if (file.getName().startsWith(TEMP_FILE_PREFIX)) {
                tempFiles.add(file);
            }
        }
        if (tempFiles.size() == 0) {
            return null;
        }
        return tempFiles.toArray(new File[tempFiles.size()]);

    }

    private String generateFileName() {

        String dateStr = formatDate(new Date(), "yyyyMMddHHmmss");

        return TEMP_FILE_PREFIX + mPhone + "_" + dateStr + FILE_SUFFIX;
    }

    private String formatDate(Date date, String format) {
        SimpleDateFormat sf = new SimpleDateFormat(format, Locale.getDefault());
        return sf.format(date);
    }
}
