/*
 * Base activity that gives subclasses shared lifecycle handling: status-bar tint, registration in
 * ActivityStack, MobclickAgent page tracking, and an EventBus sticky subscription held from
 * onStart to onStop. On resume it reads PreferenceHelper flags and replays forced-logout and
 * pending login prompts. A session ended while one activity was in front is therefore shown once
 * the user returns to any screen. Most alert helpers share the single sweetAlertDialog field, so
 * showing one dismisses the one before it. Other helpers reach the application's API, database,
 * parse and preference objects, launch activities with transitions, and run a three-second timer
 * that removes the progress dialog when a request hangs.
 */
package cn.cytevex.app.commlib.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.LauncherActivity;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.cytevex.app.commlib.R;
import cn.cytevex.app.commlib.dialog.LoginDialog;
import cn.cytevex.app.commlib.dialog.ProgressDialog;
import cn.cytevex.app.commlib.dialog.UpdateDialog;
import cn.cytevex.app.commlib.event.EventAppToForeground;
import cn.cytevex.app.commlib.event.EventBindAlipay;
import cn.cytevex.app.commlib.event.EventLogin;
import cn.cytevex.app.commlib.event.EventUpdate;
import cn.cytevex.app.commlib.event.GPSChangeEvent;
import cn.cytevex.app.commlib.event.H5NeedLoginEvent;
import cn.cytevex.app.commlib.event.IMLogoutEvent;
import cn.cytevex.app.commlib.event.NetworkAvailableRefreshEvent;
import cn.cytevex.app.commlib.event.NetworkChangeEvent;
import cn.cytevex.app.commlib.event.OwnerLoginEvent;
import cn.cytevex.app.commlib.event.OwnerNoLoginEvent;
import cn.cytevex.app.commlib.push.APushManager;
import cn.cytevex.app.commlib.retrofit.DbHelper;
import cn.cytevex.app.commlib.retrofit.ParseHelper;
import cn.cytevex.app.commlib.retrofit.PreferenceHelper;
import cn.cytevex.app.commlib.retrofit.ServerApi;
import cn.cytevex.app.commlib.utils.ARouterUtil;
import cn.cytevex.app.commlib.utils.ActivityStack;
import cn.cytevex.app.commlib.utils.AlipaySignAuthUtil;
import cn.cytevex.app.commlib.utils.AndyUtils;
import cn.cytevex.app.commlib.utils.Const;
import cn.cytevex.app.commlib.utils.EventUtil;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.app.commlib.utils.StatusBarUtil;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.app.commlib.utils.log.LogProcessor;
import cn.cytevex.ui.widget.dialog.alert.SweetAlertDialog;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.permission.base.BasePermissionActivity;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Silences lint's check that every Activity subclass is registered in the manifest.
 */
@SuppressLint("Registered")
public class BaseActivity extends BasePermissionActivity {
    /**
     * Paging state for subclasses' list loading; this class never reads these three fields.
     * indexPage starts at 0 and pageSize defaults to 10.
     */
    public int maxPage;
    public int indexPage = 0;
    public int pageSize = 10;
    /**
     * Minimum gap in milliseconds between accepted taps on the single-login confirm button.
     * mLastClickLoginTime starts at 0, so the first tap always passes.
     */
    private static final int FAST_LOGINCLICK_DELAY_TIME = 3000;
    /**
     * Used only by notLoggedReminder to avoid stacking duplicate dialogs; the other login paths
     * build their own local instances.
     */
    private LoginDialog loginDialog;

    /**
     * Holds the result of showNetworkDialog so a later NetworkChangeEvent can dismiss it; it may
     * be the same object as sweetAlertDialog.
     */
    private Dialog networkDialog;
    /**
     * Holds the result of showGPSDialog for dismissal by a later GPSChangeEvent.
     */
    protected Dialog mGpsDialog;
    ProgressDialog progressDialog;
    /**
     * Shared alert slot. Each helper that builds a new SweetAlertDialog first dismisses whatever
     * is stored here, so only the latest of these alerts is tracked.
     */
    private SweetAlertDialog sweetAlertDialog;
    private boolean finishAnim = false;

