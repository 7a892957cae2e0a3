package cn.cytevex.ui.widget.picker;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.lang.reflect.Field;

import cn.cytevex.ui.R;

/**
 * NumberPicker whose selection dividers can take the theme colour.
 */
public class QNumberPicker extends NumberPicker {

    public QNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Paints both selection dividers in the theme colour. */
    public void setNumberPickerDividerColor() {
        try {
            Field field = NumberPicker.class.getDeclaredField("mSelectionDivider");
            field.setAccessible(true);
            field.set(this, new ColorDrawable(getResources().getColor(R.color.theme)));
            invalidate();
        } catch (Exception e) {
            // the field is hidden on this platform: the default divider stays
        }
    }
}
