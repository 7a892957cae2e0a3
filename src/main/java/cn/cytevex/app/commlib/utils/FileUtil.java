package cn.cytevex.app.commlib.utils;

import android.content.Context;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Arrays;

public class FileUtil {

    /** Asset holding the custom map style, copied out because the map reads it from a file. */
    private static final String CUSTOM_MAP_ASSET = "custom_map_config.json";

    private static File getAppWorkDir() {
        return new File(Environment.getExternalStorageDirectory(), "bmkp");
    }

    public static void createAppWorkDir() {
        File dir = getAppWorkDir();
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /** Root folder of the files kept for one phone number. */
    public static String getFilePath(Context context, String phone) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        return new File(base, phone == null ? "" : phone).getAbsolutePath();
    }

    /** Files of the folder sorted by name, lowest first; null when it is not a folder. */
    public static File[] orderByName(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            Arrays.sort(files, (a, b) -> a.getName().compareTo(b.getName()));
        }
        return files;
    }

    public static String getTextFromAssets(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            return new String(readAll(in), "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /** Copies the map style asset to the files folder; null when the app has none. */
    public static String saveCustomMapPath(Context context) {
        try (InputStream in = context.getAssets().open(CUSTOM_MAP_ASSET)) {
            File out = new File(context.getFilesDir(), CUSTOM_MAP_ASSET);
            try (FileOutputStream fos = new FileOutputStream(out)) {
                fos.write(readAll(in));
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }
}
