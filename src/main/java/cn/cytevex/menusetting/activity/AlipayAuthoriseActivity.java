/*
 * Runs one of four Alipay authorisation flows and turns the result into a server call, a sticky
 * event or a dialog. The int extra keyed by the class's simple name picks the flow in onCreate.
 * The flow either asks AlipaySignAuthUtil for an auth code or fetches a signing URL from the
 * server and opens it. The outcome comes back as a new intent whose data URI query holds auth_code
 * or status and agreement_no, and onNewIntent hands it to the handler matching the stored
 * authoriseType. The onCreateFlag and onNewIntent fields let onResume tell a return without a
 * result apart from the first resume.
 */
package cn.cytevex.menusetting.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;

import cn.cytevex.app.commlib.base.BaseActivity;
import cn.cytevex.app.commlib.db.User;
import cn.cytevex.app.commlib.event.EventBindAlipay;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.utils.AlipaySignAuthUtil;
import cn.cytevex.app.commlib.utils.AndyUtils;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.app.commlib.utils.ZebraLoadingUtil;
import cn.cytevex.menusetting.R;
import cn.cytevex.ui.widget.dialog.alert.SweetAlertDialog;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.utils.TextUtils;
import com.cytevex.statelayout.StateLayout;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

/**
 * 阿里授权界面
 */
@Route(path = "/MenuSetting/AlipayAuthoriseActivity")
public class AlipayAuthoriseActivity extends BaseActivity implements StateLayout.OnViewRefreshListener {

    /**
     * Log tag, the simple class name behind a fixed prefix.
     */
    private static final String TAG = "cytevex--" + AlipayAuthoriseActivity.class.getSimpleName();

    /**
     * Shows the loading view from onCreate until a callback finishes the activity or a dialog
     * appears.
     */
    private StateLayout stateLayout;
    /**
     * 0:错误
     * 1:芝麻信用
     * 2:阿里绑定
     * 3:支付宝签约
     * 4：判断支付宝签约
     */
    private int authoriseType = 0;
    /**
     * Set when a result intent arrives and cleared at the end of every onResume; Android calls
     * onNewIntent before onResume, so during that resume it tells whether a result was delivered.
     */
    private boolean onNewIntent;
    /**
     * True only between onCreate and the first onResume, so that first resume is not mistaken for
     * a return from Alipay without a result.
     */
    private boolean onCreateFlag;

    /**
     * The layout is set and the state layout found before the flow starts, because a later step
     * shows its loading view; initAuthoriseType may already have called finish by then.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alipay_sign);

        initView();
        initAuthoriseType();

        stateLayout.showLoadingView();
        onCreateFlag = true;
    }

    private void initView() {
        stateLayout = (StateLayout) findViewById(R.id.state_layout);
        stateLayout.setLoadingView(ZebraLoadingUtil.getLoadingView(this));
        stateLayout.setRefreshListener(this);
    }

    private void initAuthoriseType() {
        // A missing extra reads as 0 and falls to the default branch, which finishes at once;
        // launching with 3 instead goes to agreementsign.
        authoriseType = getIntent().getIntExtra(AlipayAuthoriseActivity.class.getSimpleName(), 0);

        switch (authoriseType) {
            case 1:
                AlipaySignAuthUtil.applyAlipayUserInfoAuth(this, "auth_zhima");
                break;
            case 2:
                AlipaySignAuthUtil.applyAlipayUserInfoAuth(this, "auth_user");
                break;
            case 3:
                agreementsign();
                break;
            // Types 3 and 4 both start by fetching the signing URL and differ only in how the
            // returned URI is handled.
            case 4:
                agreementsign();
                break;
            default:
                finish();
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogHelper.info(TAG, "onNewIntent");
        onNewIntent = true;

        if (intent.getData() != null) {
            // The query carries auth codes and agreement numbers, so it is left out of the log
            LogHelper.info(TAG, intent.getData().buildUpon().clearQuery().build().toString());

            Uri uri = intent.getData();

            // Dispatches on the type stored in onCreate, not on any extra in the new intent.
            switch (authoriseType) {
                case 1:
                    handleZmxy(uri);
                    break;
                case 2:
                    handleBindAliUser(uri);
                    break;
                case 3:
                    handleAgreement(uri);
                    break;
                case 4:
                    handleAgreementWithPay(uri);
                    break;
                default:
                    finish();
                    break;
            }

        } else {
            // With no data URI only a toast is shown and the activity stays open.
            ToastUtils.error("数据加载错误");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogHelper.info(TAG, "onResume");
        // Later resumes of type 3 with no result intent show the retry prompt; for example,
        // backing out of Alipay without completing leaves onNewIntent false and the dialog
        // appears.
        if (onCreateFlag){
            onCreateFlag = false;
        }else {
            if (authoriseType == 3 && !onNewIntent){
                showAlipaySignRetryDialog("", "抱歉，暂未获得授权结果");
            }
        }
        // Reset so the next resume is judged only on whether a new intent arrived before it.
        onNewIntent = false;
    }

    /**
     * Each guard (empty auth code, no network, no stored user) toasts and finishes before any
     * request is sent.
     */
    private void handleZmxy(Uri uri) {
        String authCode = uri.getQueryParameter("auth_code");

        if (TextUtils.isEmpty(authCode)) {
            ToastUtils.error("获取授权码失败");
            finish();
            return;
        }

        if (!AndyUtils.isNetworkAvailable(this)) {
            ToastUtils.error("网络断开");
            finish();
            return;
        }

        User user = getDBHelper().getUser();

        if (user == null) {
            ToastUtils.error("未登录");
            finish();
            return;
        }

        getApi().zhiMa(user.getSessionToken(), authCode, new ZmxyCallback());
    }

