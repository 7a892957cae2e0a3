/*
 * Builds a progress dialog that the user cannot cancel. It shows a detail line inside a window
 * sized to its content. setDetail only stores the text and returns this so calls can be chained.
 * onCreateDialog copies the stored text into the view when the dialog is built, so a later
 * setDetail call changes the field but not the text on screen.
 */
package cn.cytevex.app.commlib.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cn.cytevex.app.commlib.R;
import cn.cytevex.app.commlib.base.BaseDialogFragment;

/**
 * @description: 不可取消的加载进度dialog
 */

public class ProgressDialog extends BaseDialogFragment {

    private TextView tvDetail;
    private String mDetail;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_progress, null);
        tvDetail = (TextView) view.findViewById(R.id.tv_loading_detail);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(view, lp);
        dialog.setCancelable(false);
        // The Dialog and the fragment are both set non-cancelable, so the back key and touches
        // outside the window cannot close it.
        setCancelable(false);
        tvDetail.setText(mDetail);
        return dialog;
    }

    public ProgressDialog setDetail(String detail) {
        this.mDetail = detail;
        return this;
    }
}
