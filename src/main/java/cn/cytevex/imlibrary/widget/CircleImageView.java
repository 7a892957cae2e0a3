/*
 * Round chat-row portrait view that adds nothing to CircularImageView. Its only constructor takes
 * XML attributes, so it is created by layout inflation.
 */
package cn.cytevex.imlibrary.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.cytevex.ui.widget.imageview.CircularImageView;

/**
 * Round portrait of the chat rows.
 */
public class CircleImageView extends CircularImageView {

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
