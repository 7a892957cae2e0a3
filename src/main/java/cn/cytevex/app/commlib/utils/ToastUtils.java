/*
 * Static wrappers that show Toasty toasts in four styles: warning, info, success and error. Each
 * call takes the application context from BaseApplication, so the wrappers can be used without an
 * Activity but need BaseApplication's instance to exist. Each style has three overloads: a
 * CharSequence message, a string resource id that is resolved to text first, and a CharSequence
 * with a duration passed straight to Toasty.
 */
package cn.cytevex.app.commlib.utils;

import android.support.annotation.StringRes;

import cn.cytevex.app.commlib.base.BaseApplication;
import cn.cytevex.ui.widget.toast.Toasty;

/**
 * description：Toast封装类 <br>
 */

public class ToastUtils {

    public static void warning(CharSequence message) {
        Toasty.warning(BaseApplication.getInstance().getApplicationContext(), message).show();
    }

    public static void info(CharSequence message) {
        Toasty.info(BaseApplication.getInstance().getApplicationContext(), message).show();
    }

    public static void success(CharSequence message) {
        Toasty.success(BaseApplication.getInstance().getApplicationContext(), message).show();
    }

    public static void error(CharSequence message) {
        Toasty.error(BaseApplication.getInstance().getApplicationContext(), message).show();
    }

    /**
     * The int is a string resource id, not a value to display. Calling warning(5) looks up
     * resource 5 instead of showing "5", and an int that is not a valid resource id makes
     * getString fail.
     */
    public static void warning(@StringRes int message) {
        CharSequence result = BaseApplication.getInstance().getApplicationContext().getString(message);
        Toasty.warning(BaseApplication.getInstance().getApplicationContext(), result).show();
    }

    public static void info(@StringRes int message) {
        CharSequence result = BaseApplication.getInstance().getApplicationContext().getString(message);
        Toasty.info(BaseApplication.getInstance().getApplicationContext(), result).show();
    }

    public static void success(@StringRes int message) {
        CharSequence result = BaseApplication.getInstance().getApplicationContext().getString(message);
        Toasty.success(BaseApplication.getInstance().getApplicationContext(), result).show();
    }

    public static void error(@StringRes int message) {
        CharSequence result = BaseApplication.getInstance().getApplicationContext().getString(message);
        Toasty.error(BaseApplication.getInstance().getApplicationContext(), result).show();
    }

    /**
     * duration is handed to Toasty unchanged, so Toasty decides which values it accepts.
     */
    public static void warning(CharSequence message,int duration) {
        Toasty.warning(BaseApplication.getInstance().getApplicationContext(), message, duration).show();
    }

    public static void info(CharSequence message, int duration) {
        Toasty.info(BaseApplication.getInstance().getApplicationContext(), message, duration).show();
    }

    public static void success(CharSequence message, int duration) {
        Toasty.success(BaseApplication.getInstance().getApplicationContext(), message, duration).show();
    }

    public static void error(CharSequence message, int duration) {
        Toasty.error(BaseApplication.getInstance().getApplicationContext(), message, duration).show();
    }

}
