/*
 * Reformats the text after each change: spaces are removed, then one is put before the fourth and
 * the eighth remaining character, so "13800138000" shows as "138 0013 8000". The formatting flag
 * stops the watcher from handling its own replace, and getPhone strips the spaces back out.
 */
package cn.cytevex.ui.widget.edittext;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * Phone number field that shows the number in groups of 3, 4 and 4 digits ("138 0013 8000").
 * getPhone() gives the digits alone.
 */
public class PhoneEditText extends ClearEditText {

    private boolean formatting;

    public PhoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting) return;
                // Only spaces are removed, so any other character still takes a grouping position.
                String digits = s.toString().replace(" ", "");
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < digits.length(); i++) {
                    if (i == 3 || i == 7) sb.append(' ');
                    sb.append(digits.charAt(i));
                }
                // Skipping text that is already grouped avoids a replace that would only fire the
                // watchers again.
                if (!sb.toString().equals(s.toString())) {
                    // Set around the replace because s.replace calls afterTextChanged on this same
                    // watcher before it returns.
                    formatting = true;
                    s.replace(0, s.length(), sb);
                    formatting = false;
                }
            }
        });
    }

    public String getPhone() {
        return getText() == null ? "" : getText().toString().replace(" ", "");
    }
}
