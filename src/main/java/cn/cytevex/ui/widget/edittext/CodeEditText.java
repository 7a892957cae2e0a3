/*
 * Wraps one InputVerifyView that fills this frame and is built from the same attribute set, so the
 * code field's attributes are given on this view. The code length comes from the InputView
 * TextLength attribute, or 6 when it is absent. That length both caps input through a length
 * filter and decides when a text watcher passes the full text to the listener. setText, clear and
 * getText pass straight through to the inner field.
 */
package cn.cytevex.ui.widget.edittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;

import cn.cytevex.ui.R;

/**
 * Code input drawn as one box per character (an InputVerifyView taking this view's InputView
 * attrs). When the last box is filled, the listener gets the whole code.
 */
public class CodeEditText extends FrameLayout {

    private final InputVerifyView editText;
    private final int codeLength;
    private OnInputCompletedListener onInputCompletedListener;

    public CodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.InputView);
        // Read before the inner field is built, since both the length filter and the completion
        // check in the watcher depend on it.
        codeLength = a.getInt(R.styleable.InputView_TextLength, 6);
        a.recycle();
        editText = new InputVerifyView(context, attrs);
        // The inner field reads this view's attrs: it takes neither its id nor its visibility.
        editText.setId(NO_ID);
        editText.setVisibility(VISIBLE);
        editText.setBackground(null);
        editText.setCursorVisible(false);
        // Replaces any filters the shared attrs gave the field; a pasted string longer than
        // codeLength keeps only its first codeLength characters, and that still counts as
        // complete.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(codeLength)});
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every edit that leaves exactly codeLength characters, setText with a
                // full code included; with length 6, typing the sixth digit fires once, and
                // deleting one and retyping fires again.
                if (s.length() == codeLength && onInputCompletedListener != null) {
                    onInputCompletedListener.onInputCompleted(CodeEditText.this, s.toString());
                }
            }
        });
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public String getText() {
        return editText.getText() == null ? "" : editText.getText().toString();
    }

    public void setText(String text) {
        editText.setText(text);
        // Puts the caret after the text so further typing appends; text longer than the filter
        // allows is cut before this runs.
        editText.setSelection(editText.length());
    }

    public void clear() {
        editText.setText("");
    }

    public void setRequestFocus() {
        editText.requestFocus();
    }

    public EditText getSelectionEditText() {
        return editText;
    }

    public void setOnInputCompletedListener(OnInputCompletedListener listener) {
        onInputCompletedListener = listener;
    }

    public interface OnInputCompletedListener {
        void onInputCompleted(CodeEditText codeEditText, String code);
    }
}
