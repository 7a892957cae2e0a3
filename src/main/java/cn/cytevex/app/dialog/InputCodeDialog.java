/*
 * A full-screen, transparent dialog fragment with its own numeric keypad fills a bike number field
 * without the system keyboard. onCreate sets the no-title style, onCreateView inflates and binds
 * the views, watches the text and blocks the soft input, onActivityCreated sizes the window, and
 * onResume animates the panel in. Digit keys insert at the cursor, up to a 12-character limit, and
 * delete removes the character before it. Confirm passes the text to the listener, then hides the
 * panel and dismisses the dialog once the animation ends.
 */
package cn.cytevex.app.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cytevex.app.R;
import cn.cytevex.app.commlib.base.BaseDialogFragment;
import cn.cytevex.app.commlib.utils.AnimationUtils;

import java.lang.reflect.Method;

/**
 * 自定义键盘输入 导入车辆dialog
 */

public class InputCodeDialog extends BaseDialogFragment {

    @Bind(R.id.ll_input_dialog)
    RelativeLayout llInputDialog;
    @Bind(R.id.et_bike_no)
    EditText etBikeNo;
    @Bind(R.id.ll_input)
    LinearLayout llInput;
    @Bind(R.id.one)
    Button one;
    @Bind(R.id.two)
    Button two;
    @Bind(R.id.three)
    Button three;
    @Bind(R.id.btn_confirm)
    Button btnConfirm;
    @Bind(R.id.four)
    Button four;
    @Bind(R.id.five)
    Button five;
    @Bind(R.id.six)
    Button six;
    @Bind(R.id.seven)
    Button seven;
    @Bind(R.id.eight)
    Button eight;
    @Bind(R.id.nine)
    Button nine;
    @Bind(R.id.btn_delete)
    Button btnDelete;
    @Bind(R.id.zero)
    Button zero;
    @Bind(R.id.fl_input)
    FrameLayout flInput;
    /**
     * Null until setListener is called. confirmClick skips the callback when it is null, so text
     * confirmed without a listener is dropped.
     */
    private OnCodeInputListener mListener;

    public static InputCodeDialog newInstance() {
        return new InputCodeDialog();
    }

    public void setListener(OnCodeInputListener l) {
        mListener = l;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default theme and only removes the title area.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the dialog exists. A transparent background with match-parent size lets the
        // inflated layout decide what is visible.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_input_bike_no, container);
        // Binding must come right after inflation, because etBikeNo is used on the next line.
        ButterKnife.bind(this, view);
        etBikeNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The cursor is hidden while the trimmed text is empty and shown otherwise. For
                // example, "" hides it, and "1" or " 1" shows it.
                if (TextUtils.isEmpty(etBikeNo.getText().toString().trim())) {
                    etBikeNo.setCursorVisible(false);
                } else {
                    etBikeNo.setCursorVisible(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // The watcher fires only on changes, so the cursor's initial hidden state is set here.
        etBikeNo.setCursorVisible(false);
        disableShowSoftInput();
        return view;
    }

    // Keeps the system keyboard hidden so only the dialog's own keypad is used
    public void disableShowSoftInput() {
        // API 10 and lower fall back to TYPE_NULL. Newer versions try two method names by
        // reflection, and either one existing is enough.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            etBikeNo.setInputType(InputType.TYPE_NULL);
        } else {
            Class<EditText> cls = EditText.class;
            Method setShowSoftInputOnFocus;
            try {
                // A failure from either name is swallowed, so a device with neither method just
                // keeps its normal soft input.
                setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(etBikeNo, false);
            } catch (Exception e) {
            }
            try {
                setShowSoftInputOnFocus =
                        cls.getMethod("setSoftInputShownOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(etBikeNo, false);
            } catch (Exception e) {
            }
        }
    }

    public void downKey(String key) {
        // The insert position is the cursor, so digits can go in mid-text, not only at the end.
        int index = etBikeNo.getSelectionStart();
        StringBuffer sb = new StringBuffer(etBikeNo.getText().toString().trim());
        // At exactly 12 characters the key is ignored. For example, 11 digits take one more key to
        // become 12, and the next key does nothing.
        if (sb.length() != 12) {
            sb = sb.insert(index, key);
            etBikeNo.setText(sb.toString());
            // setText replaces the content, so the cursor is set again on the new text, one past
            // the insert. A key at index 3 leaves the cursor at 4.
            Selection.setSelection(etBikeNo.getText(), index + 1);
        }
    }

    @OnClick({R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six, R.id.seven, R.id.eight, R.id.nine, R.id.zero})
    void clickButton(View view) {
        // Every bound digit id matches a case, so each click inserts one digit.
        String key = "";
        switch (view.getId()) {
            case R.id.one:
                key = "1";
                break;
            case R.id.two:
                key = "2";
                break;
            case R.id.three:
                key = "3";
                break;
            case R.id.four:
                key = "4";
                break;
            case R.id.five:
                key = "5";
                break;
            case R.id.six:
                key = "6";
                break;
            case R.id.seven:
                key = "7";
                break;
            case R.id.eight:
                key = "8";
                break;
            case R.id.nine:
                key = "9";
                break;
            case R.id.zero:
                key = "0";
                break;

        }
        downKey(key);
    }

    @OnClick(R.id.btn_delete)
    void deleteClick(View view) {
        int index = etBikeNo.getSelectionStart();
        // Index 0 means nothing is before the cursor. For example, "1234" with the cursor at 2
        // becomes "134" with the cursor at 1.
        if (index > 0) {
            StringBuffer sb = new StringBuffer(etBikeNo.getText().toString().trim());
            sb.deleteCharAt(index - 1);
            etBikeNo.setText(sb.toString());
            Selection.setSelection(etBikeNo.getText(), index - 1);
        }
    }

    @OnClick(R.id.btn_confirm)
    void confirmClick(View view) {
        // Unlike the key handlers, this text is passed on untrimmed.
        String resultString = etBikeNo.getText().toString();
        Animation anim = AnimationUtils.hiddenViewVertical(llInputDialog, false);
        // Dismissal waits for the hide animation to end, but the listener below is called at once,
        // before the dialog closes.
        anim.setAnimationListener(hideListener);
        if (null != mListener) {
            mListener.onCodeInput(resultString);
        }
    }

    /**
     * Only onAnimationEnd acts, so the dialog stays up until the hide animation completes.
     */
    Animation.AnimationListener hideListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            dismiss();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the panel slides in again each time the dialog comes back to
        // the foreground.
        AnimationUtils.showViewVertical(llInputDialog, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Calls the binder's unbind, which nulls every bound field; handlers must not touch the
        // views after this.
        ButterKnife.unbind(this);
    }

    /**
     * Receives the raw field text when confirm is pressed, including an empty string.
     */
    public interface OnCodeInputListener {
        void onCodeInput(String code);
    }

}
