/*
 * Runs a two-stage phone login inside a dialog fragment: the user enters a phone number, receives
 * a code by SMS or voice call, then enters it to log in, with an optional one-tap validation path
 * that skips the code. The int field currentType records the stage and decides what btnClick does;
 * sendSmsSuccess and sendSmsVoiceSuccess move it to the code stage and btnCancel returns it to the
 * phone stage. Network replies arrive in the inner callback classes, which check isAdded (the
 * login ones also that the dialog is still showing) before touching views, and reset the button
 * through setBtnProgress. A successful login from either path stores the user, starts background
 * work, posts login events and dismisses the dialog. EventBus delivers SMS codes and city choices
 * into the dialog between registration in onCreate and unregistration in onDestroy.
 */
package cn.cytevex.app.commlib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixmebex.moblielibrary.Listener.ResponseCakllBackListener;
import cn.ixmebex.moblielibrary.manager.RenXinLOAuthManager;
import cn.cytevex.app.commlib.R;
import cn.cytevex.app.commlib.base.BaseApplication;
import cn.cytevex.app.commlib.base.BaseDialogFragment;
import cn.cytevex.app.commlib.db.User;
import cn.cytevex.app.commlib.db.UserTripPoint;
import cn.cytevex.app.commlib.event.EventChooseCity;
import cn.cytevex.app.commlib.event.EventLogin;
import cn.cytevex.app.commlib.event.EventSmsReceiver;
import cn.cytevex.app.commlib.event.IMLoginEvent;
import cn.cytevex.app.commlib.models.ResultDataModel;
import cn.cytevex.app.commlib.push.APushManager;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.ParseHelper;
import cn.cytevex.app.commlib.service.UserLocation;
import cn.cytevex.app.commlib.task.AddLogTask;
import cn.cytevex.app.commlib.utils.ARouterUtil;
import cn.cytevex.app.commlib.utils.AndyUtils;
import cn.cytevex.app.commlib.utils.Const;
import cn.cytevex.app.commlib.utils.DeviceUtil;
import cn.cytevex.app.commlib.utils.EventUtil;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.app.commlib.utils.log.LogProcessor;
import cn.cytevex.ui.widget.edittext.CodeEditText;
import cn.cytevex.ui.widget.edittext.PhoneEditText;
import cn.cytevex.ui.widget.sms.SendSmsButton;
import cn.cytevex.ui.widget.sms.SendVoiceSmsButton;

import com.bralanor.tracker.Tracker;
import com.bralanor.tracker.loginfo.LogEventInfo;

import de.greenrobot.event.EventBus;

import java.net.ConnectException;
import java.net.SocketException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录检验类
 */
