/*
 * Scans a QR code with the camera and, when its text equals the order code held by the preference
 * helper, opens OrderPayActivity with the orderId from the launching intent and closes itself. The
 * camera opens only once the preview surface exists (hasSurface, set in surfaceCreated and cleared
 * in surfaceDestroyed) and camera permission is granted. onResume, permissionCallBack and
 * settingCallBack open it directly only when hasSurface is already true; otherwise surfaceCreated
 * does it. onPause stops the decode handler and closes the driver, so each resume rebuilds both.
 * The CaptureActivityHandler calls back into handleDecode, which on an empty or wrong code shows
 * an error and asks the handler to restart preview one second later.
 */
package cn.cytevex.app.biz.wyc;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.cytevex.app.R;
import cn.cytevex.app.commlib.base.BaseActivity;
import cn.cytevex.app.commlib.utils.BarUtils;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.ui.widget.dialog.alert.SweetAlertDialog;

import com.google.zxing.Result;
import com.google.zxing.activity.ICaptureActivity;
import com.google.zxing.camera.CameraManager;
import com.google.zxing.decoding.CaptureActivityHandler;
import com.google.zxing.decoding.InactivityTimer;
import com.google.zxing.view.ViewfinderView;
import com.yanzhenjie.permission.AndPermission;

import java.io.IOException;
import java.util.List;

/**
 * 扫描订单二维码，匹配后进入支付页面
 */
public class CaptureWalkOrderActivity extends BaseActivity implements SurfaceHolder.Callback, ICaptureActivity {

  /**
   * Left and right channel volume for the beep on MediaPlayer's 0.0 to 1.0 scale, so 0.10 is a
   * tenth of the stream volume.
   */
  private static final float BEEP_VOLUME = 0.10f;
  /**
   * Vibration length in milliseconds for each decoded code.
   */
  private static final long VIBRATE_DURATION = 200L;

  private static final String TAG = "cytevex--" + CaptureWalkOrderActivity.class.getSimpleName();

  SurfaceView previewView;
  ViewfinderView viewfinderView;
  CheckBox ckLight;
  LinearLayout llOpenLight;
  ImageButton ibBack;
  RelativeLayout rlTop;
  /**
   * Created by initCamera only while null and set back to null in onPause, so each resume builds
   * at most one; handleDecode uses it to schedule the preview restart.
   */
  private CaptureActivityHandler handler;
  SurfaceHolder surfaceHolder;


  /**
   * Guards surfaceCreated against a second camera start and tells onResume and the permission
   * callbacks whether they must open the camera themselves.
   */
  private boolean hasSurface;
  private InactivityTimer inactivityTimer;
  private MediaPlayer mediaPlayer;
  private boolean playBeep;
  private boolean vibrate;
  /**
   * The torch click listener uses the parity of this counter to pick its next action. From 0
   * (even) a tap calls openLight and moves to 1, which checks the box. The next tap sees 1 (odd),
   * calls closeLight and moves to 2, which unchecks it.
   */
  int ifOpenLight = 0;//0 关  1 开


  @Override
  public void onCreate(Bundle savedInstanceState) {
    // requestWindowFeature has to run before setContentView, because Android rejects feature
    // requests once content has been added.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    //沉浸式状态栏
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    setContentView(R.layout.activity_capture_walk_order);
    super.onCreate(savedInstanceState);

    // initView looks views up by id, so it must follow setContentView.
    initView();

    surfaceHolder = previewView.getHolder();
    surfaceHolder.addCallback(this);
    // CameraManager has to be initialised before any CameraManager.get() call in initCamera,
    // onPause or the torch listener.
    CameraManager.init(getApplication());
    hasSurface = false;
    inactivityTimer = new InactivityTimer(this);

    // The outcome comes back through permissionCallBack, which starts the camera if the surface
    // already exists.
    checkCameraPermission();
  }

