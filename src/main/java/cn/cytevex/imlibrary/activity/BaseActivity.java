/*
 * Base screen for the chat module. It is subscribed to the default EventBus from creation until
 * destruction, records whether it is visible, opens the system app-settings page for permissions,
 * and shows one SweetAlertDialog at a time. Each show method dismisses the dialog held in the
 * shared field before building a new one.
 */
package cn.cytevex.imlibrary.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;

import cn.cytevex.imlibrary.R;
import cn.cytevex.ui.widget.dialog.alert.SweetAlertDialog;

import com.yanzhenjie.permission.AndPermission;

import de.greenrobot.event.EventBus;

/**
 * Description: 封装基础Activity
 */
public class BaseActivity extends AppCompatActivity {

  //权限相关的请求码
  protected static final int REQUEST_CODE_SETTING = 10001;
  /**
   * Kept distinct from REQUEST_CODE_SETTING so that audio and storage permission results can be
   * told apart.
   */
  protected static final int REQUEST_CODE_RECORD_AUDIO = 10002;
  protected static final int REQUEST_CODE_WRITE_EXTERNAL_STORAGE = 10003;

  /**
   * Set by toSettingPermissions, so a subclass can tell which permission the settings round trip
   * was for.
   */
  protected String mPermission;
  protected SharedPreferences mPreferences;
  /**
   * Holds the dialog shown last; each show method replaces it.
   */
  protected SweetAlertDialog sweetAlertDialog;

  /**
   * True only between onStart and onStop, that is, while the screen is visible.
   */
  private boolean isRunning = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Sticky registration delivers the latest sticky event of each type at once. It relies on
    // onEventMainThread below, because EventBus 2 rejects subscribers that have no onEvent method,
    // and it is undone in onDestroy.
    EventBus.getDefault().registerSticky(this);
    mPreferences = getSharedPreferences("cytevex", MODE_PRIVATE);
  }

  public boolean isRunning() {
    return isRunning;
  }

  @Override
  protected void onStart() {
    super.onStart();

    isRunning = true;
  }

  @Override
  protected void onStop() {
    super.onStop();

    isRunning = false;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    EventBus.getDefault().unregister(this);
  }

  /**
   * EventBus callback
   */
  public void onEventMainThread(Object event) {

  }

  /**
   * Opens this app's system details page so the user can grant the permission by hand; the result
   * returns through onActivityResult with REQUEST_CODE_SETTING.
   */
  public void toSettingPermissions(String permission) {
    mPermission = permission;

    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
    Uri uri = Uri.fromParts("package", getPackageName(), null);
    intent.setData(uri);
    startActivityForResult(intent, REQUEST_CODE_SETTING);
  }

  /**
   * An empty hook that subclasses may override.
   */
  public void settingCallBack(boolean isGranted) {

  }

  public void showInfoDialog(String title, String content,
      SweetAlertDialog.OnSweetClickListener listener, boolean isCancelable) {
    // Skipped while the activity is finishing, because showing a dialog on a finishing activity
    // can fail with a window error.
    if (!isFinishing()) {
      if (sweetAlertDialog != null) {
        sweetAlertDialog.dismissWithAnimation();
      }
      sweetAlertDialog = new SweetAlertDialog(BaseActivity.this, SweetAlertDialog.WARNING_TYPE);
      sweetAlertDialog.setTitleText(title);
      sweetAlertDialog.setContentText(content);
      sweetAlertDialog.setCancelable(isCancelable);
      sweetAlertDialog.show();
      sweetAlertDialog.setConfirmClickListener(listener);
    }
  }

  /**
   * 设置两个按钮的alertDialog提示.
   */
  protected Dialog showTwoChoiceDialog(String title, CharSequence content,
      String textPositive, SweetAlertDialog.OnSweetClickListener confirmListener,
      String textNegative, SweetAlertDialog.OnSweetClickListener cancelListener,
      boolean isCancelable) {
    if (sweetAlertDialog != null) {
      sweetAlertDialog.dismissWithAnimation();
    }
    sweetAlertDialog = new SweetAlertDialog(BaseActivity.this, SweetAlertDialog.NORMAL_TYPE);
    sweetAlertDialog.setTitleText(title);
    sweetAlertDialog.setContentText(content);
    sweetAlertDialog.setCancelText(textNegative);
    sweetAlertDialog.setConfirmText(textPositive);
    sweetAlertDialog.showCancelButton(true);
    sweetAlertDialog.setCancelClickListener(cancelListener);
    sweetAlertDialog.setConfirmClickListener(confirmListener);
    sweetAlertDialog.setCancelable(isCancelable);
    sweetAlertDialog.show();
    return sweetAlertDialog;
  }

  public Dialog showOKCancelDialog(String title, String content, String textPositive,
      SweetAlertDialog.OnSweetClickListener confirmListener, boolean isCancelable) {
    if (sweetAlertDialog != null) {
      sweetAlertDialog.dismissWithAnimation();
    }
    sweetAlertDialog = new SweetAlertDialog(BaseActivity.this, SweetAlertDialog.NORMAL_TYPE);
    sweetAlertDialog.setTitleText(title);
    sweetAlertDialog.setContentText(content);
    // No cancel listener is set here, only the confirm one.
    sweetAlertDialog.setCancelText(getString(R.string.cancel));
    sweetAlertDialog.setConfirmText(textPositive);
    sweetAlertDialog.showCancelButton(true);
    sweetAlertDialog.setConfirmClickListener(confirmListener);
    sweetAlertDialog.setCancelable(isCancelable);
    sweetAlertDialog.show();
    return sweetAlertDialog;
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }
}
