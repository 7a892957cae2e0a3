package cn.cytevex.imlibrary.utils;

import android.content.Context;

import cn.cytevex.imlibrary.manager.IMManager;

import java.io.File;
import java.io.IOException;

/**
 * Files of the IM library, kept in the app's cache folder.
 */
public class FileUtil {

    public enum FileType {
        AUDIO
    }

    /**
     * Null until IMManager.init has given the context.
     */
    public static String getCacheFilePath(String fileName) {
        Context context = IMManager.getInstance().getContext();
        return context == null ? null : new File(context.getCacheDir(), fileName).getAbsolutePath();
    }

    public static File getTempFile(FileType type) throws IOException {
        Context context = IMManager.getInstance().getContext();
        return File.createTempFile(type.name().toLowerCase(), null, context.getCacheDir());
    }
}
