/*
 * Shows a typed alert whose texts, button visibility and listeners are set through chained
 * setters; each setter stores its value and calls updateViews, which does nothing until onCreate
 * has found the views, and onCreate then applies everything stored. Taps go through onClick, which
 * hands the dialog to the matching listener or, for confirm and cancel without one, fades it out
 * through dismissWithAnimation.
 */
package cn.cytevex.ui.widget.dialog.alert;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytevex.ui.R;

/**
 * Alert with an icon by type, a title, a content text, a confirm button and an optional cancel
 * button and rule link. A button with no listener just closes the dialog; one with a listener
 * leaves closing to it.
 */
public class SweetAlertDialog extends Dialog implements View.OnClickListener {

    /**
     * Type codes chosen at construction; any other value is shown like NORMAL_TYPE, with no icon.
     */
    public static final int NORMAL_TYPE = 0;
    public static final int ERROR_TYPE = 1;
    public static final int SUCCESS_TYPE = 2;
    public static final int WARNING_TYPE = 3;

    private final int alertType;
    private String titleText;
    private CharSequence contentText;
    private String confirmText;
    private String cancelText;
    private boolean showCancel;
    private boolean showRule;
    private OnSweetClickListener confirmClickListener;
    private OnSweetClickListener cancelClickListener;
    private OnSweetClickListener ruleClickListener;
    private TextView tvTitle, tvContent, btnConfirm, btnCancel, tvRule;
    private View rootView;

    public SweetAlertDialog(Context context, int alertType) {
        super(context, R.style.sweet_alert_dialog_ui);
        this.alertType = alertType;
        // A tap outside does not close the dialog.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sweet_alert_dialog_ui);
        rootView = findViewById(R.id.sweet_root);
        tvTitle = findViewById(R.id.sweet_title);
        tvContent = findViewById(R.id.sweet_content);
        btnConfirm = findViewById(R.id.sweet_confirm);
        btnCancel = findViewById(R.id.sweet_cancel);
        tvRule = findViewById(R.id.sweet_rule);
        ImageView icon = findViewById(R.id.sweet_icon);
        if (alertType == ERROR_TYPE) icon.setImageResource(R.drawable.sweet_ic_error);
        else if (alertType == SUCCESS_TYPE) icon.setImageResource(R.drawable.sweet_ic_success);
        else if (alertType == WARNING_TYPE) icon.setImageResource(R.drawable.sweet_ic_warning);
        else icon.setVisibility(View.GONE);
        btnConfirm.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        tvRule.setOnClickListener(this);
        // Applies whatever the setters stored before the dialog was first shown.
        updateViews();
    }

    private void updateViews() {
        // Before onCreate the views are not found yet, so setters only store values and onCreate
        // applies them later.
        if (tvTitle == null) return;
        tvTitle.setText(titleText);
        // A null or empty title hides the title view, so setTitleText("") removes the line instead
        // of leaving a blank one.
        tvTitle.setVisibility(titleText == null || titleText.isEmpty() ? View.GONE : View.VISIBLE);
        tvContent.setText(contentText);
        tvContent.setVisibility(contentText == null || contentText.length() == 0 ? View.GONE : View.VISIBLE);
        // A null confirm or cancel text keeps the layout's own label.
        if (confirmText != null) btnConfirm.setText(confirmText);
        if (cancelText != null) btnCancel.setText(cancelText);
        btnCancel.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        tvRule.setVisibility(showRule ? View.VISIBLE : View.GONE);
    }

    public SweetAlertDialog setTitleText(String text) {
        titleText = text;
        updateViews();
        return this;
    }

    public SweetAlertDialog setContentText(CharSequence text) {
        contentText = text;
        updateViews();
        return this;
    }

    public SweetAlertDialog setConfirmText(String text) {
        confirmText = text;
        updateViews();
        return this;
    }

    public SweetAlertDialog setCancelText(String text) {
        cancelText = text;
        updateViews();
        return this;
    }

    public SweetAlertDialog showCancelButton(boolean show) {
        showCancel = show;
        updateViews();
        return this;
    }

    public SweetAlertDialog showRule(boolean show) {
        showRule = show;
        updateViews();
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        confirmClickListener = listener;
        return this;
    }

    public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        cancelClickListener = listener;
        return this;
    }

    public SweetAlertDialog setRuleClickListener(OnSweetClickListener listener) {
        ruleClickListener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Chooses by view identity: confirm, cancel, and otherwise the rule link, the only other
        // view wired to this listener.
        OnSweetClickListener listener = v == btnConfirm ? confirmClickListener
                : v == btnCancel ? cancelClickListener : ruleClickListener;
        if (listener != null) listener.onClick(this);
        else if (v != tvRule) dismissWithAnimation();
    }

    /** Fades the dialog out, then dismisses it. */
    public void dismissWithAnimation() {
        // Before onCreate, or when not showing, there is nothing to fade, so it dismisses at once.
        if (rootView == null || !isShowing()) {
            dismiss();
            return;
        }
        rootView.animate().alpha(0f).setDuration(150).withEndAction(new Runnable() {
            @Override
            public void run() {
                dismiss();
                // Alpha goes back to 1 after dismiss so showing the same dialog again does not
                // leave it invisible.
                rootView.setAlpha(1f);
            }
        }).start();
    }

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }
}
