package cn.cytevex.app.utils;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.widget.DrawerLayout;

/**
 * The app's status bar helper: commlib's, plus the drawer form.
 */
public class StatusBarUtil extends cn.cytevex.app.commlib.utils.StatusBarUtil {

    /**
     * The drawer draws the status bar background, so the opened drawer covers it too.
     */
    public static void setColorForDrawerLayout(Activity activity, DrawerLayout drawerLayout, int color, int statusBarAlpha) {
        setColor(activity, Color.TRANSPARENT, 0);
        drawerLayout.setStatusBarBackgroundColor(Color.argb(statusBarAlpha, Color.red(color), Color.green(color), Color.blue(color)));
    }
}
