/*
 * Checks for an app update when created, first asking the app's own server for the latest version
 * and falling back to the Xiaomi market SDK when the server returns no version, a version no newer
 * than the installed one, or an error. A newer server version is cached in ACache and posted as an
 * EventUpdate tagged "custom" or "grayUpdate"; a newer Xiaomi version is posted tagged "xiaomi".
 * When UpdateUtil asks for it, a progress dialog on the current activity covers the check and is
 * removed when a result arrives. The service stops itself after every Xiaomi result, when the
 * server JSON parses to null, or on EventDestroyDownload.
 */
package cn.cytevex.app.commlib.service;

import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;

import cn.cytevex.app.commlib.R;
import cn.cytevex.app.commlib.base.BaseActivity;
import cn.cytevex.app.commlib.base.BaseService;
import cn.cytevex.app.commlib.event.EventDestroyDownload;
import cn.cytevex.app.commlib.event.EventUpdate;
import cn.cytevex.app.commlib.models.UpdateInfo;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.utils.ACache;
import cn.cytevex.app.commlib.utils.ActivityStack;
import cn.cytevex.app.commlib.utils.AndyUtils;
import cn.cytevex.app.commlib.utils.EventUtil;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.app.commlib.utils.UpdateUtil;

import com.google.gson.Gson;
import com.xiaomi.market.sdk.UpdateResponse;
import com.xiaomi.market.sdk.XiaomiUpdateAgent;
import com.xiaomi.market.sdk.XiaomiUpdateListener;

import java.text.DecimalFormat;

import org.json.JSONObject;

public class DownloadService extends BaseService {
  /**
   * Absolute path built once when the class loads, under the external storage root's download
   * folder.
   */
  public static final String downloadPath = Environment.getExternalStorageDirectory()
          .getAbsolutePath() + "/download/xfcar.apk";

  /**
   * Set from the server response in onSuccess; it stays null until then.
   */
  UpdateInfo mUpdateInfo;

