/*
 * Static helper that sets a drawable as a view's background; Toasty uses it for the toast's
 * rounded backdrop.
 */
package cn.cytevex.ui.widget.toast;

import android.graphics.drawable.Drawable;
import android.view.View;

public class SetBackgroundUtil {

    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }
}
