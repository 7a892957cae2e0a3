/*
 * Dialog fragment base that exposes the application's helpers and keeps at most one tracked
 * confirm dialog showing at a time.
 */
package cn.cytevex.app.commlib.base;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;

import cn.cytevex.app.commlib.R;
import cn.cytevex.app.commlib.retrofit.DbHelper;
import cn.cytevex.app.commlib.retrofit.ParseHelper;
import cn.cytevex.app.commlib.retrofit.PreferenceHelper;
import cn.cytevex.app.commlib.retrofit.ServerApi;
import cn.cytevex.ui.widget.dialog.alert.SweetAlertDialog;

public class BaseDialogFragment extends DialogFragment {

    private SweetAlertDialog sweetAlertDialog;

    /**
     * These getters go through getActivity(), so they work only while the fragment is attached to
     * an activity.
     */
    public ServerApi getApi() {
        return ((BaseApplication) getActivity().getApplication()).getServerApi();
    }

    public DbHelper getDBHelper() {
        return ((BaseApplication) getActivity().getApplication()).getDBHelper();
    }

    public ParseHelper getParseHelper() {
        return ((BaseApplication) getActivity().getApplication()).getParseHelper();
    }

    public PreferenceHelper getPreferenceHelper() {
        return ((BaseApplication) getActivity().getApplication()).getPreferenceHelper();
    }

    /**
     * 展示弹出框
     */
    public Dialog showOKCancelDialog(String title, String content, String positiveButton,
                                        SweetAlertDialog.OnSweetClickListener positiveListener, boolean outsideCancel, int typeWarming) {
        // A dialog shown earlier is dismissed first, so repeated calls replace dialogs rather than
        // stacking them.
        if (sweetAlertDialog != null) {
            sweetAlertDialog.dismissWithAnimation();
        }
        // -1 selects alert type 3, and any other value selects type 0.
        if (typeWarming == -1) {
            sweetAlertDialog = new SweetAlertDialog(getContext(), 3);
        } else {
            sweetAlertDialog = new SweetAlertDialog(getContext(), 0);
        }
        sweetAlertDialog.setTitleText(title);
        sweetAlertDialog.setContentText(content);
        // The cancel button text comes from R.string.cancel and no cancel listener is set;
        // setCancelable takes outsideCancel.
        sweetAlertDialog.setCancelText(getString(R.string.cancel));
        sweetAlertDialog.setConfirmText(positiveButton);
        sweetAlertDialog.showCancelButton(true);
        sweetAlertDialog.setConfirmClickListener(positiveListener);
        sweetAlertDialog.setCancelable(outsideCancel);
        sweetAlertDialog.show();
        return sweetAlertDialog;
    }
}
