/*
 * Each public method picks an icon and a colour by kind and passes them, with the duration, to one
 * private builder; the two-argument forms use Toast.LENGTH_SHORT. The builder starts from a
 * standard Toast and then swaps its view for an inflated layout that shows the icon and the
 * message on a rounded background in that colour. Callers must call show() on the toast they get
 * back.
 */
package cn.cytevex.ui.widget.toast;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.cytevex.ui.R;

/**
 * Toasts coloured by kind: error, info, success, warning. Each returns the toast unshown.
 */
public class Toasty {

    public static Toast error(Context context, CharSequence message) {
        return error(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast error(Context context, CharSequence message, int duration) {
        return custom(context, message, R.drawable.toasty_ic_error, R.color.toasty_error, duration);
    }

    public static Toast info(Context context, CharSequence message) {
        return info(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast info(Context context, CharSequence message, int duration) {
        return custom(context, message, R.drawable.toasty_ic_info, R.color.toasty_info, duration);
    }

    public static Toast success(Context context, CharSequence message) {
        return success(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast success(Context context, CharSequence message, int duration) {
        return custom(context, message, R.drawable.toasty_ic_success, R.color.toasty_success, duration);
    }

    public static Toast warning(Context context, CharSequence message) {
        return warning(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast warning(Context context, CharSequence message, int duration) {
        return custom(context, message, R.drawable.toasty_ic_warning, R.color.toasty_warning, duration);
    }

    private static Toast custom(Context context, CharSequence message, int iconId, int colorId, int duration) {
        // makeText supplies the Toast and its duration; its standard view is replaced below.
        Toast toast = Toast.makeText(context, message, duration);
        // Inflated without a parent, since a toast view has none until it is shown.
        View layout = LayoutInflater.from(context).inflate(R.layout.toasty_layout, null);
        ((ImageView) layout.findViewById(R.id.toasty_icon)).setImageResource(iconId);
        ((TextView) layout.findViewById(R.id.toasty_text)).setText(message);
        GradientDrawable background = new GradientDrawable();
        // The corner radius is 24dp in pixels, 72 on a density-3 screen.
        background.setCornerRadius(context.getResources().getDisplayMetrics().density * 24);
        background.setColor(context.getResources().getColor(colorId));
        SetBackgroundUtil.setBackground(layout, background);
        // The toast shows this layout in place of the text view made by makeText.
        toast.setView(layout);
        return toast;
    }
}
