/*
 * Looks up the platform's status_bar_height dimension in pixels, returning 0 when no such resource
 * id exists.
 */
package cn.cytevex.app.commlib.utils;

import android.content.Context;

public class BarUtils {

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
