package cn.cytevex.app.commlib.utils;

import android.text.TextUtils;
import android.util.Log;

/**
 * Wrapper around android.util.Log. Everything is dropped until init(true) is called. A Class tag
 * is logged by its simple name.
 */
public class LogHelper {

    private static boolean DEBUG = false;

    public static void init(boolean debug) {
        DEBUG = debug;
    }

    private static String tag(Object tag) {
        return tag instanceof Class ? ((Class) tag).getSimpleName() : String.valueOf(tag);
    }

    private static String msg(String s) {
        return TextUtils.isEmpty(s) ? "" : s;
    }

    public static void d(Object tag, String s) {
        if (DEBUG) Log.d(tag(tag), msg(s));
    }

    public static void info(Object tag, String s) {
        if (DEBUG) Log.i(tag(tag), msg(s));
    }

    public static void warn(Object tag, String s) {
        if (DEBUG) Log.w(tag(tag), msg(s));
    }

    public static void e(Object tag, String s) {
        if (DEBUG) Log.e(tag(tag), msg(s));
    }

    public static void e(Object tag, Throwable t) {
        if (DEBUG) Log.e(tag(tag), msg(t.getMessage()), t);
    }

    /** Logged even in release builds. */
    public static void eSuper(Object tag, String s) {
        Log.e(tag(tag), msg(s));
    }
}
