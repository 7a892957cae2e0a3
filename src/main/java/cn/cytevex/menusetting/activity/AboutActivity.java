/*
 * Shows the about screen: service phone, website, version and, in non-release builds, a row for
 * switching the app type config. The data is refreshed on every resume. Picking a different type
 * stores it in preferences, then logs out, finishes all activities and exits the process, so
 * MenuSettingApplication.initAppConfig reads the stored type on the next start. A stored countdown
 * of openDebug taps unlocks debug mode. Debug mode turns on crash details and the chuck flag and
 * shows the chuck toggle row. Changing the toggle, or unlocking debug, calls initRest on the
 * application.
 */
package cn.cytevex.menusetting.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;

import cn.cytevex.app.commlib.AppConfig;
import cn.cytevex.app.commlib.base.ActionBarActivity;
import cn.cytevex.app.commlib.base.BaseApplication;
import cn.cytevex.app.commlib.utils.ActivityStack;
import cn.cytevex.app.commlib.utils.AndyUtils;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.app.commlib.utils.UpdateUtil;
import cn.cytevex.menusetting.R;
import cn.cytevex.ui.widget.dialog.alert.SweetAlertDialog;

public class AboutActivity extends ActionBarActivity {
    TextView tvPhone;
    TextView tvNet;
    TextView tvVersion;
    /**
     * Mirrors the stored chuck-open flag; each change is written to preferences and then initRest
     * is called.
     */
    ToggleButton tgChuck;
    /**
     * Row containing the chuck toggle; openDebug makes it visible once the countdown reaches zero.
     */
    LinearLayout itemChuck;
    View chuckLine;
    protected LinearLayout mItemBuildTime;
    protected TextView mTvBuildTime;
    protected View mBuildTimeLine;
    protected View mLineAppType;
    /**
     * App-type row; setData shows it only in non-release builds, and tapping it opens
     * changeAppType.
     */
    protected RelativeLayout mRlAppType;
    protected TextView mTvAppType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initView();
        setDefaultBar(R.string.text_main_menu_about_item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the version and app-type labels are rebuilt whenever the screen
        // returns to the front.
        setData();
    }

