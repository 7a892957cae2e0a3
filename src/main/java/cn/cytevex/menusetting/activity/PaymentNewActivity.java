/*
 * Shows and edits the account's password-free auto-pay settings for three methods, kept as the
 * strings "ali", "wx" and "ywt", plus a preferred first-pay method. onCreate builds the views, and
 * initData then loads the server status into the three toggles, the first-pay label and the
 * payments list. The click handlers read and change that same state. Enabling ali starts a sign
 * request whose result arrives as a URI in onNewIntent; enabling wx sets wxResum so onResume
 * re-queries the status; ywt is switched on the client only. Every add or remove passes through
 * initTvFirstPay or changeFirstPay, which, with isUpdata true, sends the new first-pay code to the
 * server.
 */
package cn.cytevex.menusetting.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.cytevex.app.commlib.base.ActionBarActivity;
import cn.cytevex.app.commlib.db.User;
import cn.cytevex.app.commlib.dialog.LoginDialog;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.Res;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.app.commlib.utils.ZebraLoadingUtil;
import cn.cytevex.menusetting.R;
import cn.cytevex.menusetting.model.PaymentModel;
import cn.cytevex.ui.widget.dialog.alert.SweetAlertDialog;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.cytevex.statelayout.StateLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * Registered under this ARouter path, so other modules can open the screen by path instead of by
 * class.
 */
@Route(path = "/MenuSetting/PaymentNewActivity")
public class PaymentNewActivity extends ActionBarActivity implements View.OnClickListener {
    /**
     * Log tag used by the first-pay update callbacks.
     */
    private final static String TAG = "PaymentNewActivity";
    private StateLayout mStateLayout;
    private TextView tvFirstPay;
    /**
     * Rows that receive the clicks; onClick picks its action from the matching toggle's state.
     */
    private FrameLayout flAli, flWx, flYwt, flFirstPay;
    /**
     * No listener is set on the toggles; their checked state comes from server results and from
     * the click handlers, and onClick reads it to choose between opening and closing.
     */
    private ToggleButton tgAli, tgWx, tgYwt;
    //当前选择的首选支付
    private int currentId = 0;
    //当前账户存在的未解约支付方式
    private List<String> payments = new ArrayList<>();

    /**
     * Set to 1 when a wx sign request starts. While it is 1, each onResume calls refreshWxAuto. It
     * returns to 0 once wx shows as enabled, or when the user closes the pending-result dialog.
     */
    private int wxResum = 0;

    /**
     * initView must run before initData, because the query callbacks write to the toggles, the
     * label and the state layout that initView looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_new);
        setDefaultBar("支付方式");
        initView();
        initData();
    }

    private void initView() {
        mStateLayout = (StateLayout) findViewById(R.id.state_layout);
        // The loading view stays up until the status query switches to the content view or an
        // error view.
        mStateLayout.setLoadingView(ZebraLoadingUtil.getLoadingView(this));
        mStateLayout.showLoadingView();
        // Refresh on the error view runs the status query again; the login action opens the login
        // dialog.
        mStateLayout.setRefreshListener(new StateLayout.OnViewRefreshListener() {
            @Override
            public void refreshClick() {
                initData();
            }

            @Override
            public void loginClick() {
                showLoginView();
            }
        });

        tvFirstPay = (TextView) findViewById(R.id.tv_first_pay);
        // Shows the "choose after enabling" text with no left icon until the server reports the
        // real type; false keeps this placeholder from being sent to the server.
        initTvFirstPay(0, false);
        flFirstPay = (FrameLayout) findViewById(R.id.fl_first_pay);
        flFirstPay.setOnClickListener(this);

        flAli = (FrameLayout) findViewById(R.id.fl_ali);
        flWx = (FrameLayout) findViewById(R.id.fl_wx);
        flYwt = (FrameLayout) findViewById(R.id.fl_ywt);
        flAli.setOnClickListener(this);
        flWx.setOnClickListener(this);
        flYwt.setOnClickListener(this);

        tgAli = (ToggleButton) findViewById(R.id.tg_ali);
        tgWx = (ToggleButton) findViewById(R.id.tg_weixin);
        tgYwt = (ToggleButton) findViewById(R.id.tg_ywt);

    }


    /**
     * 显示登录框
     */
    public void showLoginView() {
        // Not cancelable, so it can only be closed from inside the dialog. commitAllowingStateLoss
        // lets the add go through even after the activity state was saved.
        LoginDialog fragment = new LoginDialog();
        fragment.setCancelable(false);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(fragment, null);
        ft.commitAllowingStateLoss();
    }

