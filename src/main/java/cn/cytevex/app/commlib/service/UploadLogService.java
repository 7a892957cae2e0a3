/*
 * Handles each start intent in turn on the IntentService worker thread: it reads the "filePath"
 * extra, returns quietly when the intent, path or file is missing, and passes a non-empty file to
 * upload, which deletes it and ignores any exception.
 */
package cn.cytevex.app.commlib.service;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.cytevex.app.commlib.base.BaseApplication;
import cn.cytevex.app.commlib.retrofit.ServerApi;

import java.io.File;

public class UploadLogService extends IntentService {
  private static final String TAG = "UploadLogService";
  ServerApi api = BaseApplication.getInstance().getServerApi();


  public UploadLogService() {
    super(TAG);
  }

  @Override
  protected void onHandleIntent(@Nullable Intent intent) {
    if (null == intent) {
      return;
    }
    String filePath = intent.getStringExtra("filePath");
    if (TextUtils.isEmpty(filePath)) {
      return;
    }

    File file = new File(filePath);
    if (!file.exists()) {
      return;
    }

    if (file.length() > 0) {
      upload(file);
    }
  }

  private void upload(File file) {
    try {
      file.delete();
    } catch (Exception e) {
    }
  }
}