  private void initView() {
    previewView = (SurfaceView) findViewById(R.id.preview_view);
    viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
    ibBack = (ImageButton) findViewById(R.id.ib_back);
    ibBack.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    ckLight = (CheckBox) findViewById(R.id.ck_light);
    llOpenLight = (LinearLayout) findViewById(R.id.ll_openLight);
    // The torch control is shown only on devices that report a camera flash.
    if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)){
        llOpenLight.setVisibility(View.VISIBLE);
    }else {
        llOpenLight.setVisibility(View.GONE);
    }
    llOpenLight.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        try {
          switch (ifOpenLight % 2) {
            case 0:
              CameraManager.get().openLight();
              break;
            case 1:
              CameraManager.get().closeLight();
              break;
          }
          // The counter advances only when the light call did not throw, so its parity stays in
          // step with the real torch state.
          ifOpenLight++;

          ckLight.setChecked(ifOpenLight % 2 == 1);
        } catch (RuntimeException e) {
          // 出现异常，代表初始化相机的时候出错了
          showDialog("相机初始化失败", "请检查是否授予应用相机权限", 0, true, "去设置", getString(R.string.cancel), new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
              toSettingPermissions();
              sweetAlertDialog.dismissWithAnimation();
            }
          }, new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
              sweetAlertDialog.dismissWithAnimation();
            }
          });
        }

      }
    });

    rlTop = (RelativeLayout) findViewById(R.id.rl_top);
    // On KitKat and later the translucent status bar draws over the top bar, so the bar is padded
    // down by the status bar height.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      int result = BarUtils.getStatusBarHeight(this);
      rlTop.setPadding(0, result, 0, 0);
    }
  }


  @Override
  protected void onResume() {
    super.onResume();
    if (hasSurface) {
      // The activity was paused but not stopped, so the surface still exists. Therefore
      // surfaceCreated() won't be called, so init the camera here.
      initCamera(surfaceHolder);
    } else {

      // Install the callback and wait for surfaceCreated() to init the camera.
      surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }
    // Silent and vibrate ringer modes turn the beep off, and initBeepSound then builds no player;
    // vibration stays on in every mode.
    playBeep = true;
    AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
    if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
      playBeep = false;
    }
    initBeepSound();
    vibrate = true;
  }

  @Override
  public void permissionCallBack(boolean isSuccessful, int requestCode, List<String> permissions) {
    super.permissionCallBack(isSuccessful, requestCode, permissions);
    if (isSuccessful) {//成功
      if (hasSurface) {
        // The activity was paused but not stopped, so the surface still exists. Therefore
        // surfaceCreated() won't be called, so init the camera here.
        initCamera(surfaceHolder);
      }
    } else {
      //是否勾选了不再询问
      if (AndPermission.hasAlwaysDeniedPermission(this, permissions)) {//跳到设置界面
        showToSettingDialog();
      } else {
        showCheckPermissionDialog();
      }

    }
  }

  @Override
  public void settingCallBack(boolean isSuccessfulGain) {
    super.settingCallBack(isSuccessfulGain);
    if (isSuccessfulGain) {
      if (hasSurface) {
        // The activity was paused but not stopped, so the surface still exists. Therefore
        // surfaceCreated() won't be called, so init the camera here.
        initCamera(surfaceHolder);
      }
    } else {
      // If the settings screen did not grant the permission, the request starts over.
      checkCameraPermission();
    }
  }


  private void showCheckPermissionDialog() {
    showDialog(getString(R.string.permission_title_permission_rationale)
        , getString(R.string.permission_message_permission_rationale)
        , 0, true, getString(R.string.permission_resume), getString(R.string.permission_back)
        , new SweetAlertDialog.OnSweetClickListener() {
          @Override
          public void onClick(SweetAlertDialog sweetAlertDialog) {
            checkCameraPermission();
            sweetAlertDialog.dismissWithAnimation();
          }
        }, new SweetAlertDialog.OnSweetClickListener() {
          @Override
          public void onClick(SweetAlertDialog sweetAlertDialog) {
            finish();
            sweetAlertDialog.dismissWithAnimation();
          }
        });
  }

  private void showToSettingDialog() {
    showDialog(getString(R.string.permission_title_permission_rationale)
        , getString(R.string.permission_message_permission_rationale2)
        , 0, true, getString(R.string.permission_setting), getString(R.string.permission_back)
        , new SweetAlertDialog.OnSweetClickListener() {
          @Override
          public void onClick(SweetAlertDialog sweetAlertDialog) {
            toSettingPermissions();
            sweetAlertDialog.dismissWithAnimation();
          }
        }, new SweetAlertDialog.OnSweetClickListener() {
          @Override
          public void onClick(SweetAlertDialog sweetAlertDialog) {
            finish();
            sweetAlertDialog.dismissWithAnimation();
          }
        });
  }


  @Override
  protected void onPause() {
    super.onPause();
    // Decoding is stopped before the camera driver closes, and clearing the handler lets
    // initCamera build a new one on the next resume.
    if (handler != null) {
      handler.quitSynchronously();
      handler = null;
    }
    CameraManager.get().closeDriver();
  }

  @Override
  protected void onDestroy() {
    // Stops the inactivity timer and frees the beep player, which otherwise lives across resumes.
    inactivityTimer.shutdown();
    if (mediaPlayer != null) {
      mediaPlayer.release();
      mediaPlayer = null;
    }
    super.onDestroy();
  }

  /**
   * A valid barcode has been found, so give an indication of success and show the results.
   *
   * @param rawResult The contents of the barcode.
   * @param barcode   A greyscale bitmap of the camera data which was decoded.
   */
  @Override
  public void handleDecode(Result rawResult, Bitmap barcode) {
    inactivityTimer.onActivity();
    playBeepSoundAndVibrate();
    String resultString = rawResult.getText();
    LogHelper.info(TAG, "Capture DeviceId Result:" + resultString);
    if (TextUtils.isEmpty(resultString)) {
      ToastUtils.error("扫描失败");
      // The message restarts the preview after 1000 ms so scanning continues on the same screen.
      handler.sendEmptyMessageDelayed(R.id.restart_preview, 1000);
    } else {
      //订单的二维码
      boolean isError = true;
      // The scanned text must match the stored order code exactly, including case.
      if (getPreferenceHelper().getCaptureWalkOrderCode().equals(resultString)) {
        isError = false;
      }
      if (isError) {
        ToastUtils.error("无效的二维码");
        handler.sendEmptyMessageDelayed(R.id.restart_preview, 1000);
      } else {
        Intent total = new Intent();
        // Forwards the orderId that launched this screen, or -1 when the intent has none.
        total.putExtra("orderId", getIntent().getLongExtra("orderId", -1l));
        total.setClass(this, OrderPayActivity.class);
        launchByRightToLeftAnim(total);
        // Finishing here keeps the back button on the payment screen from returning to the
        // scanner.
        finish();
      }

    }
  }

  @Override
  public void scanResult(Object object) {

  }

  @Override
  public void launchProduct(String url) {
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
    startActivity(intent);
  }

  private void initCamera(SurfaceHolder surfaceHolder) {
    try {
      // If opening the driver throws, the method returns before a handler exists, so no decoding
      // starts until a later resume or permission callback tries again.
      CameraManager.get().openDriver(surfaceHolder);
    } catch (IOException ioe) {
      return;
    } catch (RuntimeException e) {
      return;
    }
    if (handler == null) {
      // The decode handler is created only after the driver opens successfully.
      handler = new CaptureActivityHandler().setCaptureListener(this).initDecode(null, null).start();
    }
  }

  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

  }

  @Override
  public void surfaceCreated(SurfaceHolder holder) {
    if (!hasSurface) {
      hasSurface = true;
      initCamera(holder);
    }
  }

  /*
   * (non-Javadoc)
   *
   * @see android.view.SurfaceHolder.Callback#surfaceDestroyed(android.view.SurfaceHolder)
   */
  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {
    // Clearing the flag makes the next surfaceCreated open the camera again.
    hasSurface = false;

  }

  @Override
  public ViewfinderView getViewfinderView() {
    return viewfinderView;
  }

  @Override
  public Handler getHandler() {
    return handler;
  }

  @Override
  public void drawViewfinder() {
    viewfinderView.drawViewfinder();
  }

  private void initBeepSound() {
    // The player is built once and reused across resumes, since only onDestroy releases it.
    if (playBeep && mediaPlayer == null) {
      // The volume on STREAM_SYSTEM is not adjustable, and users found it
      // too loud,
      // so we now play on the music stream.
      setVolumeControlStream(AudioManager.STREAM_MUSIC);
      mediaPlayer = new MediaPlayer();
      mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
      mediaPlayer.setOnCompletionListener(beepListener);

      AssetFileDescriptor file = getResources().openRawResourceFd(
          R.raw.beep);
      try {
        mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
        file.close();
        mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
        mediaPlayer.prepare();
      } catch (IOException e) {
        // On a load failure the player is dropped, so later decodes vibrate without sound.
        mediaPlayer.release();
        mediaPlayer = null;
      }
    }
  }

  private void playBeepSoundAndVibrate() {
    if (playBeep && mediaPlayer != null) {
      mediaPlayer.start();
    }
    if (vibrate) {
      Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
      vibrator.vibrate(VIBRATE_DURATION);
    }
  }

  /**
   * When the beep has finished playing, rewind to queue up another one.
   */
  private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
      // Rewinding lets the next start() play the beep from its beginning.
      mediaPlayer.seekTo(0);
    }
  };

}