    /**
     * True only between onResume and onPause; the login and update event handlers use it so that
     * only the resumed activity reacts.
     */
    protected boolean isRunning = false;
    //单点登录弹框是否已经展示过
    private boolean isAlreadyShowLoginDialog = false;
    /**
     * Time of the last accepted confirm tap, compared against FAST_LOGINCLICK_DELAY_TIME.
     */
    private long mLastClickLoginTime = 0;

    // 定时器时间
    private int delayNum = 3;
    //发起请求后延时关闭进度框
    private Timer delayTimer = null;
    // 定时器任务
    private TimerTask dalayTimerTask = null;
    // 是否请求超时
    private boolean timeOutOrFail = false;

    /**
     * Copy of the persisted number of times the system-setting prompt was cancelled;
     * showPutSettingDialog reloads it on every call.
     */
    private int cancelCount = 0;

    /**
     * Recomputed from cancelCount on every showPutSettingDialog call.
     */
    private boolean isShowCheckLogin = true;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    @Override
    public void setContentView(View view) {
        // Binding runs after super.setContentView so the views to inject are already in the
        // hierarchy.
        super.setContentView(view);
        //init ButterKnife;
        ButterKnife.bind(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        //init ButterKnife;
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置状态栏颜色
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            // API 21 and 22 have no light status-bar mode, so a light gray bar is used there. From
            // API 23 the bar gets colour 0 with alpha 0, and setLightMode switches to dark icons.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
                StatusBarUtil.setColor(this, Color.LTGRAY);
            } else {
                StatusBarUtil.setColor(this, 0, 0);
                StatusBarUtil.setLightMode(this);
            }
        }
        // Pushed here and popped in onDestroy; onResume asks ActivityStack for its current
        // activity.
        ActivityStack.getInstance().pushActivity(this);
        // Checked once at creation; later connectivity changes arrive as NetworkChangeEvent.
        if (!AndyUtils.isNetworkAvailable(this)) {
            networkDialog = showNetworkDialog();
        }
        // Hook for subclasses, called after the network check; empty here.
        setListener();
    }

    public void setListener() {

    }

    @Override
    protected void onDestroy() {
        // Popped before super.onDestroy. The delay timer is then cancelled so its task cannot
        // touch the progress dialog of a destroyed activity.
        ActivityStack.getInstance().popActivity(this);
        super.onDestroy();
        // 销毁计时器
        cacelDelayTimer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set before the checks below so event handlers that fire during resume see this activity
        // as running.
        isRunning = true;
        // The page name is the simple class name, so each subclass is reported as its own page;
        // paired with onPageEnd in onPause.
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
        //需要校验单点登录情况

        if (getPreferenceHelper().getSingleLoginFlag() &&
                !ActivityStack.getInstance().currentActivity().getClass().equals(LauncherActivity.class)) {
            // Reached when the persisted single-login flag is set and the top of ActivityStack is
            // not a LauncherActivity. All notifications are cleared before the prompt.
            NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm != null) {
                nm.cancelAll();
            }
            // The type stored by putSingleLoginFlag picks the dialog: 1 gives the single-login
            // prompt, any other value the invalid-token prompt.
            if (getPreferenceHelper().getInvalidLoginType() == 1) {
                showSingleLoginDialog(isHomeActivity());
            } else {
                showInvalidLoginDialog(isHomeActivity());
            }
        }
        // The login dialogs' confirm handlers set this flag before they finish a non-home activity
        // and route home. Whichever activity resumes next shows the LoginDialog and clears the
        // flag, so the dialog appears once.
        if (getPreferenceHelper().getShowLoginDialog()) {
            LoginDialog loginDialog = new LoginDialog();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(loginDialog, null);
            ft.commitAllowingStateLoss();
            getPreferenceHelper().needShowLoginDialog(false);
        }

        //app 启动完毕标记为活跃状态
        if (getPreferenceHelper().getAppStatus() == -1) {
            // onStop writes -1 when the app goes to the background, so this event fires once per
            // return to the foreground. Example: status is -1, the event is sent, and the status
            // becomes 1 below; a second onResume then sends nothing.
            EventUtil.sendEvent(new EventAppToForeground());
        }

        // Any status other than 1, including the -1 just handled, is set to 1.
        if (getPreferenceHelper().getAppStatus() != 1) {
            getPreferenceHelper().setAppStatus(1);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Sticky registration delivers pending sticky events at once. Events posted while no
        // activity was started are therefore handled as soon as one starts.
        EventBus.getDefault().registerSticky(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // After this a stopped activity receives no events. Handlers that check isRunning also
        // skip activities that are started but paused.
        EventBus.getDefault().unregister(this);
        // The status flips from 1 to -1 only when AndyUtils.isBackground reports the whole app in
        // the background; moving between activities leaves it at 1.
        if (AndyUtils.isBackground(this)) {
            if (getPreferenceHelper().getAppStatus() == 1) {
                getPreferenceHelper().setAppStatus(-1);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared first so events arriving during pause are left for the next resumed activity.
        isRunning = false;
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    public void setImage(ImageView imageView, final String url) {
        // Returns early for null, empty and whitespace-only strings and for the literal "null" in
        // any case; ImageLoader is not called and the view keeps its current image.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(url.trim()) || "null".equalsIgnoreCase(url)) {
            return;
        }
        ImageLoader.getInstance().displayImage(url, imageView);
    }

    public ServerApi getApi() {
        // This accessor and the three below cast getApplication() to BaseApplication, so a host
        // whose Application is another class fails with ClassCastException.
        return ((BaseApplication) getApplication()).getServerApi();
    }

    public DbHelper getDBHelper() {
        return ((BaseApplication) getApplication()).getDBHelper();
    }


    public ParseHelper getParseHelper() {
        return ((BaseApplication) getApplication()).getParseHelper();
    }

    public PreferenceHelper getPreferenceHelper() {
        return ((BaseApplication) getApplication()).getPreferenceHelper();
    }

    public void showProgressDialog(String label) {
        // Does nothing while finishing. Any earlier progress dialog is removed first, so only the
        // newest one is tracked in progressDialog.
        if (isFinishing()) {
            return;
        }
        removeProgressDialog();
        progressDialog = new ProgressDialog();
        if (!TextUtils.isEmpty(label))
            progressDialog.setDetail(label);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(progressDialog, null);
        // commitAllowingStateLoss lets this run after onSaveInstanceState without throwing; in
        // exchange the dialog may be missing after state is restored.
        ft.commitAllowingStateLoss();
    }

    public void removeProgressDialog() {
        if (progressDialog != null) {
            // Dismissed allowing state loss for the same reason; nulling the field makes repeated
            // calls no-ops.
            progressDialog.dismissAllowingStateLoss();
            progressDialog = null;
        }
    }

    /**
     * A new SweetAlertDialog is built only for style 0, 2 or 3. The dialog is cancelable exactly
     * when it shows a cancel button. An empty title, content, cancel or confirm string is skipped,
     * so that text is not set.
     */
    public void showDialog(String title, CharSequence content, int style, boolean showCancelText, String confirm, String cancel,
                           final SweetAlertDialog.OnSweetClickListener confirmListener, SweetAlertDialog.OnSweetClickListener cancelListener) {
        if (isFinishing()) {
            return;
        }
        if (sweetAlertDialog != null) {
            sweetAlertDialog.dismissWithAnimation();
        }
        if (style == 0 || style == 2 || style == 3)
            sweetAlertDialog = new SweetAlertDialog(this, style);
        if (sweetAlertDialog != null) {
            sweetAlertDialog.showCancelButton(showCancelText);
            sweetAlertDialog.setCancelable(showCancelText);
            if (!TextUtils.isEmpty(title)) sweetAlertDialog.setTitleText(title);
            if (!TextUtils.isEmpty(content)) sweetAlertDialog.setContentText(content);
            if (!TextUtils.isEmpty(cancel)) sweetAlertDialog.setCancelText(cancel);
            if (!TextUtils.isEmpty(confirm)) sweetAlertDialog.setConfirmText(confirm);
            sweetAlertDialog.setCancelClickListener(cancelListener);
            sweetAlertDialog.setConfirmClickListener(confirmListener);
            sweetAlertDialog.show();
        }
    }

    public void showDialog(String title, CharSequence content, int style, boolean showCancelText, String confirm, String cancel,
                           final SweetAlertDialog.OnSweetClickListener confirmListener, SweetAlertDialog.OnSweetClickListener cancelListener, final DialogInterface.OnKeyListener keyListener) {
        // The key listener goes on whatever sweetAlertDialog holds after the call above, which has
        // already shown it.
        showDialog(title, content, style, showCancelText, confirm, cancel, confirmListener, cancelListener);
        if (sweetAlertDialog != null) {
            sweetAlertDialog.setOnKeyListener(keyListener);
        }
    }

    /**
     * Returns null when finishing; onCreate and the NetworkChangeEvent handler store the result in
     * networkDialog. Unlike showDialog, the previous alert is closed with plain dismiss, without
     * animation.
     */
    public Dialog showNetworkDialog() {
        if (isFinishing()) {
            return null;
        }
        if (sweetAlertDialog != null) {
            sweetAlertDialog.dismiss();
        }
        sweetAlertDialog = new SweetAlertDialog(this, 3);
        sweetAlertDialog.showCancelButton(true);
        sweetAlertDialog.setCancelable(true);
        sweetAlertDialog.setContentText(getString(R.string.text_no_network));
        sweetAlertDialog.setConfirmText(getString(R.string.action_settings));
        sweetAlertDialog.setCancelText(getString(R.string.cancel));
        sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                Intent intent = null;
                // Above API 10 the public wireless-settings action is used. Older releases get an
                // explicit component for the settings app's WirelessSettings screen. A failure to
                // start is caught so the dialog still closes.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                    intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                } else {
                    intent = new Intent();
                    ComponentName comp = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
                    intent.setComponent(comp);
                    intent.setAction("android.intent.action.VIEW");
                }
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                sweetAlertDialog.dismissWithAnimation();
            }
        });
        sweetAlertDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
            }
        });
        sweetAlertDialog.show();
        return sweetAlertDialog;
    }

    /**
     * Same pattern as showNetworkDialog with style 0. Confirm opens location settings through
     * startActivityForResult with request code 0, so a subclass's onActivityResult sees that code.
     * The GPSChangeEvent handler keeps the result in mGpsDialog.
     */
    public SweetAlertDialog showGPSDialog() {
        if (isFinishing()) {
            return null;
        }
        if (sweetAlertDialog != null) {
            sweetAlertDialog.dismissWithAnimation();
        }
        sweetAlertDialog = new SweetAlertDialog(this, 0);
        sweetAlertDialog.showCancelButton(true);
        sweetAlertDialog.setCancelable(true);
        sweetAlertDialog.setTitleText(getString(R.string.text_tishi));
        sweetAlertDialog.setContentText(getString(R.string.text_open_gps));
        sweetAlertDialog.setConfirmText(getString(R.string.confirm));
        sweetAlertDialog.setCancelText(getString(R.string.cancel));
        sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {

                try {
                    Intent i = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(i, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                sweetAlertDialog.dismissWithAnimation();
            }
        });
        sweetAlertDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
            }
        });
        sweetAlertDialog.show();
        return sweetAlertDialog;
    }

    /**
     * 弹框引导用户授予权限并开启修改系统设置的权限
     */
    public void showPutSettingDialog() {
        // The prompt stops after three cancels. A stored count of 2 still shows it; a third cancel
        // stores 3, and every later call returns without a dialog. Confirming never resets the
        // count.
        cancelCount = getPreferenceHelper().getCheckLoginCancelCount();
        if (cancelCount >= 3) {
            isShowCheckLogin = false;
        } else {
            isShowCheckLogin = true;
        }
        // 权限未授权则先引导用户开启权限
        if (isShowCheckLogin) {
            showDialog(getString(R.string.text_warm_prompt), getString(R.string.label_open_system_setting),
                    0, true,
                    getString(R.string.confirm), getString(R.string.cancel),
                    new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            // Without READ_PHONE_STATE, only the runtime request with
                            // Const.CheckLogin.REQUEST_CODE_PERMISSION is made; the write-settings
                            // step is not reached from this click.
                            if (ContextCompat.checkSelfPermission(BaseActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {

                                ActivityCompat.requestPermissions(BaseActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE}, Const.CheckLogin.REQUEST_CODE_PERMISSION);

                            } else {
                                getSystemSetting();
                            }
                            sweetAlertDialog.dismissWithAnimation();
                        }
                    }, new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                            // Incremented from the value loaded when the dialog opened, then
                            // persisted at once.
                            cancelCount++;
                            getPreferenceHelper().setCheckLoginCancelCount(cancelCount);
                        }
                    });
        }

    }

    private void getSystemSetting() {
        // Runs after 70 ms on a Handler bound to the calling thread's looper.
        // Settings.System.canWrite exists from API 23, so older releases do nothing. The
        // per-package settings screen opens only while write permission is missing, and its result
        // comes back under REQUEST_CODE_SYSTEM_SETTING_PERMISSION.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        System.out.println("SEEE" + Settings.System.canWrite(BaseActivity.this));
                        if (!Settings.System.canWrite(BaseActivity.this)) {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                                    Uri.parse("package:" + getPackageName()));
                            startActivityForResult(intent, Const.CheckLogin.REQUEST_CODE_SYSTEM_SETTING_PERMISSION);
                        }
                    }
                } catch (Exception e) {
                    LogHelper.e("SystemSettingWrittingMessage", e.getMessage());
                }
            }

        }, 70);
    }

    /**
     * Only the resumed activity acts. It removes the sticky event, clears notifications, stops
     * services, wipes the database and cached actions, posts a sticky logged-out EventLogin, and
     * persists the flag with e.type. Because the flag is written before the dialog, onResume
     * elsewhere can show the prompt again. When not running, the event stays sticky and reaches
     * the next activity that registers.
     */
    public void onEventMainThread(OwnerLoginEvent e) {
        if (isRunning) {
            EventBus.getDefault().removeStickyEvent(e);
            NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm != null) {
                nm.cancelAll();
            }
            stopAllService();
            getDBHelper().clearAll();
            clearCacheActions();
            EventBus.getDefault().postSticky(new EventLogin(false));
            getPreferenceHelper().putSingleLoginFlag(true, e.type);
            EventUtil.sendEvent(new IMLogoutEvent());

            // Same type rule as onResume: 1 gives the single-login prompt, anything else the
            // invalid-token prompt.
            if (e.type == 1)
                showSingleLoginDialog(isHomeActivity());
            else
                showInvalidLoginDialog(isHomeActivity());
        }

    }

    /**
     * The update DownloadService found: the resumed activity offers it once.
     */
    public void onEventMainThread(EventUpdate e) {
        // When not running, the event is left sticky for an activity that resumes later. The
        // dialog fragment is added under the tag "".
        if (isRunning) {
            EventBus.getDefault().removeStickyEvent(e);
            UpdateDialog dialog = new UpdateDialog();
            dialog.setData(e.updateInfo, e.updateType);
            getSupportFragmentManager().beginTransaction().add(dialog, "").commitAllowingStateLoss();
        }
    }

    public void onEventMainThread(EventBindAlipay e) {
        // Removed before the status is read. Statuses other than 1 and 2 are consumed without any
        // dialog.
        EventBus.getDefault().removeStickyEvent(e);
        if (e.getStatus() == 1) {

             showDialog(getString(R.string.text_bing_alipay),
                     getString(R.string.text_bing_alipay_tips),
                     0, true,
                     getString(R.string.text_goto_bing_alipay),
                     getString(R.string.cancel),
                     new SweetAlertDialog.OnSweetClickListener() {
                         @Override
                         public void onClick(SweetAlertDialog sweetAlertDialog) {
                            // The dialog stays open when the app is not installed, so the user can
                            // install it and tap again.
                            if(AlipaySignAuthUtil.checkAliPayInstalled(BaseActivity.this)){
                                AlipaySignAuthUtil.alipayAuthoriseUserInfo(BaseActivity.this);
                                sweetAlertDialog.dismissWithAnimation();
                            }else{
                                ToastUtils.error("未安装支付宝，请安装");
                            }
                         }
                     },
                     new SweetAlertDialog.OnSweetClickListener() {
                         @Override
                         public void onClick(SweetAlertDialog sweetAlertDialog) {

                             sweetAlertDialog.dismissWithAnimation();
                         }
                     });
        } else if (e.getStatus() == 2) {

            // Style 2 with no cancel button, which in showDialog also makes it non-cancelable.
            showDialog("", getString(R.string.text_bing_alipay_success),
                    2, false,
                    getString(R.string.pinche_city_dialog3),
                    null,
                    new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {

                            sweetAlertDialog.dismissWithAnimation();
                        }
                    },
                    null);
        }
    }

    public void onEventMainThread(OwnerNoLoginEvent e) {
        // No isRunning check here. onBackPressed leaves the exit to the activity's own back
        // handling.
        EventBus.getDefault().removeStickyEvent(e);
        ToastUtils.warning(getString(R.string.toast_no_login));
        onBackPressed();
    }

    /**
     * Subclasses return true for the screen that should host the LoginDialog directly instead of
     * finishing and routing to "/Home/HomeNewActivity".
     */
    public boolean isHomeActivity() {
        return false;
    }

    private void showSingleLoginDialog(final boolean isHomeActivity) {
        // Stops the prompt from stacking when onResume and the OwnerLoginEvent handler both call
        // this. The flag resets only when a confirm tap is accepted.
        if (isAlreadyShowLoginDialog) {
            return;
        }
        isAlreadyShowLoginDialog = true;
        showDialog(null, getString(R.string.text_long_distance_login),
                3, false, getString(R.string.confirm), null,
                new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        long nowTime = System.currentTimeMillis();
                        // Taps within 3000 ms of the last accepted one are ignored. A tap 1000 ms
                        // after an accepted one does nothing and the dialog stays open.
                        if (nowTime - mLastClickLoginTime >= FAST_LOGINCLICK_DELAY_TIME) {
                            mLastClickLoginTime = nowTime;

                            sweetAlertDialog.dismissWithAnimation();
                            isAlreadyShowLoginDialog = false;
                            if (isHomeActivity) {
                                LoginDialog loginDialog = new LoginDialog();
                                loginDialog.setCancelable(false);
                                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                                ft.add(loginDialog, null);
                                ft.commitAllowingStateLoss();
                            } else {
                                // Hands the login prompt to the next resumed activity through the
                                // preference flag that onResume reads.
                                getPreferenceHelper().needShowLoginDialog(true);
                                finish();
                                ARouterUtil.router(BaseActivity.this, "/Home/HomeNewActivity");
                            }
                            // Cleared so that onResume in the routed activity does not show the
                            // logout prompt again.
                            getPreferenceHelper().putSingleLoginFlag(false, 0);
                        }
                    }
                }, null);
    }

    /**
     * Same flow as showSingleLoginDialog but without the repeat guard or the tap throttle.
     */
    public void showInvalidLoginDialog(final boolean isHomeActivity) {
        showDialog(null, getString(R.string.text_invalid_token_login),
                3, false, getString(R.string.confirm), null,
                new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                        if (isHomeActivity) {
                            LoginDialog loginDialog = new LoginDialog();
                            loginDialog.setCancelable(false);
                            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                            ft.add(loginDialog, null);
                            ft.commitAllowingStateLoss();
                        } else {
                            getPreferenceHelper().needShowLoginDialog(true);
                            finish();
                            ARouterUtil.router(BaseActivity.this, "/Home/HomeNewActivity");
                        }
                        getPreferenceHelper().putSingleLoginFlag(false, 0);
                    }
                }, null);
    }

    /**
     * Fixed-text style-3 confirmation; the caller's listeners decide what confirm and cancel do.
     */
    public void showInterCityCancelOrderDialog(SweetAlertDialog.OnSweetClickListener confirmListener,
                                               SweetAlertDialog.OnSweetClickListener cancelListener) {
        if (sweetAlertDialog != null) {
            sweetAlertDialog.dismissWithAnimation();
        }
        sweetAlertDialog = new SweetAlertDialog(this, 3);
        sweetAlertDialog.setContentText("确定取消订单吗？");
        sweetAlertDialog.setCancelText("取消");
        sweetAlertDialog.setConfirmText("确定");
        sweetAlertDialog.showCancelButton(true);
        sweetAlertDialog.setCancelClickListener(cancelListener);
        sweetAlertDialog.setConfirmClickListener(confirmListener);
        sweetAlertDialog.show();
    }

    /**
     * Same structure as the order-cancel dialog, with its own fixed texts.
     */
    public void showAliPayFreezeDialog(SweetAlertDialog.OnSweetClickListener confirmListener,
                                               SweetAlertDialog.OnSweetClickListener cancelListener) {
        if (sweetAlertDialog != null) {
            sweetAlertDialog.dismissWithAnimation();
        }
        sweetAlertDialog = new SweetAlertDialog(this, 3);
        sweetAlertDialog.setContentText("订单金额预授权？");
        sweetAlertDialog.setCancelText("取消");
        sweetAlertDialog.setConfirmText("同意");
        sweetAlertDialog.showCancelButton(true);
        sweetAlertDialog.setCancelClickListener(cancelListener);
        sweetAlertDialog.setConfirmClickListener(confirmListener);
        sweetAlertDialog.show();
    }

    /**
     * Unbinds the push account, then stops the order service by an action string. setPackage is
     * needed because Android 5.0 and later reject implicit service intents.
     */
    public void stopAllService() {
        APushManager.getInstance().unBindAccount();
        Intent intent = new Intent();
        intent.setPackage(getPackageName());
        intent.setAction(getPackageName() + ".service.order.orderservice");
        stopService(intent);
    }

    /**
     * Stored for subclasses; this class never reads it.
     */
    public boolean isFinishAnim() {
        return finishAnim;
    }

    public void setFinishAnim(boolean finishAnim) {
        this.finishAnim = finishAnim;
    }

    /**
     * overridePendingTransition must follow startActivity to apply to that transition.
     */
    public void launchByRightToLeftAnim(Class clazz) {
        startActivity(new Intent(this, clazz));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public void launchByRightToLeftAnim(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public void launchByHideAndShowAnim(Class clazz) {
        startActivity(new Intent(this, clazz));
        overridePendingTransition(R.anim.fade, R.anim.hold);
    }

    public void launchByHideAndShowAnim(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.fade, R.anim.hold);
    }

    public void launchByBottomToTopAnim(Class clazz) {
        startActivity(new Intent(this, clazz));
        overridePendingTransition(R.anim.slide_up_in, R.anim.hold);
    }

    /**
     * Unlike the Class overload, this one uses slide_down_out as the exit animation instead of
     * hold.
     */
    public void launchByBottomToTopAnim(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
    }

    //未登录时弹出登录框
    public void notLoggedReminder() {
        // A new LoginDialog is added only when none exists or the previous one is no longer added.
        // Repeated calls while it is showing do nothing.
        if (loginDialog != null) {
            if (!loginDialog.isAdded()) {
                loginDialog = new LoginDialog();
                loginDialog.setCancelable(false);
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.add(loginDialog, null);
                ft.commitAllowingStateLoss();
            }
        } else {
            loginDialog = new LoginDialog();
            loginDialog.setCancelable(false);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(loginDialog, null);
            ft.commitAllowingStateLoss();
        }

    }

    /**
     * Repeats the cleanup of the OwnerLoginEvent handler but sets no flag, posts no EventLogin and
     * shows no dialog. It then starts log upload with the device token.
     */
    protected void logout() {
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancelAll();
        }

        stopAllService();
        getDBHelper().clearAll();
        clearCacheActions();
        EventUtil.sendEvent(new IMLogoutEvent());

        //上传本次日志
        LogProcessor.getInstance().startProcess(BaseApplication.getInstance(), AndyUtils.getDeviceToken(BaseActivity.this));
    }

    private void clearCacheActions() {
        // Writing an empty string resets the value kept by putShowedActs.
        getPreferenceHelper().putShowedActs("");
    }

    /**
     * Each event adds a new non-cancelable LoginDialog, without checking isRunning or reusing the
     * loginDialog field.
     */
    public void onEventMainThread(final H5NeedLoginEvent event) {
        LoginDialog loginDialog = new LoginDialog();
        loginDialog.setCancelable(false);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(loginDialog, null);
        ft.commitAllowingStateLoss();
    }

    public void onEventMainThread(NetworkChangeEvent e) {

        // The event is cleared through EventUtil before branching. When the network returns, the
        // network dialog is dismissed and NetworkAvailableRefreshEvent lets screens reload.
        EventUtil.removeEvent(e);

        if (e.available) {
            dismissNetworkDialog();
            EventUtil.sendEvent(new NetworkAvailableRefreshEvent());
        } else {
            networkDialog = showNetworkDialog();
        }
    }

    public void onEventMainThread(GPSChangeEvent e) {
        // Mirrors the network handler: GPS on dismisses the tracked dialog, GPS off shows a new
        // one.
        EventUtil.removeEvent(e);
        if (e.gpsEnabled) {
            dismissGPSDialog();
            AndyUtils.isGpsEnabled(this);
        } else {
            mGpsDialog = showGPSDialog();
        }
    }

    private void dismissNetworkDialog() {
        // Dismissed, then nulled, so a second call does nothing.
        if (networkDialog != null) {
            networkDialog.dismiss();
            networkDialog = null;
        }
    }

    private void dismissGPSDialog() {
        if (mGpsDialog != null) {
            mGpsDialog.dismiss();
            mGpsDialog = null;
        }
    }

    //显示打车页面 取消弹框
    public void showTaxiCancelDialog(SweetAlertDialog.OnSweetClickListener sweetConfirmListener,
                                     SweetAlertDialog.OnSweetClickListener sweetCancelListener,
                                     SweetAlertDialog.OnSweetClickListener sweetRuleListener) {
        if (sweetAlertDialog != null) {
            sweetAlertDialog.dismissWithAnimation();
        }
        sweetAlertDialog = new SweetAlertDialog(this, 3);
        sweetAlertDialog.setTitleText("确认取消");
        sweetAlertDialog.setContentText("如果司机已经接单，取消订单可能影响您的信用分，并可能需要支付违约金。");
        sweetAlertDialog.setCancelText("再等等看");
        sweetAlertDialog.setConfirmText("确认取消");
        sweetAlertDialog.showCancelButton(true);
        sweetAlertDialog.showRule(false);
        sweetAlertDialog.setCancelClickListener(sweetCancelListener);
        sweetAlertDialog.setConfirmClickListener(sweetConfirmListener);
        sweetAlertDialog.setRuleClickListener(sweetRuleListener);
        sweetAlertDialog.show();
    }

    //关闭通用弹框
    public void dismissCommonDialog() {
        if (sweetAlertDialog != null) {
            sweetAlertDialog.dismissWithAnimation();
        }
    }

    /**
     * 开启计数器
     */
    public void startDelayTimer() {
        //每次发起请求时，将超时标记置为false
        timeOutOrFail = false;
        // Any timer from an earlier request is cancelled first, so only the latest request's
        // deadline applies.
        cacelDelayTimer();
        delayTimer = new Timer();
        dalayTimerTask = new TimerTask() {

            @Override
            public void run() {
                // A TimerTask runs on the Timer's background thread, so toast and dialog work are
                // posted to the main thread.
                runOnUiThread(new Runnable() {
                    public void run() {
                        // The warning shows only if nothing marked the request first.
                        // setTimeOutOrFail(true) before the deadline suppresses the toast, but the
                        // progress dialog is still removed.
                        if (!timeOutOrFail) {
                            ToastUtils.warning(getString(R.string.network_not_ali_call));
                        }
                        timeOutOrFail = true;
                        removeProgressDialog();
                    }
                });
            }
        };
        // delayNum 3 gives 3 × 1000 = 3000 ms, and the task runs once.
        delayTimer.schedule(dalayTimerTask, delayNum * 1000);

    }

    /**
     * 取消计数器
     */
    private void cacelDelayTimer() {
        // A cancelled Timer cannot schedule again, which is why startDelayTimer always builds a
        // new one.
        if (delayTimer != null && dalayTimerTask != null) {
            dalayTimerTask.cancel();
            delayTimer.cancel();
        }
    }

    /**
     * True once the deadline has fired or a caller set it; only startDelayTimer and
     * setTimeOutOrFail reset it.
     */
    public boolean isTimeOutOrFail() {
        return timeOutOrFail;
    }

    public void setTimeOutOrFail(boolean timeOutOrFail) {
        this.timeOutOrFail = timeOutOrFail;
    }
}
