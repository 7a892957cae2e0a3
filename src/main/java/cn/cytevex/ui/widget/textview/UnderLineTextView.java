/*
 * Adds the underline flag to the text paint when the view is built and keeps its other flags, so
 * text drawn with that paint is underlined.
 */
package cn.cytevex.ui.widget.textview;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * TextView whose text is underlined, for link-like labels.
 */
public class UnderLineTextView extends AppCompatTextView {

    public UnderLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getPaint().setFlags(getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }
}