public class LoginDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Values of currentType: in the phone stage the next btnClick requests a code, in the code
     * stage it submits the entered code for login.
     */
    private static final int WAIT_INPUT_PHONE = 1; // 输入手机
    private static final int WAIT_INPUT_VERIFY = 2;// 输入验证码

    /**
     * Taken from getContext in onCreate and used for tracking and network checks, so it is the
     * context the fragment had when created.
     */
    private Context mContext;

    SendSmsButton btnSendVerifyCodeAgain;

    SendVoiceSmsButton btnSendVoiceVerifyCodeAgain;


    FrameLayout flClose;

    FrameLayout flCancel;

    TextView tvSendTip;

    PhoneEditText etLoginPhone;

    LinearLayout llSendCode;

    RelativeLayout rlLogin;

    CodeEditText etVerifyCode;

    Button btnLogin;

    ProgressBar pbLoading;

    LinearLayout llLoadingView;

    /**
     * Phone field text exactly as displayed, saved when a code is sent and put back into the field
     * by btnCancel; it stays null until a send succeeds.
     */
    protected String fullVerifyPhone;
    /**
     * Number from getPhone at the moment a code was sent; resends and verifyLogin use this
     * snapshot rather than the live field, so the code is checked against the number it was sent
     * to.
     */
    private String verifyPhone;

    /**
     * Set from the parsed login reply; continueLogin stores it in the database and reads its phone
     * for push binding and log collection.
     */
    private User user;

    /**
     * City sent with verifyLogin; filled either from the location service or from an
     * EventChooseCity reply, and kept for later attempts once set.
     */
    private String city;

    RenXinLOAuthManager mRenXinLOAuthManager;

    /**
     * Only sendSmsSuccess, sendSmsVoiceSuccess and btnCancel change this after construction.
     */
    private int currentType = WAIT_INPUT_PHONE;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy so both onEventMainThread handlers receive events
        // for the whole fragment lifetime.
        EventUtil.register(this);
        mContext = getContext();
        mRenXinLOAuthManager = RenXinLOAuthManager.getInstance();
        mRenXinLOAuthManager.setDebugMode(true);//设置是否开启日志
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = getActivity().getLayoutInflater();
        //关联布局
        View contentView = inflater.inflate(R.layout.dialog_login, null);
        //初始化UI
        initView(contentView);

        // Width is 80 percent of the screen, e.g. 864 px on a 1080 px wide screen; height follows
        // the content.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                (int) (DeviceUtil.getScreenWidth(getActivity()) * 0.8),
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        dialog.setContentView(contentView, layoutParams);
        // Back press and outside touches dismiss the dialog directly, without going through
        // btnClose and its keyboard hiding.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 延迟切换软键盘
        final Timer timer = new Timer();
        TimerTask task = new TimerTask() {

            @Override
            public void run() {
                timer.cancel();
                if (getActivity() != null) {
                    InputMethodManager imm = ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
                    // toggleSoftInput flips the keyboard state rather than forcing it, so the
                    // result depends on whether the keyboard was already shown.
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        };
        timer.schedule(task, 200L);
    }

    /**
     * 监听短信验证码
     */
    public void onEventMainThread(EventSmsReceiver event) {
        // Removing the sticky event keeps the same code from being delivered again to a later
        // registration.
        EventBus.getDefault().removeStickyEvent(event);
        etVerifyCode.setText(event.verifyCode);
    }

    /**
     * 选择城市回调
     */
    public void onEventMainThread(EventChooseCity event) {
        // Reply from the city chooser that btnClick opened when no city was known; once city is
        // set, calling btnClick again resumes the code-stage login with it.
        EventUtil.removeEvent(event);
        city = event.cityName;
        btnClick();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventUtil.unregister(this);
        // Both stop calls go to the manager singleton taken in onCreate; the second is made only
        // on API 21 and above.
        if (null != mRenXinLOAuthManager) {
            mRenXinLOAuthManager.stopHttpAsyncTask();

            // 请求停止
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mRenXinLOAuthManager.stopToggleMobilePostData();
            }
        }
    }

    /**
     * Runs after a successful SMS send: clears the spinner, starts a 60 second countdown on the
     * resend button, snapshots the number in both forms, shows the code view and enters the code
     * stage so the next btnClick logs in.
     */
    private void sendSmsSuccess() {
        setBtnProgress(false);
        btnSendVerifyCodeAgain.initTime(60L);
        verifyPhone = etLoginPhone.getPhone();
        fullVerifyPhone = etLoginPhone.getText().toString();
        // text_login_tip is a format string filled with the displayed phone number.
        tvSendTip.setText(String.format(getString(R.string.text_login_tip), etLoginPhone.getText().toString()));
        switchView(false,false);
        etVerifyCode.setRequestFocus();
        btnLogin.setText(getString(R.string.text_press_login));
        currentType = WAIT_INPUT_VERIFY;
    }

    private void resetLoginBtn() {
        setBtnProgress(false);
    }

    /**
     * Binds the views and listeners; the login button starts disabled and EditWatcher enables it
     * only when the phone text is exactly 13 characters long.
     */
    public void initView(View view) {
        flClose = (FrameLayout) view.findViewById(R.id.fl_close);
        flClose.setOnClickListener(this);

        flCancel = (FrameLayout) view.findViewById(R.id.fl_back);
        flCancel.setOnClickListener(this);

        tvSendTip = (TextView) view.findViewById(R.id.tv_send_tip);
        etLoginPhone = (PhoneEditText) view.findViewById(R.id.et_login_phone);
        llSendCode = (LinearLayout) view.findViewById(R.id.ll_send_code);
        rlLogin = (RelativeLayout) view.findViewById(R.id.rl_login);
        btnSendVerifyCodeAgain = (SendSmsButton) view.findViewById(R.id.btn_send_verify_code_again);
        btnSendVerifyCodeAgain.setOnClickListener(this);

        btnSendVoiceVerifyCodeAgain = (SendVoiceSmsButton) view.findViewById(R.id.btn_send_voice_verify_code_again);
        btnSendVoiceVerifyCodeAgain.setOnClickListener(this);
        btnSendVoiceVerifyCodeAgain.setText(getString(R.string.text_get_voice_code));
        btnSendVoiceVerifyCodeAgain.setTextColor(getResources().getColor(R.color.theme));

        etVerifyCode = (CodeEditText) view.findViewById(R.id.et_verify_code);
        btnLogin = (Button) view.findViewById(R.id.btn_login);
        btnLogin.setOnClickListener(this);

        pbLoading = (ProgressBar) view.findViewById(R.id.pb_loading);
        llLoadingView = (LinearLayout) view.findViewById(R.id.ll_loading_view);

        // The watcher is given the phone field's id, which selects its phone-length branch.
        etLoginPhone.addTextChangedListener(new EditWatcher(R.id.et_login_phone));
        etLoginPhone.requestFocus();
        etLoginPhone.findFocus();
        // Completing the code logs a tracking event and submits through btnClick, so the user need
        // not press the login button.
        etVerifyCode.setOnInputCompletedListener(new CodeEditText.OnInputCompletedListener() {
            @Override
            public void onInputCompleted(CodeEditText codeEditText, String verifyCode) {
                Tracker.instance(mContext)
                        .handTrackEventInfo(new LogEventInfo(System.currentTimeMillis() + "","enter_verification_code","输入验证码",""));
                btnClick();
            }
        });
        // Editor actions on the phone field call btnClick directly, skipping the isMobileNo check
        // that onClick makes; getSMSCode still checks for 11 digits.
        etLoginPhone.setOnEditorActionListener(new EtPhoneEditorAction());
        btnLogin.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fl_close) {
            btnClose();
        } else if (id == R.id.fl_back) {
            btnCancel();
        } else if (id == R.id.btn_send_verify_code_again) {
            sendAgain();
        } else if (id == R.id.btn_send_voice_verify_code_again) {
            sendVoiceAgain();
        } else if (id == R.id.btn_login) {
            // 验证手机号
            if (AndyUtils.isMobileNo(etLoginPhone.getPhone())) {
                btnClick();
            } else {
                ToastUtils.error(String.valueOf(getResources().getText(R.string.text_wrong_tel)), 1);
            }
        }
    }

    public void btnClose() {
        if (getActivity() != null)
            DeviceUtil.hideSoftInput(getActivity());

        closeByAnimation();
    }

    /**
     * Returns from the code view to the phone view: restores the number shown when the code was
     * sent, puts the cursor at its end, clears the code and resets the stage; it needs
     * fullVerifyPhone to have been set by a successful send.
     */
    public void btnCancel() {
        etLoginPhone.setText(fullVerifyPhone);
        etLoginPhone.setSelection(fullVerifyPhone.length());
        switchView(true,false);
        etLoginPhone.requestFocus();
        etLoginPhone.findFocus();
        etVerifyCode.clear();
        pbLoading.setVisibility(View.GONE);
        btnLogin.setEnabled(true);
        btnLogin.setText(getText(R.string.text_press_login));
        currentType = WAIT_INPUT_PHONE;
    }

    /**
     * Stage dispatcher. In the phone stage it shows the spinner and tries one-tap validation when
     * Const.CheckLogin.IS_OPEN_RENXINLE is set, falling back to getSMSCode if that throws; in the
     * code stage it resolves a city and submits verifyLogin.
     */
    public void btnClick() {
        if (currentType == WAIT_INPUT_PHONE) {
            setBtnProgress(true);
            etLoginPhone.getPhone();
            if (Const.CheckLogin.IS_OPEN_RENXINLE) {
                try {
                    putRenXinLOAuthManager();
                } catch (Exception e) {
                    e.printStackTrace();
                    getSMSCode();
                }
            } else {
                getSMSCode();
            }
        } else {
            // 2.获取定位信息
            if (TextUtils.isEmpty(city) && UserLocation.getInstance().isLocationSuccess()) {
                city = UserLocation.getInstance().getCityName();
            }

            // With no city the request is not sent and no spinner is shown; the chooser route
            // opens instead, and its EventChooseCity reply calls btnClick again.
            if (TextUtils.isEmpty(city)) {
                ToastUtils.info("定位失败，请选择城市");
                ARouterUtil.router(getActivity(), "/BizWyc/ChooseCityActivity");
            } else {
                setBtnProgress(true);
                // Hides every input and shows only the loading view while the request runs; each
                // LoginCallBack outcome except success switches back to the code view.
                switchView(false,true);
                // 3.短信验证码-登录
                getApi().verifyLogin(verifyPhone, etVerifyCode.getText(), AndyUtils.getVersion(getActivity()), AndyUtils.getDeviceToken(getActivity()), city, new LoginCallBack());
            }
        }
    }

    /**
     * Sends only when the button's isCanSendSms returns true; sendSmsSuccess starts its 60 second
     * countdown, and the snapshot verifyPhone is reused as the target.
     */
    public void sendAgain() {
        if (btnSendVerifyCodeAgain.isCanSendSms()) {
            getApi().getSms(verifyPhone, new SMSCodeCallBack());
            setBtnProgress(true);
        }
    }

    /**
     * Voice counterpart of sendAgain; its 30 second countdown is started in sendSmsVoiceSuccess.
     */
    public void sendVoiceAgain() {
        if (btnSendVoiceVerifyCodeAgain.isCanSendSms()) {
            getApi().getVoiceSms(verifyPhone, new SMSVoiceCodeCallBack());
            setBtnProgress(true);
        }
    }

    /**
     * Like sendSmsSuccess but for a voice call: 30 second countdown and a relabelled, restyled
     * voice button; it does not call switchView, and it sets the login button text to text_login
     * instead of text_press_login.
     */
    private void sendSmsVoiceSuccess() {
        setBtnProgress(false);
        verifyPhone = etLoginPhone.getPhone();
        fullVerifyPhone = etLoginPhone.getText().toString();
        btnSendVoiceVerifyCodeAgain.initTime(30L);
        btnSendVoiceVerifyCodeAgain.setSendAgainText(getString(R.string.text_get_voice_code_again));
        btnSendVoiceVerifyCodeAgain.setBackgroundResource(R.drawable.bg_border_btn_primary);
        tvSendTip.setText(String.format(getString(R.string.text_login_tip), etLoginPhone.getText().toString()));
        etVerifyCode.setRequestFocus();
        btnLogin.setText(getString(R.string.text_login));
        currentType = WAIT_INPUT_VERIFY;
    }


    /**
     * Returning false lets the editor also perform its default handling of the action.
     */
    private class EtPhoneEditorAction implements TextView.OnEditorActionListener {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            btnClick();
            return false;
        }
    }

    /**
     * 刷新视图
     */
    private void switchView(boolean waitInputVerify, boolean isLogin) {
        // Three layouts: true shows the phone stage; false with false shows the code stage with
        // the back button; false with true hides all inputs and shows only the loading view.
        if (waitInputVerify) {
            etLoginPhone.setVisibility(View.VISIBLE);
            flCancel.setVisibility(View.GONE);
            tvSendTip.setVisibility(View.GONE);
            etVerifyCode.setVisibility(View.GONE);
            llSendCode.setVisibility(View.GONE);
            rlLogin.setVisibility(View.VISIBLE);
            llLoadingView.setVisibility(View.GONE);

        } else {
            if (!isLogin) {
                etLoginPhone.setVisibility(View.GONE);
                flCancel.setVisibility(View.VISIBLE);
                tvSendTip.setVisibility(View.VISIBLE);
                etVerifyCode.setVisibility(View.VISIBLE);
                llSendCode.setVisibility(View.VISIBLE);
                rlLogin.setVisibility(View.GONE);
                llLoadingView.setVisibility(View.GONE);
            } else {
                etLoginPhone.setVisibility(View.GONE);
                flCancel.setVisibility(View.GONE);
                tvSendTip.setVisibility(View.GONE);
                etVerifyCode.setVisibility(View.GONE);
                llSendCode.setVisibility(View.GONE);
                rlLogin.setVisibility(View.GONE);
                llLoadingView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Reply to a voice code request: success moves to the code stage through sendSmsVoiceSuccess,
     * an error resets the spinner and toasts a fixed message for codes 40012 and 40013 or the
     * server message otherwise.
     */
    class SMSVoiceCodeCallBack extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            if (isAdded()) {
                sendSmsVoiceSuccess();
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            if (isAdded()) {
                setBtnProgress(false);
                if (code == 40012) {
                    ToastUtils.error("验证码发送失败");
                } else if (code == 40013) {
                    ToastUtils.error("频繁获取验证码");
                } else {
                    ToastUtils.error(msg);
                }
            }
        }

        @Override
        public void onFailure(Throwable t) {
            super.onFailure(t);
            if (isAdded()) {
                setBtnProgress(false);
                ToastUtils.error(getString(R.string.text_send_verify_code_fail_and_retry));
            }
        }
    }

    /**
     * Same handling as the voice callback, but success goes through sendSmsSuccess, which also
     * switches to the code view; both the first request and resends end here.
     */
    class SMSCodeCallBack extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            LogHelper.d("LoginDialog", "sendSMSSuccess");
            if (isAdded()) {
                sendSmsSuccess();
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            if (isAdded()) {
                setBtnProgress(false);
                if (code == 40012) {
                    ToastUtils.error("验证码发送失败");
                } else if (code == 40013) {
                    ToastUtils.error("频繁获取验证码");
                } else {
                    ToastUtils.error(msg);
                }
            }
        }

        @Override
        public void onFailure(Throwable t) {
            super.onFailure(t);
            if (isAdded()) {
                setBtnProgress(false);
                ToastUtils.error(getString(R.string.text_send_verify_code_fail_and_retry));
            }
        }
    }


    /**
     * Reply to verifyLogin. Success runs the full login sequence and closes the dialog; a null
     * body or unparsable user returns to the code view with a failure toast.
     */
    class LoginCallBack extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            // If the dialog was dismissed while the request ran, the reply is dropped, a
            // successful login included.
            if (isAdded() && getDialog() != null && getDialog().isShowing()) {
                if (data != null) {
                    user = getParseHelper().parseLogin(data);
                    // Token time is saved before the null check, so it is written even when
                    // parsing yields no user.
                    getPreferenceHelper().putSaveTokenTime(System.currentTimeMillis());
                    if (user == null) {
                        setBtnProgress(false);
                        switchView(false,false);
                        ToastUtils.error(getString(R.string.text_login_fail));
                    } else {
                        // continueLogin must come first: it stores the user that getCommonAddress
                        // then reads its session token and phone from.
                        continueLogin();
                        imLogin();
                        EventUtil.sendEvent(new EventLogin(true));
                        getCommonAddress();
                        checkFirstLogin(data);

                        if (getActivity() != null)
                            DeviceUtil.hideSoftInput(getActivity());

                        closeByAnimation();

                    }
                } else {
                    setBtnProgress(false);
                    switchView(false,false);
                    ToastUtils.error(getString(R.string.text_login_fail));
                }
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            if (isAdded() && getDialog() != null && getDialog().isShowing()) {
                setBtnProgress(false);
                switchView(false,false);
                if (code == 40012) {
                    ToastUtils.error("请输入正确的手机号码");
                } else if (code == 40014) {
                    ToastUtils.error("验证码已过期");
                } else if (code == 40025) {
                    ToastUtils.error("不存在该手机号用户");
                } else if (code == 40022) {
                    ToastUtils.error("验证码登录失败");
                    // For code 40022 the code field is cleared and the keyboard reopened on it for
                    // retyping; the other codes leave the entered code in place.
                    etVerifyCode.clear();
                    DeviceUtil.showKeyboard(etVerifyCode.getSelectionEditText());
                } else {
                    ToastUtils.error(msg);
                }
            }
        }

        @Override
        public void onFailure(Throwable t) {
            super.onFailure(t);
            if (isAdded() && getDialog() != null && getDialog().isShowing()) {
                setBtnProgress(false);
                switchView(false,false);
                // Uses exact class equality, so subclasses of ConnectException or SocketException
                // get the generic retry message.
                if (t.getClass().equals(ConnectException.class) || t.getClass().equals(SocketException.class)) {
                    ToastUtils.error(getString(R.string.text_login_out_time_and_retry));
                } else {
                    ToastUtils.error(getString(R.string.text_fail_and_retry));
                }
            }
        }
    }

    // 点验成功后直接登录
    class CheckLoginCallBack extends CallbackHandler {
        /**
         * Reply to checkLogin after one-tap validation; success follows the same steps as
         * LoginCallBack, but without switchView because the phone view is still shown, and every
         * error or failure falls back to requesting an SMS code.
         */
        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            if (isAdded() && getDialog() != null && getDialog().isShowing()) {
                if (data != null) {
                    user = getParseHelper().parseLogin(data);
                    getPreferenceHelper().putSaveTokenTime(System.currentTimeMillis());
                    if (user == null) {
                        setBtnProgress(false);
                        ToastUtils.error(getString(R.string.text_login_fail));
                    } else {
                        continueLogin();
                        imLogin();
                        EventUtil.sendEvent(new EventLogin(true));
                        getCommonAddress();
                        checkFirstLogin(data);

                        if (getActivity() != null)
                            DeviceUtil.hideSoftInput(getActivity());

                        closeByAnimation();

                    }
                } else {
                    setBtnProgress(false);
                    ToastUtils.error(getString(R.string.text_login_fail));
                }
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            if (isAdded() && getDialog() != null && getDialog().isShowing()) {
                setBtnProgress(false);
                // Both branches call getSMSCode; code 40000 first shows text_vali_fail_2.
                if (code == 40000) {
                    ToastUtils.info(R.string.text_vali_fail_2);
                    getSMSCode();
                } else {
                    getSMSCode();
                }
            }
        }

        @Override
        public void onFailure(Throwable t) {
            super.onFailure(t);
            if (isAdded() && getDialog() != null && getDialog().isShowing()) {
                setBtnProgress(false);
                getSMSCode();
            }
        }
    }

    /**
     * Reply to the common address query: each parsed point is added to the local database, and a
     * JSONException skips the remaining points; errors go only to the base handler, while failures
     * also show a toast.
     */
    class CommonAddressCallBack extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            try {
                List<UserTripPoint> userTripPoints = ParseHelper.parseCommonAddress(data);
                if (userTripPoints.size() > 0) {
                    for (UserTripPoint u : userTripPoints) {
                        BaseApplication.getInstance().getDBHelper().addTripPoint(u);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
        }

        @Override
        public void onFailure(Throwable t) {
            super.onFailure(t);
            ToastUtils.error(R.string.error_get_data);
        }
    }


    /**
     * Reads the token and phone from the database rather than the user field, so it must run after
     * continueLogin has stored the user.
     */
    private void getCommonAddress() {
        getApi().querycommonAddress(getDBHelper().getUser().getSessionToken(), getDBHelper().getUser().getPhone(), new CommonAddressCallBack());
    }

    /**
     * 发送IM登录事件
     */
    private void imLogin() {
        // Posted sticky so a subscriber that registers later still receives the event.
        EventBus.getDefault().postSticky(new IMLoginEvent());
    }

    /**
     * Replaces the stored user by deleting then adding, marks the location service as logged in
     * and binds push to the phone number.
     */
    private void continueLogin() {
        // 再次保证数据库更新用户信息
        getDBHelper().deleteUser();
        getDBHelper().addUser(this.user);
        UserLocation.getInstance().setLogin(true);
        APushManager.getInstance().bindAccount(user.getPhone());

        // 启动行程服务
        Intent orderService = new Intent();
        // The intent names both package and action, so it targets that service explicitly.
        orderService.setPackage("cn.cytevex.app");
        orderService.setAction("cn.cytevex.app.service.order.orderservice");
        getActivity().startService(orderService);

        // 启动日志收集
        LogProcessor.getInstance().startProcess(BaseApplication.getInstance(), user.getPhone());
    }

    /**
     * A firstLogin value of "1" runs AddLogTask with 0, and any other value, including a missing
     * key for which optString returns empty, runs it with 2; run is called directly rather than on
     * a new thread.
     */
    private void checkFirstLogin(JSONObject data) {
        String userId = data.optString("firstLogin");
        if (!TextUtils.isEmpty(userId) && userId.equals("1")) {
            //1 首次登录
            AddLogTask task = new AddLogTask(0);
            task.run();
        } else {
            //2 非首次登录
            AddLogTask task = new AddLogTask(2);
            task.run();
        }
    }

    /**
     * true disables the button, blanks its text, shows the spinner and hides the phone clear icon
     * and keyboard; false reverses each step and always resets the button text to
     * text_press_login.
     */
    private void setBtnProgress(boolean showProgress) {
        if (showProgress) {
            btnLogin.setEnabled(false);
            btnLogin.setText("");
            pbLoading.setVisibility(View.VISIBLE);
            etLoginPhone.setClearIconVisible(false);
            DeviceUtil.hideKeyboard(etLoginPhone);
        } else {
            btnLogin.setEnabled(true);
            etLoginPhone.setClearIconVisible(true);
            pbLoading.setVisibility(View.GONE);
            btnLogin.setText(getString(R.string.text_press_login));
            DeviceUtil.showKeyboard(etLoginPhone);
        }
    }


    /**
     * The id passed in chooses which length rule onTextChanged applies.
     */
    class EditWatcher implements TextWatcher {

        private int EditId;

        public EditWatcher(int EditId) {
            this.EditId = EditId;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (EditId == R.id.et_login_phone) {
                // Counts the displayed text, while getSMSCode checks getPhone for 11, so the two
                // lengths are measured on different strings; every time the text reaches 13
                // characters a tracking event with the number is logged.
                if (s.length() == 13) {
                    btnLogin.setEnabled(true);
                    Tracker.instance(mContext)
                            .handTrackEventInfo(new LogEventInfo(System.currentTimeMillis() + "","enter_phone_number","输入手机号",etLoginPhone.getPhone()));
                } else {
                    btnLogin.setEnabled(false);
                }
            } else if (s.length() == 6) {
                // 输入验证码结束
                btnClick();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Result of the one-tap validation request; success continues to checkLogin, anything else
     * falls back to an SMS code.
     */
    class CheckLoginResponseCallBack implements ResponseCakllBackListener {

        @Override
        public void onSuccess(int responseCode, String response) {
            if (isAdded()) {

                // A result of 0 counts as validated; its data and token are passed to checkLogin
                // with the current phone.
                ResultDataModel resultData = ParseHelper.parseDianYanValidation(response);
                if (null != resultData && resultData.getResult() == 0) {
                    setBtnProgress(true);
                    // 点验成功

                    String city = TextUtils.isEmpty(getPreferenceHelper().getLocationCityName()) ? getPreferenceHelper().getChooseCityName() : getPreferenceHelper().getLocationCityName();
                    // 4。直接登录
                    getApi().checkLogin(etLoginPhone.getPhone(),resultData.getData(), "android", resultData.getToken(), AndyUtils.getVersion(getActivity()),city, new CheckLoginCallBack());
                } else {
                    ToastUtils.info("点验失败，请用验证码登录！");
                    // 6.走手机号验证码登录
                    getSMSCode();

                }

            }
        }


        @Override
        public void onFail(int responseCode, Throwable t) {
            if (isAdded()) {
                ToastUtils.info("点验失败，请用验证码登录！");
                // 6.走手机号验证码登录
                getSMSCode();
            }
        }
    }

    /**
     * 一键登录点验
     *
     * @throws Exception
     */
    private void putRenXinLOAuthManager() throws Exception {

        //判断网络是否连接并提示
        if (!AndyUtils.isMobileConnected(mContext) && AndyUtils.isNetworkAvailable(mContext)) {
            // Reached when a network is available but mobile data is not connected; the one-tap
            // request is only made over mobile data, so the SMS path is used.
            ToastUtils.info(R.string.text_no_mobile);
            // 7.一键登录网络错误--变成正常流程
            getSMSCode();
        } else if (AndyUtils.isMobileConnected(mContext) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.System.canWrite(mContext)) {
            // Made only over mobile data, on API 23 or later, and when Settings.System.canWrite
            // allows it; its reply arrives in CheckLoginResponseCallBack.
            mRenXinLOAuthManager.requestValidationMf(mContext, AndyUtils.getNewPackName(mContext), AndyUtils.getAppKey(mContext)
                    , etLoginPhone.getPhone(), "MF", new CheckLoginResponseCallBack());

        } else {
            // 8.走手机号验证码登录
            getSMSCode();
        }


    }

    /**
     * Needs getPhone to have 11 characters and an available network, otherwise it clears the
     * spinner and toasts; it leaves currentType alone, which SMSCodeCallBack advances on success.
     */
    private void getSMSCode() {
        if (etLoginPhone.getPhone().length() == 11) {
            if (AndyUtils.isNetworkAvailable(mContext)) {
                getApi().getSms(etLoginPhone.getPhone(), new SMSCodeCallBack());
            } else {
                setBtnProgress(false);
                ToastUtils.warning(R.string.text_about_no_net);
            }
        } else {
            setBtnProgress(false);
            ToastUtils.error(R.string.toast_wrong_phone);
        }
    }

    private void closeByAnimation() {
        // dismissAllowingStateLoss closes the dialog even after the activity has saved its state,
        // which can happen when a network reply arrives late.
        dismissAllowingStateLoss();
    }
}
