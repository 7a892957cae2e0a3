/*
 * Launch screen that may show an advertisement image with a skip button before moving to the home
 * screen. onCreate binds the views and attaches a presenter. It then either finishes at once, when
 * this activity is not the root of its task, or prepares the app and asks the presenter for ad
 * data. The presenter answers through setAppAdvertisement with the ad and a Disposable for the
 * countdown. Skipping, opening the ad and onDestroy all dispose that Disposable through
 * stopCountdownTimer. Permission callbacks offer a retry, a trip to system settings, or exiting
 * the process.
 */
package cn.cytevex.app.launch;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cytevex.app.R;
import cn.cytevex.app.commlib.base.BaseActivity;
import cn.cytevex.app.commlib.utils.DeviceUtil;
import cn.cytevex.app.commlib.utils.FileUtil;
import cn.cytevex.app.commlib.utils.IntentUtils;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.app.commlib.utils.StringUtils;
import cn.cytevex.app.models.AppAdvertisement;
import cn.cytevex.app.utils.StatusBarUtil;
import cn.cytevex.ui.widget.dialog.alert.SweetAlertDialog;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.yanzhenjie.permission.AndPermission;

import io.reactivex.disposables.Disposable;

import java.util.List;

@Route(path = "/Launch/FlashActivity")
public class FlashActivity extends BaseActivity implements IFlashContract.IFlashView {

    @Bind(R.id.imgFlash)
    ImageView imageFlash;
    @Bind(R.id.btnSkip)
    View btnSkip;
    private IFlashContract.IFlashPresenter mFlashPresenter = null;
    private AppAdvertisement mAppAdvertisement = null;
    private Disposable mSkipDisposable = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flash);
        ButterKnife.bind(this);
        // Stays hidden until the ad image finishes loading or its load is cancelled.
        btnSkip.setVisibility(View.GONE);
        StatusBarUtil.setColor(this, 0, 0);
        mFlashPresenter = new FlashPresenterImpl();
        mFlashPresenter.viewAttach(this);
        // When an existing task already holds other activities, this screen closes instead of
        // rerunning the startup steps.
        if (!isTaskRoot()) {
            finish();
        } else {
            mFlashPresenter.initDbModeIfRequired();
            //创建应用工作目录
            FileUtil.createAppWorkDir();
            //隐藏底部虚拟按键
            DeviceUtil.hideBottomUIMenu(this);
            //授权
            mFlashPresenter.setPermissionGained(true);
            //查询广告数据
            mFlashPresenter.queryAppAdvertisement();
        }
    }

    @Override
    public void skipAd() {
        skipAd(btnSkip);
    }

    /**
     * 跳过广告
     *
     * @param view
     */
    @OnClick(R.id.btnSkip)
    void skipAd(View view) {
        gotoHomeActivity();
    }

    /**
     * 查看广告
     *
     * @param view
     */
    @OnClick(R.id.imgFlash)
    void gotoAdDetail(View view) {
        // The tap is ignored when there is no ad or its link is empty, and the countdown keeps
        // running.
        if (mAppAdvertisement != null &&
                StringUtils.isNotEmpty(mAppAdvertisement.getLink())) {
            // The countdown is disposed before leaving, so it is not left pending after this
            // screen starts the web page.
            stopCountdownTimer();
            IntentUtils.startWebActivity(this, mAppAdvertisement.getSubject(),
                    mAppAdvertisement.getLink(),"home");
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Covers exits that skip the other paths, such as the back button.
        stopCountdownTimer();
        mFlashPresenter.viewDetach();
    }

    /**
     * 跳转主页
     */
    private void gotoHomeActivity() {
        stopCountdownTimer();
        IntentUtils.startHomeActivityImmediately(this);
        finish();
    }

    /**
     * 停止计时器
     */
    private void stopCountdownTimer() {
        // The null check and reset make repeat calls do nothing, which matters because skip, ad
        // click and onDestroy can each call this.
        if (mSkipDisposable != null) {
            mSkipDisposable.dispose();
            mSkipDisposable = null;
        }
    }

    @Override
    public void setAppAdvertisement(AppAdvertisement appAdvertisement,
                                    Disposable disposable) {
        // Both fields are stored before the image check, so ad clicks and countdown disposal still
        // work when the image URL is empty.
        mAppAdvertisement = appAdvertisement;
        mSkipDisposable = disposable;
        // With an empty image URL nothing is displayed and the skip button stays hidden.
        if (StringUtils.isNotEmpty(appAdvertisement.getImg())) {
            // The image is cached on disk but not in memory and fades in over 300 ms.
            DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(false)
                    .cacheOnDisk(true)
                    .displayer(new FadeInBitmapDisplayer(300))
                    .build();
            ImageLoader.getInstance().displayImage(appAdvertisement.getImg(),
                    imageFlash, displayImageOptions, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {
                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {
                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            btnSkip.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {
                            btnSkip.setVisibility(View.VISIBLE);
                        }
                    });
        }
    }

    @Override
    public void permissionCallBack(boolean success, int requestCode, List<String> permission) {
        LogHelper.e(FlashActivity.class, "permissionCallBack:" + success);
        // A failure splits two ways: permissions denied for good lead to the settings dialog, and
        // other denials get a dialog offering to ask again.
        if (!success) {
            if (AndPermission.hasAlwaysDeniedPermission(this,
                    permission)) {
                showToSettingDialog();
            } else {
                showCheckPermissionDialog();
            }
        }
    }

    /**
     * Show the dialog asking to grant the denied permissions again.
     */
    private void showCheckPermissionDialog() {
        showDialog(getString(R.string.permission_title_permission_rationale),
                getString(R.string.permission_message_permission_rationale),
                0,
                true,
                getString(R.string.permission_resume),
                getString(R.string.permission_cancel),
                new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        checkInitPermission();
                        sweetAlertDialog.dismissWithAnimation();
                    }
                }, new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // Cancel ends the whole process with exit status 0.
                        System.exit(0);
                        sweetAlertDialog.dismissWithAnimation();
                    }
                });
    }

    /**
     * Show the dialog leading to the settings when the permissions have always been denied.
     */
    private void showToSettingDialog() {
        showDialog(getString(R.string.permission_title_permission_rationale),
                getString(R.string.permission_message_permission_rationale2),
                0,
                true,
                getString(R.string.permission_setting),
                getString(R.string.permission_cancel),
                new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        toSettingPermissions();
                        sweetAlertDialog.dismissWithAnimation();
                    }
                }, new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        System.exit(0);
                        sweetAlertDialog.dismissWithAnimation();
                    }
                });
    }

    @Override
    public void settingCallBack(boolean gained) {
        if (!gained) {
            checkInitPermission();
        }
    }
}
