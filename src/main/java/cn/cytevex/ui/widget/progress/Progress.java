/*
 * Shows a non-cancelable, untitled dialog fragment with an optional line of detail text. setDetail
 * stores the text before the dialog is shown, onCreateDialog builds the view from it, and
 * onSaveInstanceState writes it under the "detail" key so a recreated fragment reads it back in
 * onCreateDialog.
 */
package cn.cytevex.ui.widget.progress;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cn.cytevex.ui.R;

public class Progress extends DialogFragment{
    private TextView tvDetail;
    private String mDetail;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
        // After recreation the saved value replaces whatever mDetail held, so the text survives a
        // configuration change.
        if (savedInstanceState != null) {
            mDetail = savedInstanceState.getString("detail");
        }
        Dialog dialog = new Dialog(getActivity(), R.style.Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		LayoutInflater inflater = getActivity().getLayoutInflater();
		View view = inflater.inflate(R.layout.dialog_progress, null);
        tvDetail = view.findViewById(R.id.tv_loading_detail);

		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.setContentView(view, layoutParams);
		dialog.setCancelable(false);

        // Null or empty detail collapses the label with GONE, so it takes no room in the
        // wrap_content dialog.
        if (TextUtils.isEmpty(mDetail)) {
            tvDetail.setVisibility(View.GONE);
        } else {
            tvDetail.setText(mDetail);
        }
		return dialog;
	}

    /**
     * Returns this for chaining; it only shows if called before onCreateDialog runs, because the
     * label is filled only there.
     */
    public Progress setDetail(String detail){
        this.mDetail = detail;
        return this;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("detail", mDetail);
    }
}