    /**
     * Every outcome finishes the activity; error and failure also toast the message.
     */
    private class ZmxyCallback extends CallbackHandler {

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            finish();
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            ToastUtils.error(msg);
            finish();
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            ToastUtils.error(throwable.getMessage());
            finish();
        }
    }

    private void handleBindAliUser(Uri uri) {
        String authCode = uri.getQueryParameter("auth_code");

        if (TextUtils.isEmpty(authCode)) {
            ToastUtils.error("获取授权码失败");
            // A missing auth code still posts a default sticky EventBindAlipay, which EventBus
            // delivers to subscribers that register later.
            EventBus.getDefault().postSticky(new EventBindAlipay());
            finish();
            return;
        }

        if (!AndyUtils.isNetworkAvailable(this)) {
            ToastUtils.error("网络断开");
            finish();
            return;
        }

        User user = getDBHelper().getUser();

        if (user == null) {
            ToastUtils.error("未登录");
            finish();
            return;
        }

        getApi().bindAliUser(user.getSessionToken(), authCode, new BindAliCallback());
    }

    private class BindAliCallback extends CallbackHandler {

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);

            // optInt gives 0 when isBind is absent, so that case posts the no-argument event; only
            // 1 posts EventBindAlipay(2).
            int isBind = data.optInt("isBind");

            if (1 == isBind){
                EventBus.getDefault().postSticky(new EventBindAlipay(2));
            }else {
                EventBus.getDefault().postSticky(new EventBindAlipay());
            }
            finish();
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            ToastUtils.error(msg);
            finish();
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            ToastUtils.error(throwable.getMessage());
            finish();
        }
    }

    /**
     * Handles the type 3 return. sub_code is checked first, so a user cancel shows the retry
     * prompt whatever status says.
     */
    private void handleAgreement(Uri uri) {
        String status = uri.getQueryParameter("status");

        String sub_code = uri.getQueryParameter("sub_code");

        if ("user.OPERATION_CANCEL".equals(sub_code)){
            showAlipaySignRetryDialog("", "开通支付宝免密支付享受便捷体验，多重安全保障");
        }else {
            if ("NORMAL".equals(status)) {
                // On NORMAL the success dialog and the server report run together; the dialog's
                // button sets RESULT_OK and finishes, while SignedappcbCallBack finishes for type
                // 3 only on error.
                showDialog(null, "支付宝免密支付开通成功", SweetAlertDialog.SUCCESS_TYPE,false, "我知道了", null, new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        setResult(RESULT_OK);
                        finish();
                    }
                }, null, onKeyListener);
                // agreement_no is null when the query lacks it, and is passed on unchanged.
                String agreement_no = uri.getQueryParameter("agreement_no");
                User user = getDBHelper().getUser();
                if (user != null) {
                    getApi().signedappcb(user.getSessionToken(), agreement_no, new SignedappcbCallBack());
                    stateLayout.showLoadingView();
                }
            } else if ("TEMP".equals(status)) {
                // TEMP, STOP and any other status differ only in the text of the retry prompt.
                showAlipaySignRetryDialog("", "支付宝免密支付开通失败\n授权状态暂存，协议未生效过");
            } else if ("STOP".equals(status)) {
                showAlipaySignRetryDialog("", "支付宝免密支付开通失败\n授权状态暂停");
            } else {
                showAlipaySignRetryDialog("", "支付宝免密支付开通失败\n抱歉，暂未获得授权结果");
            }
        }
    }

    /**
     * Confirm dismisses and requests a fresh signing URL, restarting the flow; cancel dismisses
     * and finishes.
     */
    private void showAlipaySignRetryDialog(String title, String content) {
        showDialog(title, content, SweetAlertDialog.WARNING_TYPE, false, "继续开通", "取消", new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
                agreementsign();
            }
        }, new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
                finish();
            }
        }, onKeyListener);
    }

    /**
     * Shared by every dialog here. A back press with repeat count 0 finishes the activity, so
     * holding the key acts once; returning false leaves the key to the dialog's own handling.
     */
    DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if(keyCode==KeyEvent.KEYCODE_BACK && event.getRepeatCount()==0)
            {
                finish();
            }
            return false;
        }
    };

    /**
     * Reports the signed agreement number to the server. Error and failure toast and finish for
     * both types.
     */
    private class SignedappcbCallBack extends CallbackHandler {

        /**
         * Success finishes only for type 4; for type 3 the success dialog closes the activity.
         */
        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            if (authoriseType == 4) {
                setResult(RESULT_OK);
                finish();
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            ToastUtils.error(msg);
            finish();
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            ToastUtils.error(throwable.getMessage());
            finish();
        }
    }

    @Override
    public void refreshClick() {

    }

    @Override
    public void loginClick() {

    }

    /**
     * Handles the type 4 return without dialogs. Every status but NORMAL toasts and finishes, and
     * NORMAL with no stored user also finishes. Otherwise the activity waits on
     * SignedappcbCallBack, which sets RESULT_OK and finishes on success.
     */
    private void handleAgreementWithPay(Uri uri) {
        String status = uri.getQueryParameter("status");

        if ("NORMAL".equals(status)) {
            ToastUtils.error("授权状态正常");
            String agreement_no = uri.getQueryParameter("agreement_no");
            User user = getDBHelper().getUser();
            if (user != null) {
                getApi().signedappcb(user.getSessionToken(), agreement_no, new SignedappcbCallBack());
                stateLayout.showLoadingView();
            } else {
                finish();
            }
        } else if ("TEMP".equals(status)) {
            ToastUtils.error("授权状态暂存，协议未生效 过");
            finish();
        } else if ("STOP".equals(status)) {
            ToastUtils.error("授权状态暂停");
            finish();
        } else {
            ToastUtils.error("未知状态码");
            finish();
        }
    }

    /**
     * Sends the session token and a fixed app URI to the server; GetAlipaySignUrlCallback opens
     * the URL it returns. With no stored user nothing is sent.
     */
    public void agreementsign() {
        User user = getDBHelper().getUser();
        if (user != null){
            getApi().agreementsign(user.getSessionToken(), "sf<ALIPAY_APP_ID>://bmkptest", new GetAlipaySignUrlCallback());
        }
    }

    private class GetAlipaySignUrlCallback extends CallbackHandler{

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            // optString gives an empty string when schema is absent, so that case takes the empty
            // branch.
            String url = data.optString("schema");

            if (android.text.TextUtils.isEmpty(url)){
                // Only a toast; the activity stays on the loading view.
                ToastUtils.info("get sign url is null");
            }else {
                // Hands signing to whichever app handles the URL; the result returns through
                // onNewIntent, or through onResume alone when none is delivered.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            ToastUtils.info(msg);
            // Skips finish when the activity is already finishing.
            if (!isFinishing()){
                finish();
            }
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            ToastUtils.info(throwable.getMessage());
            if (!isFinishing()){
                finish();
            }
        }
    }
}
