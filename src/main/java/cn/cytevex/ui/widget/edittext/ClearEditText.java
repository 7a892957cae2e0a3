/*
 * Adds a tap-to-clear icon to an EditText: the icon is put into or taken out of the end compound
 * drawable slot as focus and text change, and onTouchEvent treats a tap within that slot as a
 * request to clear.
 */
package cn.cytevex.ui.widget.edittext;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.cytevex.ui.R;

/**
 * EditText with a clear icon at its end, shown while it has focus and text. A tap on the icon
 * empties the field.
 */
public class ClearEditText extends AppCompatEditText {

    private final Drawable clearDrawable;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // An end drawable from the layout, index 2 of left, top, right, bottom, is reused as the
        // icon; otherwise the library's default is used.
        Drawable end = getCompoundDrawables()[2];
        clearDrawable = end != null ? end : getResources().getDrawable(R.drawable.clear_edit_ic_ui);
        // Drawables passed to setCompoundDrawables need explicit bounds, or they draw with zero
        // size.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        setClearIconVisible(false);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text changes without focus, such as setText from code, leave the icon as it is.
                if (hasFocus()) setClearIconVisible(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        setClearIconVisible(focused && getText() != null && getText().length() > 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A non-null end slot means the icon is showing; the hit zone is the icon's column, so
        // width 400, right padding 16 and a 48 px icon with no drawable padding give x from 336 to
        // 384.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getTotalPaddingRight() && event.getX() <= getWidth() - getPaddingRight()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }

    public void setClearIconVisible(boolean visible) {
        Drawable[] d = getCompoundDrawables();
        setCompoundDrawables(d[0], d[1], visible ? clearDrawable : null, d[3]);
    }
}