  XiaomiUpdateListener xiaomiUpdateListener = new XiaomiUpdateListener() {
    @Override
    public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
      // Every branch removes the progress dialog when enabled and stops the service; they differ
      // only in the toast, and status 0 posts the update instead.
      switch (updateStatus) {
        case 0:
          // 有新版本
          UpdateInfo info = new UpdateInfo();
          // Decimal megabytes to two places, e.g. apkSize 12345678 gives 12.345678 and "12.35M".
          double size = updateInfo.apkSize / 1000.0 / 1000.0;
          DecimalFormat df = new DecimalFormat("0.00");

          info.setApkSize(df.format(size) + "M");
          info.setAppName(getString(R.string.app_name));
          info.setDescription(updateInfo.updateLog);

          info.setVersionName(updateInfo.versionName);
          // Unlike the server path, the Xiaomi result is not cached in ACache.
          EventUtil.sendEvent(new EventUpdate(info, "xiaomi"));

          if (UpdateUtil.isShowProgress()) {
            BaseActivity baseActivity = ActivityStack.getInstance().currentActivity();
            if (baseActivity != null) {
              baseActivity.removeProgressDialog();
            }
          }
          destroyService();
          break;
        case 1:
          if (UpdateUtil.isShowToast()) {
            ToastUtils.info(getApplicationContext().getString(R.string.text_new_version));
          }
          if (UpdateUtil.isShowProgress()) {
            BaseActivity baseActivity = ActivityStack.getInstance().currentActivity();
            if (baseActivity != null) {
              baseActivity.removeProgressDialog();
            }
          }
          destroyService();
          break;
        case 2:
          if (UpdateUtil.isShowToast()) {
            ToastUtils.warning(getApplicationContext().getString(R.string.text_about_only_update_with_wifi));
          }

          if (UpdateUtil.isShowProgress()) {
            BaseActivity baseActivity = ActivityStack.getInstance().currentActivity();
            if (baseActivity != null) {
              baseActivity.removeProgressDialog();
            }
          }
          destroyService();
          break;
        case 3:
          if (UpdateUtil.isShowToast()) {
            ToastUtils.warning(getApplicationContext().getString(R.string.no_internet));
          }
          if (UpdateUtil.isShowProgress()) {
            BaseActivity baseActivity = ActivityStack.getInstance().currentActivity();
            if (baseActivity != null) {
              baseActivity.removeProgressDialog();
            }
          }
          destroyService();
          break;
        case 4:
          if (UpdateUtil.isShowToast()) {
            ToastUtils.error(getApplicationContext().getString(R.string.connect_time_out));
          }
          if (UpdateUtil.isShowProgress()) {
            BaseActivity baseActivity = ActivityStack.getInstance().currentActivity();
            if (baseActivity != null) {
              baseActivity.removeProgressDialog();
            }
          }
          destroyService();
          break;
        case 5:
          if (UpdateUtil.isShowToast()) {
            ToastUtils.warning(getApplicationContext().getString(R.string.text_about_visit_out_time));
          }
          if (UpdateUtil.isShowProgress()) {
            BaseActivity baseActivity = ActivityStack.getInstance().currentActivity();
            if (baseActivity != null) {
              baseActivity.removeProgressDialog();
            }
          }
          destroyService();
          break;
        default:
          if (UpdateUtil.isShowToast()) {
            ToastUtils.warning(getApplicationContext().getString(R.string.text_new_version));
          }
          if (UpdateUtil.isShowProgress()) {
            BaseActivity baseActivity = ActivityStack.getInstance().currentActivity();
            if (baseActivity != null) {
              baseActivity.removeProgressDialog();
            }
          }
          destroyService();
          break;
      }
    }
  };

  @Override
  public void onCreate() {
    super.onCreate();

    EventUtil.register(this);
    if (UpdateUtil.isShowProgress()) {
      // Shown before the request starts so whichever callback answers first can remove it.
      ActivityStack.getInstance().currentActivity().showProgressDialog("检测更新中...");
    }
    // Only the server check starts here; Xiaomi is queried only as a fallback from the callback.
    CustomCheckUpdate();
  }

  private void XiaoMiCheckUpdate() {
    XiaomiUpdateAgent.setUpdateListener(xiaomiUpdateListener);
    XiaomiUpdateAgent.update(this);
  }

  private void CustomCheckUpdate() {
    // grayUpdate is false, so server errors and failures fall back to the Xiaomi check.
    getApi().versionLatest(new UpdateCallBack(false));
    getDBHelper().getUser();
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventUtil.removeEvent(this);
  }

  public void onEventMainThread(EventDestroyDownload event) {
    EventUtil.removeEvent(event);
    destroyService();
  }

  public void destroyService() {
    stopSelf();
  }

  /**
   * grayUpdate selects the event tag for a newer version and turns off the fallback and error
   * handling on errors.
   */
  class UpdateCallBack extends CallbackHandler {
    private final boolean grayUpdate;


    public UpdateCallBack(boolean grayUpdate) {
      this.grayUpdate = grayUpdate;
    }

    @Override
    public void onSuccess(JSONObject data) {
      super.onSuccess(data);
      if (UpdateUtil.isShowProgress()) {
        BaseActivity baseActivity = ActivityStack.getInstance().currentActivity();
        if (baseActivity != null) {
          baseActivity.removeProgressDialog();
        }
      }
      String app_version = data.optString("app_version");

      // optString yields "" for a missing key and the text "null" for a JSON null, so both mean
      // the server has no version.
      if (TextUtils.isEmpty(app_version) || "null".equals(app_version)) {
        XiaoMiCheckUpdate();
      } else {
        mUpdateInfo = new Gson().fromJson(app_version, UpdateInfo.class);
        if (mUpdateInfo == null) {
          destroyService();
        } else {
          if (!TextUtils.isEmpty(mUpdateInfo.getApkUrl())) {
            mUpdateInfo.setApkURL(mUpdateInfo.getApkUrl());
          }
          // Numeric comparison, e.g. server 105 against installed 104 caches and posts the update,
          // while 104 against 104 asks Xiaomi instead.
          if (Integer.parseInt(mUpdateInfo.getVersionNumber()) > AndyUtils.getVersionCode(getApplicationContext())) {
            // Caches the raw JSON string, not the parsed object.
            ACache.get().put("updateInfo", app_version);
            if (grayUpdate) {
              EventUtil.sendEvent(new EventUpdate(mUpdateInfo, "grayUpdate"));
            } else {
              EventUtil.sendEvent(new EventUpdate(mUpdateInfo, "custom"));
            }
          } else {
            XiaoMiCheckUpdate();
          }
        }
      }
    }

    @Override
    public void onError(int code, String msg) {
      // For a gray check, errors are dropped entirely, without calling the base handler.
      if (!grayUpdate) {
        super.onError(code, msg);
        XiaoMiCheckUpdate();

      }
    }

    @Override
    public void onFailure(Throwable throwable) {
      // The base handler always runs; only non-gray checks fall back to Xiaomi.
      super.onFailure(throwable);
      if (!grayUpdate) {
        XiaoMiCheckUpdate();
      }
    }
  }
}
