/*
 * Stores strings on disk, with an optional expiry, through one shared instance made by get(). put
 * writes a deadline prefix and then the value. getAsString reads the file back, checks the
 * deadline and strips the prefix. Each file is named by the decimal hashCode of its key.
 */
package cn.cytevex.app.commlib.utils;

import cn.cytevex.app.commlib.base.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * Small file cache: one file per key in the app's cache folder. A value saved with a life time
 * in seconds is read back as null once that time has passed.
 */
public class ACache {

    private static ACache instance;
    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    public static synchronized ACache get() {
        if (instance == null) {
            // BaseApplication's instance must already exist before the first call to get().
            instance = new ACache(new File(BaseApplication.getInstance().getCacheDir(), "ACache"));
        }
        return instance;
    }

    public void put(String key, String value) {
        // A deadline of -1 marks a value that never expires.
        write(key, "-1 " + value);
    }

    public void put(String key, String value, int saveTime) {
        // The deadline is now plus saveTime seconds, in milliseconds, and 1000L keeps the product
        // in long. For example, saveTime 60 at now 1,000,000 stores 1,060,000.
        write(key, (System.currentTimeMillis() + saveTime * 1000L) + " " + value);
    }

    public String getAsString(String key) {
        File file = new File(dir, String.valueOf(key.hashCode()));
        if (!file.exists()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            // read may return fewer bytes than asked for, so the loop continues until the buffer
            // is full or the stream ends.
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) break;
                read += n;
            }
            String text = new String(data, 0, read, "UTF-8");
            // Splits only at the first space, so the stored value itself may contain spaces.
            int sp = text.indexOf(' ');
            long deadline = Long.parseLong(text.substring(0, sp));
            if (deadline != -1 && System.currentTimeMillis() > deadline) {
                file.delete();
                return null;
            }
            return text.substring(sp + 1);
        } catch (Exception e) {
            return null;
        }
    }

    private void write(String key, String text) {
        try (FileOutputStream out = new FileOutputStream(new File(dir, String.valueOf(key.hashCode())))) {
            out.write(text.getBytes("UTF-8"));
        } catch (Exception e) {
            // Write errors are only logged and not rethrown, so a caller cannot tell that a put
            // failed.
            LogHelper.e("ACache", e.getMessage());
        }
    }
}
