/*
 * Static shortcuts that build a Toasty toast in one of four styles (warning, info, success, error)
 * and show it at once. The three-argument overloads pass a duration through to Toasty.
 */
package cn.cytevex.imlibrary.utils;

import android.content.Context;

import cn.cytevex.ui.widget.toast.Toasty;

public class ToastUtils {

    public static void warning(Context context, CharSequence message){
        Toasty.warning(context, message).show();
    }

    public static void info(Context context, CharSequence message){
        Toasty.info(context, message).show();
    }

    public static void success(Context context, CharSequence message){
        Toasty.success(context, message).show();
    }

    public static void error(Context context, CharSequence message){
        Toasty.error(context, message).show();
    }


    public static void warning(Context context, int message){
        // The int is read as a string resource id and resolved through context.getString, so it
        // must name an existing string resource. Only the warning style has this overload.
        Toasty.warning(context, context.getString(message)).show();
    }

    public static void warning(Context context, CharSequence message, int duration){
        Toasty.warning(context, message,duration).show();
    }

    public static void info(Context context, CharSequence message, int duration){
        Toasty.info(context, message,duration).show();
    }

    public static void success(Context context, CharSequence message, int duration){
        Toasty.success(context, message,duration).show();
    }

    public static void error(Context context, CharSequence message, int duration){
        Toasty.error(context, message,duration).show();
    }
}
