/*
 * Fragment base that binds views with ButterKnife, reports page views to MobclickAgent, holds
 * paging fields and routes progress and alert dialogs to the hosting BaseActivity.
 * onActivityCreated runs onInitialize, which binds the fragment's view, then onPostCreate for
 * subclass setup, and onDestroyView unbinds. The host activity must be a BaseActivity, because the
 * dialog helpers cast mActivity to it.
 */
package cn.cytevex.app.commlib.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.ButterKnife;

import cn.cytevex.app.commlib.retrofit.DbHelper;
import cn.cytevex.app.commlib.retrofit.ParseHelper;
import cn.cytevex.app.commlib.retrofit.PreferenceHelper;
import cn.cytevex.app.commlib.retrofit.ServerApi;
import cn.cytevex.ui.widget.dialog.alert.SweetAlertDialog;

import com.umeng.analytics.MobclickAgent;

public class BaseFragment extends Fragment {
    /**
     * Set in onAttach; the dialog helpers cast it to BaseActivity.
     */
    protected Activity mActivity;
    /**
     * Paging state for subclasses: indexPage starts at 0, pageSize is 6 items, and maxPage stays 0
     * until a subclass sets it.
     */
    public int indexPage = 0;
    public int pageSize = 6;
    public int maxPage;

    public void setIndexPage(int indexPage) {
        this.indexPage = indexPage;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    public ServerApi getApi() {
        return BaseApplication.getInstance().getServerApi();
    }

    public DbHelper getDBHelper() {
        return BaseApplication.getInstance().getDBHelper();
    }

    public ParseHelper getParseHelper() {
        return BaseApplication.getInstance().getParseHelper();
    }

    public PreferenceHelper getPreferenceHelper() {
        return BaseApplication.getInstance().getPreferenceHelper();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are bound before onPostCreate runs, so subclass code there can use bound fields.
        // Overrides of onInitialize need to call super to keep the binding.
        onInitialize(savedInstanceState);
        onPostCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are keyed by the concrete class's simple name, so each subclass is
        // counted as its own page.
        MobclickAgent.onPageStart(getClass().getSimpleName()); // 统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    public void showProgressDialog(String content) {
        // Skipped when the fragment is not added to an activity.
        if (isAdded()) {
            ((BaseActivity) mActivity).showProgressDialog(content);
        }
    }

    public void removeProgressDialog() {
        if (isAdded()) {
            ((BaseActivity) mActivity).removeProgressDialog();
        }
    }

    /**
     * 绑定视图，在{@link #onActivityCreated(Bundle)}中调用
     */
    protected void onInitialize(Bundle savedInstanceState) {
        View view = getView();
        ButterKnife.bind(this, view);
    }

    /**
     * 完成一系列调用{@link #onInitialize(Bundle)}后的操作
     */
    protected void onPostCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * UI simplify dialog
     *
     * @param content          dialog's content
     * @param title            dialog's title
     * @param type             dialog's type
     * @param cancelable       whether the dialog can be cancelled
     * @param confirmText      dialog's confirm button text
     * @param negative         dialog's negative button text
     * @param confirmClickTask confirm button'task when click
     * @param negativeTask     negative button'task when click
     */
    public void showDialog(String title, String content, int type, boolean cancelable, String confirmText, String negative, SweetAlertDialog.OnSweetClickListener confirmClickTask, SweetAlertDialog.OnSweetClickListener negativeTask) {
        // Skipped only before the first onAttach; otherwise the call is forwarded unchanged to
        // BaseActivity.showDialog.
        if (mActivity != null) {
            ((BaseActivity) mActivity).showDialog(title, content, type, cancelable, confirmText, negative, confirmClickTask, negativeTask);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