    /**
     * Queries the auto-pay status with the stored session token and parses the JSON with Gson into
     * PaymentModel. Any nonzero status counts as enabled. Methods are added to payments in the
     * fixed order ali, wx, ywt, and changeFirstPay relies on that order. A server error with a
     * message and a transport failure both show the error view, whose refresh button calls this
     * method again.
     */
    private void initData() {
        getApi().queryAutoPayStatus(
                getDBHelper().getUser().getSessionToken(),
                new CallbackHandler() {

                    @Override
                    public void onSuccess(JSONObject data) {
                        super.onSuccess(data);
                        Gson gson = new Gson();
                        PaymentModel model = gson.fromJson(data.toString(), PaymentModel.class);
                        if (model != null) {
                            tgAli.setChecked(model.getAliAutopayStatus() != 0);
                            tgWx.setChecked(model.getWxAutopayStatus() != 0);
                            tgYwt.setChecked(model.getAllyesAutopayStatus() != 0);
                            // false: the server's first-pay code is only displayed, not written
                            // back.
                            initTvFirstPay(model.getFirstPayType(), false);
                            if (model.getAliAutopayStatus() != 0) {
                                payments.add("ali");
                            }
                            if (model.getWxAutopayStatus() != 0) {
                                payments.add("wx");
                            }
                            if (model.getAllyesAutopayStatus() != 0) {
                                payments.add("ywt");
                            }
                        }
                        // Content is shown even when parsing yields null, which leaves the
                        // defaults set in initView.
                        mStateLayout.showContentView();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        mStateLayout.showErrorView(msg);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        super.onFailure(throwable);
                        mStateLayout.showErrorView();
                    }
                }
        );
    }

