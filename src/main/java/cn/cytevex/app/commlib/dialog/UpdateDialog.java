/*
 * Shows an upgrade prompt with the version, apk size and changelog, then downloads the apk inside
 * the dialog and hands it off for install. setData supplies the info and a type before the dialog
 * is built; without it, onCreateDialog reads cached JSON instead. The update button works off
 * downloadTask: when it is null a download starts, or the work is handed to XiaomiUpdateAgent;
 * when it is set, the finished file is checked before UpdateUtil.startInstall runs. The download
 * listener swaps the button row and the progress row, and tapping the progress bar pauses or
 * resumes.
 */
package cn.cytevex.app.commlib.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cytevex.app.commlib.R;
import cn.cytevex.app.commlib.base.BaseDialogFragment;
import cn.cytevex.app.commlib.models.UpdateInfo;
import cn.cytevex.app.commlib.service.DownloadService;
import cn.cytevex.app.commlib.utils.ACache;
import cn.cytevex.app.commlib.utils.DeviceUtil;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.app.commlib.utils.UpdateUtil;
import cn.cytevex.ui.widget.progressbar.DownloadProgressBar;

import com.google.gson.Gson;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.xiaomi.market.sdk.XiaomiUpdateAgent;

/**
 * 检查升级提示对话框
 *
 */
public class UpdateDialog extends BaseDialogFragment {

    private LinearLayout llApkSize;

    private ImageView layoutTitle;
    private TextView btnCancel;
    private TextView btnUpdate;
    private TextView tvUpdateVersion;
    private TextView tvUpdateSize;
    private TextView tvUpdateLog;
    private TextView tvUpdateLogTitle;
    private LinearLayout llDownloadProgress;
    private LinearLayout llVersion;
    private LinearLayout llBaseDialogButton;

    private DownloadProgressBar downloadProgressBar;

    /**
     * Upgrade details. They are null unless setData ran, and onCreateDialog then fills them from
     * the cache.
     */
    UpdateInfo info;

    /**
     * Read only through getBaseActivityClass; onDismiss sets it back to null so a closed dialog
     * keeps no reference.
     */
    Class baseActivityClass;
    /**
     * Checked in onCreateDialog and allowUpdate; null (no setData, info read from the cache) offers
     * the cached apk's download.
     */
    String type;