    private void initView() {
        tvPhone = (TextView) findViewById(R.id.tv_service_tel);
        tvNet = (TextView) findViewById(R.id.tv_official_website);
        tvVersion = (TextView) findViewById(R.id.tv_version);
        itemChuck = (LinearLayout) findViewById(R.id.item_chuck);
        chuckLine = findViewById(R.id.chuck_line);
        tgChuck = (ToggleButton) findViewById(R.id.tg_chuck);
        mItemBuildTime = (LinearLayout) findViewById(R.id.item_build_time);
        mTvBuildTime = (TextView) findViewById(R.id.tv_build_time);
        mBuildTimeLine = findViewById(R.id.build_time_line);
        mLineAppType = findViewById(R.id.line_app_type);
        mRlAppType = (RelativeLayout) findViewById(R.id.rl_app_type);
        mRlAppType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeAppType();
            }
        });
        mTvAppType = (TextView) findViewById(R.id.tv_app_type);
        // The preference is written before initRest is called, so the order of these two steps is
        // kept for both states.
        tgChuck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    getPreferenceHelper().putChuckOpen(true);
                } else {
                    getPreferenceHelper().putChuckOpen(false);
                }
                ((BaseApplication) getApplication()).initRest();
            }
        });
    }

    /**
     * Indexes 0 to 3 map to dev, preview, release and prerelease. The same mapping preselects the
     * current AppConfig type and turns the picked index back into a config value. If the current
     * type matches none of them, index stays -1 and the list shows nothing checked.
     */
    private void changeAppType() {
        String[] items = {getString(R.string.text_dev), getString(R.string.text_preview), getString(R.string.text_release), getString(R.string.text_prerelease)};
        int index = -1;
        if (AppConfig.getInstance().getAppTypeConfig() == AppConfig.DEV_APP_TYPE_CONFIG) {
            index = 0;
        } else if (AppConfig.getInstance().getAppTypeConfig() == AppConfig.PREVIEW_APP_TYPE_CONFIG) {
            index = 1;
        } else if (AppConfig.getInstance().getAppTypeConfig() == AppConfig.RELEASE_APP_TYPE_CONFIG) {
            index = 2;
        } else if (AppConfig.getInstance().getAppTypeConfig() == AppConfig.PRERELEASE_APP_TYPE_CONFIG) {
            index = 3;
        }
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle(getString(R.string.text_choose_app_type)).setSingleChoiceItems(items, index, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                int chooseAppType = -1;
                if (which == 0) {
                    chooseAppType = AppConfig.DEV_APP_TYPE_CONFIG;
                } else if (which == 1) {
                    chooseAppType = AppConfig.PREVIEW_APP_TYPE_CONFIG;
                } else if (which == 2) {
                    chooseAppType = AppConfig.RELEASE_APP_TYPE_CONFIG;
                } else if (which == 3) {
                    chooseAppType = AppConfig.PRERELEASE_APP_TYPE_CONFIG;
                }
                // Compared with the stored preference, not with AppConfig. Picking the type
                // already stored only closes the list; anything else stores the new type and asks
                // for a restart.
                if (chooseAppType != getPreferenceHelper().getAppType()) {
                    getPreferenceHelper().setAppType(chooseAppType);
                    showDialog(getString(R.string.text_tishi), getString(R.string.text_app_type_has_changed), SweetAlertDialog.NORMAL_TYPE, false, getString(R.string.confirm), null, new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            // Confirming logs out, clears the activity stack and ends the process
                            // with System.exit(0). The new type therefore only takes effect when
                            // the app starts again.
                            logout();
                            ActivityStack.getInstance().finishAllActivity();
                            System.exit(0);
                        }
                    }, null);
                }
            }
        }).create();
        dialog.show();
    }

    private void setData() {
        tvPhone.setText(getString(R.string.service_phone));
        tvNet.setText(getString(R.string.app_net));
        tvVersion.setText(AndyUtils.getVersion(this));
        // The app-type row is shown only in non-release builds. Only non-release builds set its label.
        if (!AppConfig.getInstance().isBuildRelease()) {
            mLineAppType.setVisibility(View.VISIBLE);
            mRlAppType.setVisibility(View.VISIBLE);
            // Stays null when the config matches none of the four types, which leaves the label
            // empty.
            String versionName = null;
            if (AppConfig.getInstance().getAppTypeConfig() == AppConfig.DEV_APP_TYPE_CONFIG) {
                versionName = getString(R.string.text_dev);
            } else if (AppConfig.getInstance().getAppTypeConfig() == AppConfig.PREVIEW_APP_TYPE_CONFIG) {
                versionName = getString(R.string.text_preview);
            } else if (AppConfig.getInstance().getAppTypeConfig() == AppConfig.PRERELEASE_APP_TYPE_CONFIG) {
                versionName = getString(R.string.text_prerelease);
            } else if (AppConfig.getInstance().getAppTypeConfig() == AppConfig.RELEASE_APP_TYPE_CONFIG) {
                versionName = getString(R.string.text_release);
            }
            mTvAppType.setText(versionName);
        } else {
            mLineAppType.setVisibility(View.GONE);
            mRlAppType.setVisibility(View.GONE);
        }
    }


    /**
     * Takes a View so it can act as a click handler. It asks for confirmation first; only the
     * confirm button dials the service phone, and either button closes the dialog.
     */
    public void callServer(View v) {
        showDialog(getString(R.string.text_call_service_tel), getString(R.string.text_about_call_service), SweetAlertDialog.NORMAL_TYPE, true, getString(R.string.text_about_call), getString(R.string.cancel), new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                // call
                AndyUtils.call(getString(R.string.service_phone), AboutActivity.this);
                sweetAlertDialog.dismissWithAnimation();
            }
        }, new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
            }
        });

    }

    public void checkupdate(View v) {
        UpdateUtil.checkUpdate(this, true, true);
    }

    // Each tap counts the stored number down; debug mode turns on once it reaches zero
    public void openDebug(View v) {
        // At zero the counter is no longer decremented, so every later tap repeats the enable
        // steps and the toast.
        if (getPreferenceHelper().getDebugOpenNum() == 0) {
            ToastUtils.info(getString(R.string.text_had_opened_debug));
            // From here on the crash screen shows error details. The chuck flag is forced on and
            // its row revealed, even if the toggle was never shown before.
            CustomActivityOnCrash.setShowErrorDetails(true);
            getPreferenceHelper().putChuckOpen(true);
            itemChuck.setVisibility(View.VISIBLE);
            chuckLine.setVisibility(View.VISIBLE);
            ((BaseApplication) getApplication()).initRest();
        } else if (getPreferenceHelper().getDebugOpenNum() < 5) {
            ToastUtils.success(String.format(getString(R.string.text_opening_debug), String.valueOf(getPreferenceHelper().getDebugOpenNum())));
            getPreferenceHelper().putDebugOpenNum(getPreferenceHelper().getDebugOpenNum() - 1);
        } else {
            getPreferenceHelper().putDebugOpenNum(getPreferenceHelper().getDebugOpenNum() - 1);
        }
    }

}
