/*
 * Info and warning log wrappers; String.valueOf turns a null message into the text "null".
 */
package cn.cytevex.ui.widget.utils;

import android.util.Log;

public class LogHelper {

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }
}