    /**
     * Null when no download has been started, or after error or a failed check cleared it.
     * allowUpdate reads null as "start a download" and non-null as "try to install".
     */
    private BaseDownloadTask downloadTask;


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_update, null);
        initView(view);
        // The width is 80% of the screen, truncated to int; on a 1080 px wide screen that is 864
        // px.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                (int) (DeviceUtil.getScreenWidth(getActivity()) * 0.8),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(view, lp);
        // Only the Dialog is made non-cancelable here, so the cancel button is the usual way out.
        dialog.setCancelable(false);

        // A gray update swaps the header image and button backgrounds and hides the version, size
        // and changelog title; the changelog text itself stays visible.
        if ("grayUpdate".equals(type)) {
            layoutTitle.setImageResource(R.drawable.ic_gray_update_dialog_head);
            llVersion.setVisibility(View.GONE);
            llApkSize.setVisibility(View.GONE);
            tvUpdateLogTitle.setVisibility(View.GONE);
            llBaseDialogButton.setBackgroundResource(R.drawable.bg_gray_update_btn);
            llDownloadProgress.setBackgroundResource(R.drawable.bg_gray_update_btn);
        }

        // With no setData, the info comes from the JSON cached under "updateInfo".
        if (info == null) {
            info = new Gson().fromJson(ACache.get().getAsString("updateInfo"),
                    UpdateInfo.class);
            // If the cache is missing or any of the four fields is empty, the dialog is dismissed.
            // It is still returned from this method, but never shows any text.
            if (info == null
                    || TextUtils.isEmpty(info.getVersionName())
                    || TextUtils.isEmpty(info.getApkSize())
                    || TextUtils.isEmpty(info.getDescription())
                    || TextUtils.isEmpty(info.getApkURL())) {
                dismissAllowingStateLoss();
            } else {
                tvUpdateVersion.setText(info.getVersionName());
                tvUpdateSize.setText(info.getApkSize());
                tvUpdateLog.setText(info.getDescription());
            }
        } else {
            // Info passed to setData is shown as given, without the emptiness checks applied to
            // cached data.
            tvUpdateVersion.setText(info.getVersionName());
            tvUpdateSize.setText(info.getApkSize());
            tvUpdateLog.setText(info.getDescription());
        }
        return dialog;
    }

    public Class getBaseActivityClass() {
        return baseActivityClass;
    }

    public void setBaseActivityClass(Class baseActivityClass) {
        this.baseActivityClass = baseActivityClass;
    }

    /**
     * 传入升级信息
     *
     * @param info
     */
    public void setData(UpdateInfo info, String type) {
        this.info = info;
        this.type = type;
    }

    /**
     * Each call builds a new task for info.getApkURL() at DownloadService.downloadPath and
     * replaces downloadTask. progress() also uses this to resume.
     */
    private void startDownload() {
        downloadTask = FileDownloader.getImpl().create(info.getApkURL()).
                setPath(DownloadService.downloadPath);
        downloadTask.setListener(new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // Turns the byte counts into a percentage with two decimals. For example, 1234567
                // of 5000000 gives 24.69134; Math.round(2469.134) is 2469, and dividing by 100
                // gives 24.69.
                float progress = (float) soFarBytes / totalBytes * 100f;
                progress = Math.round(progress * 100f) / 100f;
                downloadProgressBar.setProgress(progress);
            }

            @Override
            protected void blockComplete(BaseDownloadTask task) {
            }

            @Override
            protected void retry(BaseDownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {
            }

            // Brings back the button row with only the update button, relabelled for install.
            // downloadTask stays set, so the next tap takes the install branch of allowUpdate.
            @Override
            protected void completed(BaseDownloadTask task) {
                btnUpdate.setText("立即安装");
                btnUpdate.setVisibility(View.VISIBLE);
                btnCancel.setVisibility(View.GONE);
                llBaseDialogButton.setVisibility(View.VISIBLE);
                llDownloadProgress.setVisibility(View.GONE);
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            // Pauses and drops the task and relabels the update button for retry, so the next tap
            // starts a fresh download. The cancel button stays hidden, as allowUpdate left it.
            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                if (downloadTask != null) {
                    downloadTask.pause();
                }
                downloadTask = null;
                btnUpdate.setText("下载失败,请重试");
                btnUpdate.setVisibility(View.VISIBLE);
                llBaseDialogButton.setVisibility(View.VISIBLE);
                llDownloadProgress.setVisibility(View.GONE);
            }

            @Override
            protected void warn(BaseDownloadTask task) {
            }
        });
        downloadTask.start();
    }


    /**
     * Binds every view field and wires the three click handlers. onCreateDialog calls it before
     * anything else reads these fields.
     */
    public void initView(View view) {
        layoutTitle = (ImageView) view.findViewById(R.id.layout_title);
        tvUpdateVersion = (TextView) view.findViewById(R.id.tv_update_version);
        llVersion = (LinearLayout) view.findViewById(R.id.ll_version);
        tvUpdateSize = (TextView) view.findViewById(R.id.tv_update_size);
        llApkSize = (LinearLayout) view.findViewById(R.id.ll_apk_size);
        tvUpdateLogTitle = (TextView) view.findViewById(R.id.tv_update_log_title);
        tvUpdateLog = (TextView) view.findViewById(R.id.tv_update_log);
        llBaseDialogButton = (LinearLayout) view.findViewById(R.id.ll_base_dialog_button);
        btnCancel = (TextView) view.findViewById(R.id.tv_cancel);
        btnUpdate = (TextView) view.findViewById(R.id.btn_update);
        downloadProgressBar = (DownloadProgressBar) view.findViewById(R.id.down_progress_bar);
        llDownloadProgress = (LinearLayout) view.findViewById(R.id.ll_download_progress);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelUpdate(); //取消升级
            }
        });
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allowUpdate(); //允许升级
            }
        });
        downloadProgressBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progress();
            }
        });
    }

    /**
     * 取消更新
     */
    void cancelUpdate() {
        dismissAllowingStateLoss();
    }

    /**
     * 允许更新
     */
    void allowUpdate() {
        // No task yet: hide both buttons and show the progress row before starting.
        if (downloadTask == null) {
            btnCancel.setVisibility(View.GONE);
            btnUpdate.setVisibility(View.GONE);
            llBaseDialogButton.setVisibility(View.GONE);
            llDownloadProgress.setVisibility(View.VISIBLE);
            // For type "xiaomi", XiaomiUpdateAgent.arrange takes over and the dialog closes, so
            // downloadTask stays null.
            if ("xiaomi".equals(type)) {
                XiaomiUpdateAgent.arrange();
                dismissAllowingStateLoss();
            } else {
                startDownload();
            }

        } else {
            // A task exists; the update button is visible again only after completed. Install goes
            // ahead only if UpdateUtil.compare accepts the apk info and UpdateUtil.apkExist finds
            // the file.
            if (UpdateUtil.compare(UpdateUtil.getApkInfo(getActivity().getApplicationContext()),
                    getActivity().getApplicationContext())) {
                if (UpdateUtil.apkExist()) {
                    UpdateUtil.startInstall(getActivity().getApplicationContext());
                } else {
                    // The file is missing, so the dialog returns to the retry state and the next
                    // tap downloads again.
                    LogHelper.warn(UpdateDialog.class, "apk文件不存在");
                    downloadTask = null;
                    btnCancel.setVisibility(View.GONE);
                    llBaseDialogButton.setVisibility(View.VISIBLE);
                    llDownloadProgress.setVisibility(View.GONE);
                    btnUpdate.setText("重新下载");
                }
            } else {
                // The check failed: the apk is deleted and the task dropped before a new download
                // is offered.
                LogHelper.warn(UpdateDialog.class, "下载的apk文件被篡改");
                UpdateUtil.deleteApk();
                downloadTask = null;
                btnCancel.setVisibility(View.GONE);
                llBaseDialogButton.setVisibility(View.VISIBLE);
                llDownloadProgress.setVisibility(View.GONE);
                btnUpdate.setText("重新下载");
            }
        }
    }


    /**
     * Resuming goes through startDownload, which replaces downloadTask with a new task. toggle
     * runs in both branches so the bar's look follows each tap.
     */
    void progress() {
        // -2 表示下载已暂停，点击继续下载，否则暂停
        if (downloadTask.getStatus() == -2) {
            startDownload();
            downloadProgressBar.toggle();
        } else {
            downloadTask.pause();
            downloadProgressBar.toggle();
        }
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        // The base handling runs first. Then the class reference is cleared on every dismiss,
        // including cancelUpdate and the dismiss for an empty cache.
        super.onDismiss(dialog);
        setBaseActivityClass(null);
    }


}