    /**
     * Stores the code in currentId and sets the label: 0 means none, 1 ali, 2 wx, 3 ywt. Any other
     * code keeps the previous text but removes the left icon, because iconLeft stays null.
     */
    private void initTvFirstPay(int state, boolean isUpdata) {
        currentId = state;
        Drawable iconLeft = null;
        switch (state) {
            case 0:
                tvFirstPay.setText("开通免密支付后选择");
                break;
            case 1:
                tvFirstPay.setText("支付宝免密");
                iconLeft = getResources().getDrawable(R.drawable.pay_alipay);
                break;
            case 2:
                tvFirstPay.setText("微信免密");
                iconLeft = getResources().getDrawable(R.drawable.pay_weixin);
                break;
            case 3:
                tvFirstPay.setText("一网通免密");
                iconLeft = getResources().getDrawable(R.drawable.pay_yiwangtong);
                break;
            default:
                break;
        }
        // setCompoundDrawables uses each drawable's bounds as set, so both icons get explicit
        // pixel bounds: 48x48 for the method logo and 18x33 for the arrow.
        if (iconLeft != null) {
            iconLeft.setBounds(0, 0, 48, 48);
        }
        Drawable iconRight = getResources().getDrawable(R.drawable.pay_arrow);
        iconRight.setBounds(0, 0, 18, 33);
        tvFirstPay.setCompoundDrawables(iconLeft, null, iconRight, null);

        // The new code goes to the server only when isUpdata is true. The callbacks only log the
        // outcome, so the label keeps the new value whatever the server answers.
        if (isUpdata)
            getApi().updataFirstPay(
                    getDBHelper().getUser().getSessionToken(),
                    state,
                    new CallbackHandler() {
                        @Override
                        public void onSuccess(JSONObject data) {
                            super.onSuccess(data);
                            Log.e(TAG, "onSuccess: " + data.toString());
                        }

                        @Override
                        public void onError(int code, String msg) {
                            super.onError(code, msg);
                            Log.e(TAG, "onError: " + msg);
                        }

                        @Override
                        public void onFailure(Call<Res> call, Throwable t) {
                            super.onFailure(call, t);
                            Log.e(TAG, "onFailure: ");
                        }
                    }
            );
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fl_first_pay) {
            // The picker is offered only when at least one method is enabled. That also keeps the
            // joined string non-empty before its last character is cut.
            if (payments.size() > 0) {
                Intent intent = new Intent(this, SelectFirstPayActivity.class);
                intent.putExtra("data", currentId);
                // Joins the enabled methods with "|" and strips the trailing separator; for
                // example, [ali, wx] gives "ali|wx", passed under the "first" extra.
                StringBuffer sb = new StringBuffer();
                for (String str : payments) {
                    sb.append(str + "|");
                }
                intent.putExtra("first", sb.toString().substring(0, sb.toString().length() - 1));
                // Request code 1000 is matched in onActivityResult together with result code
                // 10001.
                startActivityForResult(intent, 1000);
            } else {
                ToastUtils.info("请至少开启一个免密支付");
            }
        } else if (id == R.id.fl_ali) {
            // Closing asks for confirmation first. The toggle flips only after closeAliAuto's
            // request succeeds.
            if (tgAli.isChecked()) {
                showDialog("", "确认关闭支付宝免密支付服务？", SweetAlertDialog.WARNING_TYPE, true, getString(R.string.confirm), getString(R.string.cancel), new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                        closeAliAuto();
                    }
                }, null);
            } else {
                openAliAuto();
            }
        } else if (id == R.id.fl_wx) {
            if (tgWx.isChecked()) {
                showDialog("", "确认关闭微信免密支付服务？", SweetAlertDialog.WARNING_TYPE, true, getString(R.string.confirm), getString(R.string.cancel), new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                        closeWxAuto();
                    }
                }, null);
            } else {
                openWxAuto();
            }
        } else if (id == R.id.fl_ywt) {
            if (tgYwt.isChecked()) {
                showDialog("", "确认关闭一网通免密支付服务？", SweetAlertDialog.WARNING_TYPE, true, getString(R.string.confirm), getString(R.string.cancel), new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                        // ywt is closed on the client: the toggle and the list change at once, and
                        // the only server call is the first-pay update that follows.
                        tgYwt.setChecked(false);
                        payments.remove("ywt");
                        // With no method left, the first pay resets to 0. Otherwise changeFirstPay
                        // picks the first remaining method, even when the removed one was not the
                        // current first pay.
                        if (payments.size() == 0) {
                            initTvFirstPay(0, true);
                        } else {
                            changeFirstPay(true);
                        }
                    }
                }, null);
            } else {
                // The check runs before the add, so an empty list means ywt is the first method
                // enabled and becomes the first pay (code 3).
                tgYwt.setChecked(true);
                if (payments.size() == 0) {
                    initTvFirstPay(3, true);
                }
                payments.add("ywt");
            }
        }
    }

    /**
     * Maps the first entry of payments to its code (ali 1, wx 2, ywt 3), and the break stops after
     * that entry. List order decides the choice; for example, [wx, ywt] gives 2. An empty list
     * changes nothing.
     */
    private void changeFirstPay(boolean isUpdata) {
        for (String str : payments) {
            if ("ali".equals(str)) {
                initTvFirstPay(1, isUpdata);
                break;
            } else if ("wx".equals(str)) {
                initTvFirstPay(2, isUpdata);
                break;
            } else if ("ywt".equals(str)) {
                initTvFirstPay(3, isUpdata);
                break;
            }
        }
    }

    /**
     * Marks a wx sign as pending before the request is sent, so the next onResume queries the
     * status. The response's callUrl is only tested for being empty; it is not opened here. Error
     * and failure show the same toast.
     */
    private void openWxAuto() {
        wxResum = 1;
        showProgressDialog("请求中");
        getApi().wxAutoSign(getDBHelper().getUser().getSessionToken(), new CallbackHandler() {
            @Override
            public void onSuccess(JSONObject data) {
                super.onSuccess(data);
                removeProgressDialog();
                String url = data.optString("callUrl");
                if (!TextUtils.isEmpty(url)) {
                    wxResum = 1;
                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                removeProgressDialog();
                ToastUtils.error("开启微信免密失败");
            }

            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
                removeProgressDialog();
                ToastUtils.error("开启微信免密失败");
            }
        });
    }

    /**
     * Unsigns wx on the server. Only on success are the toggle, the list and the first pay
     * updated, in the same way as the ali close path.
     */
    private void closeWxAuto() {
        showProgressDialog("解除免密中");
        getApi().wxDeleteAuto(getDBHelper().getUser().getSessionToken(), new CallbackHandler() {
            @Override
            public void onSuccess(JSONObject data) {
                super.onSuccess(data);
                removeProgressDialog();
                ToastUtils.info("您已关闭微信免密支付服务");
                tgWx.setChecked(false);
                payments.remove("wx");
                if (payments.size() == 0) {
                    initTvFirstPay(0, true);
                } else {
                    changeFirstPay(true);
                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                removeProgressDialog();
                ToastUtils.error("解除微信免密失败");
            }

            @Override
            public void onFailure(Call<Res> call, Throwable t) {
                super.onFailure(call, t);
                removeProgressDialog();
                ToastUtils.error("解除微信免密失败");
            }
        });
    }

    /**
     * Unsigns ali on the server with the session token. On success it removes ali and reselects
     * the first pay as the other close paths do; on error it shows a fixed message.
     */
    private void closeAliAuto() {
        showProgressDialog("解除免密中");
        getApi().unsign(
                getDBHelper().getUser().getSessionToken(),
                new CallbackHandler() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        super.onSuccess(data);
                        removeProgressDialog();
                        ToastUtils.info("您已关闭支付宝免密支付服务");
                        tgAli.setChecked(false);
                        payments.remove("ali");
                        if (payments.size() == 0) {
                            initTvFirstPay(0, true);
                        } else {
                            changeFirstPay(true);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        ToastUtils.error("啊噢，系统异常支付宝免密支付服务关闭未成功，请重新尝试");
                        removeProgressDialog();
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        super.onFailure(throwable);
                        // Shows the throwable's own message rather than fixed text.
                        ToastUtils.error(throwable.getMessage());
                        removeProgressDialog();
                    }
                }
        );
    }

    /**
     * Sends a sign request that carries a return scheme. When the response's schema field is
     * non-empty, that value is opened as an ACTION_VIEW intent so another app can handle the
     * signing. onNewIntent reads the result from the data URI of the returning intent.
     */
    private void openAliAuto() {
        showProgressDialog("请求中");
        // the progress dialog is removed when the sign result comes back in onNewIntent
        getApi().agreementsign(
                getDBHelper().getUser().getSessionToken(),
                "ALIPAY_APP_SCHEME://bmkptest",
                new CallbackHandler() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        super.onSuccess(data);
                        String url = data.optString("schema");
                        if (!TextUtils.isEmpty(url)) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                    }


                    @Override
                    public void onFailure(Throwable throwable) {
                        super.onFailure(throwable);
                    }
                }
        );

    }

    /**
     * Only result 10001 for request 1000 counts as a choice. The chosen code is read from the
     * "data" extra, then shown and sent to the server.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && resultCode == 10001) {
            int state = data.getExtras().getInt("data");
            currentId = state;
            initTvFirstPay(state, true);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getData() != null) {
            Uri responseUri = intent.getData();
            String status = responseUri.getQueryParameter("status");
            String sub_code = responseUri.getQueryParameter("sub_code");
            // Closes the progress dialog left open by openAliAuto.
            removeProgressDialog();
            if ("user.OPERATION_CANCEL".equals(sub_code)) {
                showAlipaySignRetryDialog("", "开通支付宝免密支付享受便捷体验，多重安全保障");
            } else {
                if ("NORMAL".equals(status)) {
                    tgAli.setChecked(true);
                    // Same rule as the other open paths: ali becomes the first pay (code 1) only
                    // if no method was enabled before it.
                    if (payments.size() == 0) {
                        initTvFirstPay(1, true);
                    }
                    payments.add("ali");
                    showDialog(null, "支付宝免密支付开通成功", SweetAlertDialog.SUCCESS_TYPE, false, "我知道了", null, new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                        }
                    }, null);
                    String agreement_no = responseUri.getQueryParameter("agreement_no");
                    // Reports the agreement number only when a user is stored; the handlers just
                    // defer to the base class.
                    User user = getDBHelper().getUser();
                    if (user != null) {
                        getApi().signedappcb(
                                user.getSessionToken(),
                                agreement_no,
                                new CallbackHandler() {
                                    @Override
                                    public void onSuccess(JSONObject data) {
                                        super.onSuccess(data);
                                    }

                                    @Override
                                    public void onError(int code, String msg) {
                                        super.onError(code, msg);
                                    }

                                    @Override
                                    public void onFailure(Call<Res> call, Throwable t) {
                                        super.onFailure(call, t);
                                    }
                                }
                        );
                    }
                } else if ("TEMP".equals(status)) {
                    showAlipaySignRetryDialog("", "支付宝免密支付开通失败\n授权状态暂存，协议未生效过");
                } else if ("STOP".equals(status)) {
                    showAlipaySignRetryDialog("", "支付宝免密支付开通失败\n授权状态暂停");
                } else {
                    showAlipaySignRetryDialog("", "支付宝免密支付开通失败\n抱歉，暂未获得授权结果");
                }
            }
        }
    }

    /**
     * Both buttons dismiss the dialog, and the confirm button also starts the whole ali sign flow
     * again.
     */
    private void showAlipaySignRetryDialog(String title, String conent) {
        showDialog(title, conent, SweetAlertDialog.WARNING_TYPE, false, "继续开通", "取消", new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
                openAliAuto();
            }
        }, new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (wxResum == 1)
            refreshWxAuto();
    }

    /**
     * Queries the status again and reads only the wx field. If wx is enabled, the flag is cleared
     * and wx is added as in the other open paths. If not, a dialog appears: its refresh button
     * repeats this query, and its close button clears the flag so later resumes stop checking.
     */
    private void refreshWxAuto() {
        showProgressDialog("正在查询");
        getApi().queryAutoPayStatus(
                getDBHelper().getUser().getSessionToken(),
                new CallbackHandler() {

                    @Override
                    public void onSuccess(JSONObject data) {
                        super.onSuccess(data);
                        Gson gson = new Gson();
                        PaymentModel model = gson.fromJson(data.toString(), PaymentModel.class);
                        if (model != null) {
                            // The progress dialog is removed here only when parsing yields a
                            // model.
                            removeProgressDialog();
                            if (model.getWxAutopayStatus() != 0) {
                                wxResum = 0;
                                tgWx.setChecked(true);
                                if (payments.size() == 0) {
                                    // The check runs before the add, so wx becomes the first pay
                                    // (code 2) only when it is the first method enabled.
                                    initTvFirstPay(2, true);
                                }
                                payments.add("wx");
                            } else {
                                showDialog("", "暂未获得微信签约结果", SweetAlertDialog.WARNING_TYPE, false, "刷新结果", "关闭", new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismissWithAnimation();
                                        refreshWxAuto();
                                    }
                                }, new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismissWithAnimation();
                                        wxResum = 0;
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        // Error and failure only close the progress dialog; the flag stays set, so
                        // the next resume queries again.
                        removeProgressDialog();
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        super.onFailure(throwable);
                        removeProgressDialog();
                    }
                }
        );
    }
}
