/*
 * Checks for and installs app updates through two paths. checkUpdate restarts DownloadService
 * after storing the progress and toast flags in static fields. oneKeyCheckUpdate asks the Xiaomi
 * update SDK and handles the answer in one shared listener, which shows a dialog, a notification
 * or a toast. The remaining helpers work on the APK at DownloadService.downloadPath: checking for
 * it, deleting it, launching the installer, and reading its package info so that compare can tell
 * whether it is newer than the installed app.
 */
package cn.cytevex.app.commlib.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.cytevex.app.commlib.R;
import cn.cytevex.app.commlib.base.BaseActivity;
import cn.cytevex.app.commlib.dialog.UpdateDialog;
import cn.cytevex.app.commlib.service.DownloadService;

import com.xiaomi.market.sdk.UpdateResponse;
import com.xiaomi.market.sdk.XiaomiUpdateAgent;
import com.xiaomi.market.sdk.XiaomiUpdateListener;

import java.io.File;

/**
 * description：检测更新管理类 <br>
 */

public class UpdateUtil {

    public static final String TAG = UpdateUtil.class.getSimpleName();

    /**
     * Shared by both update paths. The listener reads these flags when the SDK answers, not when
     * the request is made.
     */
    private static boolean showProgress;
    private static boolean showToast;
    private static XiaomiUpdateListener listener;
    /**
     * Holds the Activity from the latest oneKeyCheckUpdate call until the next call replaces it.
     */
    private static BaseActivity activity;

    public static boolean isShowProgress() {
        return showProgress;
    }

    public static void setShowProgress(boolean showProgress) {
        UpdateUtil.showProgress = showProgress;
    }

    public static boolean isShowToast() {
        return showToast;
    }

    public static void setShowToast(boolean showToast) {
        UpdateUtil.showToast = showToast;
    }

    /**
     * 检测更新
     */
    public static void checkUpdate(final Context mContext,
                                   boolean showProgress,
                                   boolean showToast) {
        // Stopping the service first ends any running instance before a fresh start. The flags are
        // stored before startService, so they are already set when the service starts.
        mContext.stopService(new Intent(mContext, DownloadService.class));
        final Intent intent = new Intent(mContext, DownloadService.class);
        setShowToast(showToast);
        setShowProgress(showProgress);
        mContext.startService(intent);
    }

    /**
     * 检测更新使用小米更新 SDK进行检测
     */
    public static void oneKeyCheckUpdate(final BaseActivity baseActivity,
                                         final boolean showProgress,
                                         final boolean showToast) {
        // The activity and flags are stored in static fields before the request because the
        // listener is created only once and reads them from there. This way it always reports to
        // the most recent caller.
        activity = baseActivity;
        UpdateUtil.showProgress = showProgress;
        UpdateUtil.showToast = showToast;
        if (showProgress) {
            baseActivity.showProgressDialog("检测更新中...");
        }
        if (listener == null) {
            listener = new XiaomiUpdateListener() {
                @Override
                public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
                    if (UpdateUtil.showProgress) {
                        activity.removeProgressDialog();
                    }
                    switch (updateStatus) {
                        case 0:
                            // A dialog is added only while the activity is alive, and
                            // commitAllowingStateLoss lets the commit go through even after the
                            // activity has saved its state. A finishing activity gets a
                            // notification instead, titled with the app name and the new
                            // versionName and showing the update log.
                            if (!activity.isFinishing()) {
                                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                                FragmentTransaction ft = fragmentManager.beginTransaction();
                                UpdateDialog dialog = new UpdateDialog();
                                ft.add(dialog, "");
                                ft.commitAllowingStateLoss();
                            } else {
                                NotificationUtil.initButtonReceiver(activity.getApplicationContext());

                                NotificationUtil.showButtonNotify(activity.getApplicationContext(),
                                        activity.getString(R.string.app_name) + " " + updateInfo.versionName,
                                        updateInfo.updateLog);
                            }
                            break;
                        // Each remaining status shows a toast only when showToast is set. Statuses
                        // 4 and 5 share the same message, and any other status is ignored.
                        case 1:
                            if (UpdateUtil.showToast) {
                                ToastUtils.info(activity.getString(R.string.text_new_version));
                            }
                            break;
                        case 2:
                            if (UpdateUtil.showToast) {
                                ToastUtils.warning(activity.getString(R.string.text_about_only_update_with_wifi));
                            }
                            break;
                        case 3:
                            if (UpdateUtil.showToast) {
                                ToastUtils.warning(activity.getString(R.string.text_about_no_net));
                            }
                            break;
                        case 4:
                            if (UpdateUtil.showToast) {
                                ToastUtils.error(activity.getString(R.string.text_about_visit_out_time));
                            }
                            break;
                        case 5:
                            if (UpdateUtil.showToast) {
                                ToastUtils.error(activity.getString(R.string.text_about_visit_out_time));
                            }
                            break;
                        default:
                            break;
                    }
                }
            };
        }
        // The Wi-Fi-only setting, the auto-popup setting and the listener are all set before
        // update is called, so this request uses them.
        XiaomiUpdateAgent.setCheckUpdateOnlyWifi(false);
        XiaomiUpdateAgent.setUpdateAutoPopup(false);
        XiaomiUpdateAgent.setUpdateListener(listener);
        XiaomiUpdateAgent.update(baseActivity);
    }

    public static boolean apkExist() {
        File apk = new File(DownloadService.downloadPath);
        return apk.exists();
    }


    /**
     * The result of delete is ignored, so a failed delete goes unnoticed.
     */
    public static void deleteApk() {
        File file = new File(DownloadService.downloadPath);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * 开始安装
     */
    public static void startInstall(Context mContext) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
        // 安装 apk 文件
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(DownloadService.downloadPath)), "application/vnd.android.package-archive");
        // FLAG_ACTIVITY_NEW_TASK is needed because mContext may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * 获取apk 信息
     */
    public static PackageInfo getApkInfo(Context mContext) {
        final PackageManager manager = mContext.getPackageManager();
        // Every "download" in the path is replaced by "Download" before the archive is parsed, so
        // the file read here can differ from the one apkExist and startInstall use.
        String newPath = DownloadService.downloadPath.replace("download", "Download");

        // getPackageArchiveInfo returns null when the file is missing or cannot be parsed, and
        // that null is passed on to the caller.
        final PackageInfo apkInfo = manager.getPackageArchiveInfo(newPath, PackageManager.GET_ACTIVITIES);
        return apkInfo == null ? null : apkInfo;
    }

    /**
     * 比较 apk与当前的版本号
     */
    public static boolean compare(PackageInfo apkInfo, Context mContext) {
        // Returns true only when the APK's package name matches this app's and its versionCode is
        // higher than the installed one. For example, installed 10 and APK 11 give true, while APK
        // 10 gives false. A null apkInfo or a failed package lookup gives false.
        boolean flag = false;
        if (apkInfo != null) {
            final String localPackage = mContext.getPackageName();

            if (apkInfo.packageName.equals(localPackage)) {
                try {
                    final PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(localPackage, 0);
                    if (apkInfo.versionCode > packageInfo.versionCode) {
                        flag = true;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        return flag;
    }

}
