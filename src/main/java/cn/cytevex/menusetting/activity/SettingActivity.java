/*
 * Settings home screen: onCreate inflates the layout, then initView wires the rows and toggles,
 * then initUserData shows or hides the logged-in-only rows. The speech and shake toggles mirror
 * preference values and write each change straight back. Row taps go through onClick(View), which
 * dispatches by view id to one method per row. The address, contact and feedback rows reread the
 * stored user on each tap and open a login dialog when there is none. Logout asks for
 * confirmation, clears the login state after a short delay, and closes the screen only once the
 * dialog's dismissal completes.
 */
package cn.cytevex.menusetting.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import cn.cytevex.app.commlib.base.ActionBarActivity;
import cn.cytevex.app.commlib.db.User;
import cn.cytevex.app.commlib.dialog.LoginDialog;
import cn.cytevex.app.commlib.event.EventLogin;
import cn.cytevex.app.commlib.event.LogoutEvent;
import cn.cytevex.app.commlib.retrofit.ServerApiUrl;
import cn.cytevex.app.commlib.service.UserLocation;
import cn.cytevex.app.commlib.utils.BluetoothManager;
import cn.cytevex.menusetting.R;
import cn.cytevex.ui.widget.dialog.alert.SweetAlertDialog;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bralanor.tracker.Tracker;
import com.bralanor.tracker.loginfo.LogEventInfo;

import de.greenrobot.event.EventBus;

/**
 * 设置首页
 */
@Route(path = "/MenuSetting/SettingActivity")
public class SettingActivity extends ActionBarActivity implements View.OnClickListener {

