/*
 * Converts with the system display density. dp2px rounds to the nearest pixel, e.g. 40 dp at
 * density 2.75 gives 110 px.
 */
package com.cytevex.refreshlayout.util;

import android.content.res.Resources;

public class DensityUtil {

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static float px2dp(float px) {
        return px / Resources.getSystem().getDisplayMetrics().density;
    }
}
