/*
 * Static logging wrapper that forwards to android.util.Log only after init(true); until then every
 * call does nothing. Each level has a Class overload and a String overload. The tag gets a level
 * prefix, and a null or empty message is logged as an empty string.
 */
package cn.cytevex.imlibrary.utils;

import android.text.TextUtils;
import android.util.Log;

public class LogHelper {

    private static boolean DEBUG = false;

    public static void init(boolean debug){
        DEBUG = debug;
    }

    public static void w(Class c, String s){
        if(DEBUG){
            // Concatenating a Class uses its toString, so the tag reads "warn：class " followed by
            // the fully qualified name.
            Log.w("warn："+c, TextUtils.isEmpty(s)?"":s);
        }
    }

    public static void w(String tag, String s){
        if(DEBUG){
            Log.w("warn："+tag,TextUtils.isEmpty(s)?"":s);
        }
    }

    public static void e(Class c, String s){
        if(DEBUG){
            Log.e("error："+c,TextUtils.isEmpty(s)?"":s);
        }
    }

    public static void e(String tag, String s){
        if(DEBUG){
            Log.e("error："+tag,TextUtils.isEmpty(s)?"":s);
        }
    }

    public static void d(Class c, String s){
        if(DEBUG){
            Log.d("debug："+c,TextUtils.isEmpty(s)?"":s);
        }
    }

    public static void d(String tag, String s){
        if(DEBUG){
            Log.d("debug："+tag,TextUtils.isEmpty(s)?"":s);
        }
    }

    public static void i(Class c, String s){
        if(DEBUG){
            Log.i("info："+c,TextUtils.isEmpty(s)?"":s);
        }
    }

    public static void i(String tag, String s){
        if(DEBUG){
            Log.i("info："+tag,TextUtils.isEmpty(s)?"":s);
        }
    }
}