    /**
     * Reloaded from the database in initUserData and on each login-gated tap, so a gate sees the
     * login state at tap time rather than at creation.
     */
    protected User user;
    Button tvSafeExit;
    private LinearLayout llAccountAndSecurity;
    private LinearLayout itemCommonAddress;
    private LinearLayout itemContact;
    private LinearLayout itemUserGuide;
    private LinearLayout itemOpinionFeedback;
    private LinearLayout itemAboutCytevex;
    /**
     * Kept across taps so that repeated taps on gated rows do not stack several login dialogs; see
     * loginPrompt.
     */
    private LoginDialog loginDialog;
    private ToggleButton tgSpeech;
    private ToggleButton tgShake;
    private LinearLayout itemSpeechSetting;
    private LinearLayout llShake;
    private TextView tvPrivacy;
    private TextView tvProtocal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        // initView must run first, because initUserData changes the visibility of tvSafeExit and
        // llAccountAndSecurity, which initView looks up.
        initView();
        initUserData();
    }

    private void initView() {
        setDefaultBar(R.string.text_main_menu_setting_item);
        llAccountAndSecurity = (LinearLayout) findViewById(R.id.item_account_and_security);
        tvSafeExit = (Button) findViewById(R.id.tv_safe_exit);
        tgSpeech = (ToggleButton) findViewById(R.id.tg_speech);
        tgShake = (ToggleButton) findViewById(R.id.tg_shake);
        llShake = (LinearLayout) findViewById(R.id.item_shake);
        // The saved state is applied before the listener is attached, so this initial setChecked
        // does not write back to preferences.
        if (getPreferenceHelper().getSpeechOpen()) {
            tgSpeech.setChecked(true);
        } else {
            tgSpeech.setChecked(false);
        }
        // Each flip is written straight to preferences; there is no separate save step.
        tgSpeech.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    getPreferenceHelper().putSpeechOpen(true);
                } else {
                    getPreferenceHelper().putSpeechOpen(false);
                }
            }
        });

        if (getPreferenceHelper().getShakeOpen()) {
            tgShake.setChecked(true);
        } else {
            tgShake.setChecked(false);
        }
        // Works the same way as the speech toggle, against the shake preference.
        tgShake.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    getPreferenceHelper().putShakeOpen(true);
                } else {
                    getPreferenceHelper().putShakeOpen(false);
                }
            }
        });

        // When shake is not supported, the whole shake row is hidden and its toggle cannot be
        // reached.
        if (!BluetoothManager.isBluetoothSupportForShake()) {
            llShake.setVisibility(View.GONE);
        }

        llAccountAndSecurity = (LinearLayout) findViewById(R.id.item_account_and_security);
        // The rows registered with this activity as listener are handled in onClick(View) by
        // matching their view ids.
        llAccountAndSecurity.setOnClickListener(this);
        itemSpeechSetting = (LinearLayout) findViewById(R.id.item_speech_setting);
        itemSpeechSetting.setOnClickListener(this);
        llShake = (LinearLayout) findViewById(R.id.item_shake);
        itemCommonAddress = (LinearLayout) findViewById(R.id.item_common_address);
        itemCommonAddress.setOnClickListener(this);
        itemContact = (LinearLayout) findViewById(R.id.item_contact);
        itemContact.setOnClickListener(this);
        itemUserGuide = (LinearLayout) findViewById(R.id.item_user_guide);
        itemUserGuide.setOnClickListener(this);
        itemOpinionFeedback = (LinearLayout) findViewById(R.id.item_opinion_feedback);
        itemOpinionFeedback.setOnClickListener(this);
        itemAboutCytevex = (LinearLayout) findViewById(R.id.item_about_cytevex);
        itemAboutCytevex.setOnClickListener(this);
        tvSafeExit.setOnClickListener(this);
        tvPrivacy = (TextView) findViewById(R.id.tvPrivacy);
        // The underline makes the two legal texts read as links.
        tvPrivacy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both legal links open the same generic web view activity. The target page is
                // passed in the "url" extra and the header text in the "title" extra.
                Intent intent = new Intent(SettingActivity.this, SimpleWebViewActivity.class);
                intent.putExtra("url", ServerApiUrl.getPrivacyPolicyUrl());
                intent.putExtra("title", SettingActivity.this.getResources().getText(R.string.text_privacy_policy));
                launchByBottomToTopAnim(intent);
            }
        });
        tvProtocal = (TextView) findViewById(R.id.tvProtocal);
        tvProtocal.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvProtocal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this, SimpleWebViewActivity.class);
                intent.putExtra("url", ServerApiUrl.getUserProtocolUrl());
                intent.putExtra("title", SettingActivity.this.getResources().getText(R.string.text_user_protocol2));
                launchByBottomToTopAnim(intent);
            }
        });
    }

    private void initUserData() {
        // A null user means nobody is logged in, so the logout button and the account row are
        // hidden. This runs only from onCreate, so visibility is set once per creation.
        user = getDBHelper().getUser();
        if (user == null) {
            tvSafeExit.setVisibility(View.GONE);
            llAccountAndSecurity.setVisibility(View.GONE);
        } else {
            tvSafeExit.setVisibility(View.VISIBLE);
            llAccountAndSecurity.setVisibility(View.VISIBLE);
        }
    }

    public void accountAndSecurity(View view) {
        launchByBottomToTopAnim(AccountAndSecurityActivity.class);
    }

    /**
     * Shows a warning dialog. Confirm logs the quit event at once and starts the delayed logout;
     * cancel only dismisses the dialog.
     */
    public void safeExit(final View view) {
        showDialog("", getString(R.string.text_confirm_login_out), SweetAlertDialog.WARNING_TYPE, true, getString(R.string.confirm), getString(R.string.cancel), new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(final SweetAlertDialog sweetAlertDialog) {
                //退出登录埋点统计
                Tracker.instance(SettingActivity.this).handTrackEventInfo(new LogEventInfo(System.currentTimeMillis() + "",
                        "quit", "退出登录", ""));
                // The logout work runs 500 ms after the confirm tap, posted on the tapped view.
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        logout();
                        // Sticky posts let subscribers that register after this point still
                        // receive the logged-out state.
                        EventBus.getDefault().postSticky(new EventLogin(false));
                        EventBus.getDefault().postSticky(new LogoutEvent());
                        UserLocation.getInstance().setLogin(false);
                        // The dialog is dismissed last; finish() is called once its dismissal completes.
                        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                finish();
                            }
                        });
                        sweetAlertDialog.dismissWithAnimation();
                    }
                }, 500);
            }
        }, new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
            }
        });
    }

    public void commonAddressItem(View view) {
        // The user is reread here rather than trusted from onCreate, so logging in through the
        // dialog is seen on the next tap.
        user = getDBHelper().getUser();
        if (user == null) {
            loginPrompt();
        } else {
            launchByBottomToTopAnim(CommonAddressActivity.class);
        }
    }

    public void userGuideItem(View view) {
        launchByBottomToTopAnim(UserGuideActivity.class);
    }

    public void opinionFeedbackItem(View view) {
        user = getDBHelper().getUser();
        if (user == null) {
            loginPrompt();
        } else {
            launchByBottomToTopAnim(OpinionActivity.class);
        }
    }

    /**
     * When a dialog exists and is still added, nothing happens. Otherwise a new non-cancelable
     * LoginDialog replaces the field and is added. commitAllowingStateLoss does not throw if the
     * activity state was already saved, but the add can then be lost on restore.
     */
    private void loginPrompt() {
        if (loginDialog != null) {
            if (!loginDialog.isAdded()) {
                loginDialog = new LoginDialog();
                loginDialog.setCancelable(false);
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                // The dialog is added without a tag, so it is tracked only through the loginDialog
                // field.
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

    public void aboutCytevexItem(View view) {
        launchByBottomToTopAnim(AboutActivity.class);
    }

    public void contactItem(View view) {
        user = getDBHelper().getUser();
        if (user == null) {
            loginPrompt();
        } else {
            launchByBottomToTopAnim(ContactListActivity.class);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. An id with no matching branch is ignored.
        int id = v.getId();
        if (id == R.id.item_account_and_security) {
            accountAndSecurity(v);
        } else if (id == R.id.item_common_address) {
            commonAddressItem(v);
        } else if (id == R.id.item_user_guide) {
            userGuideItem(v);
        } else if (id == R.id.item_opinion_feedback) {
            opinionFeedbackItem(v);
        } else if (id == R.id.item_about_cytevex) {
            aboutCytevexItem(v);
        } else if (id == R.id.tv_safe_exit) {
            safeExit(v);
        } else if (id == R.id.item_contact) {
            contactItem(v);
        }
    }
}
