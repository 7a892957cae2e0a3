/*
 * Runs a camera code scanner and hands the decoded text back to the caller as the SCAN_RESULT
 * extra with RESULT_OK. onCreate builds the views, beep player, inactivity timer and light sensor.
 * The camera opens and a new CaptureActivityHandler starts only when the preview surface exists
 * and camera permission is granted; this can happen in onResume, in permissionCallBack, or when
 * SurfaceCallback.surfaceCreated replays onPause and onResume. CaptureListener receives the
 * decode, beeps and vibrates, stops the handler and finishes. The torch is driven by one counter
 * that both the click handler and the light-sensor listener read and advance. InputCodeActivity
 * can also supply the result by hand through onActivityResult.
 */
package cn.cytevex.app.biz.common;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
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
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cytevex.app.R;
import cn.cytevex.app.commlib.base.BaseActivity;
import cn.cytevex.app.commlib.utils.BarUtils;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.app.commlib.utils.StatusBarUtil;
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
 * Also acts as the click listener for the back button, the torch row and the manual-entry row, and
 * tells them apart by view id in onClick.
 */
public class CaptureCodeActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton ibBack;
    private LinearLayout llOpenLight;
    private TextView tvLight;
    private TextView tvTitle;
    private SurfaceView surfaceView;
    private ViewfinderView viewfinderView;
    private CheckBox ckLight;
    /**
     * Null until the camera first opens; replaced by a new instance on each successful open, so
     * onPause and onDestroy check it for null first.
     */
    private CaptureActivityHandler handler;
    private RelativeLayout rlLoading, rlTop;
    private ProgressBar pbLoading;
    private LinearLayout llInputCode, llSpashLight;


    private SensorManager sensorManager;
    private Sensor sensor;


    private MediaPlayer mediaPlayer;
    /**
     * Set to true in initView and never cleared in the shown code, so every decode also vibrates.
     */
    private boolean vibrate;
    /**
     * Set to false in initView when the ringer is not in normal mode; both initBeepSound and
     * playBeepSoundAndVibrate check it.
     */
    private boolean playBeep;
    /**
     * Passed to MediaPlayer.setVolume as both the left and right gain, on a 0.0 to 1.0 scale.
     */
    private static final float BEEP_VOLUME = 0.10f;
    /**
     * Vibration length in milliseconds.
     */
    private static final long VIBRATE_DURATION = 200L;
    private InactivityTimer inactivityTimer;
    private SurfaceHolder surfaceHolder;

    /**
     * 闪光灯开关计数，奇数为开启状态，光线变暗时自动打开
     */
    private int ifOpenLight = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lays content out under the status bar, so rlTop is later padded by the status bar height
        // to keep the title row clear of it.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // 4.4 全屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.activity_capture_code);
        StatusBarUtil.setColor(this, 0, 0);
        String title = getIntent().getStringExtra(CAPTURE_TITLE);
        // Read before initView, because initView uses openInputUI to decide whether to show the
        // manual-entry row.
        openInputUI = getIntent().getBooleanExtra(CAPTURE_OPEN_INPUT_CODE, false);
        //初始化界面
        initView();
        //初始化传感器
        initSensor();
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        // Before KitKat the padding comes from getStatusBarHeight; from KitKat on, initView
        // applies it using BarUtils.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            rlTop.setPadding(0, getStatusBarHeight(), 0, 0);
        }
    }

    /**
     * Looks up the framework dimen "status_bar_height" and returns 0 when getIdentifier finds no
     * such resource.
     */
    public int getStatusBarHeight() {
        int statusBarHeight = 0;
        int resourceId = getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    /**
     * 是否是手动关闭闪光灯
     */
    private boolean handCloseLight = false;

    /**
     * Comes from the CAPTURE_OPEN_INPUT_CODE extra and defaults to false, which leaves the
     * manual-entry row hidden.
     */
    private boolean openInputUI;

    /**
     * 初始化界面
     */
    private void initView() {
        ibBack = (ImageButton) findViewById(R.id.ib_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        surfaceView = (SurfaceView) findViewById(R.id.scanner_view);
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_content);
        ibBack.setOnClickListener(this);
        rlLoading = (RelativeLayout) findViewById(R.id.rl_loading);
        ckLight = (CheckBox) findViewById(R.id.ck_light);
        tvLight = (TextView) findViewById(R.id.tv_light);
        llOpenLight = (LinearLayout) findViewById(R.id.ll_openLight);
        llOpenLight.setOnClickListener(this);
        rlTop = (RelativeLayout) findViewById(R.id.rl_top);
        pbLoading = (ProgressBar) findViewById(R.id.pb_loading);
        llInputCode = (LinearLayout) findViewById(R.id.ll_code);
        llInputCode.setOnClickListener(this);
        llSpashLight = (LinearLayout) findViewById(R.id.ll_spash_light);
        //判断是否有闪光灯元件，没有的话就隐藏闪光灯控制按钮
        if (!getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA_FLASH)) {
            // INVISIBLE keeps the row's layout space. Making the row unclickable stops the torch
            // branch of onClick from ever running on a device without a flash.
            llSpashLight.setVisibility(View.INVISIBLE);
            llOpenLight.setClickable(false);
        } else {
            llSpashLight.setVisibility(View.VISIBLE);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarheigth = BarUtils.getStatusBarHeight(this);
            rlTop.setPadding(0, statusBarheigth, 0, 0);
        }
        inactivityTimer = new InactivityTimer(this);
        surfaceHolder = surfaceView.getHolder();
        // The callback's hasSurface flag decides whether onResume and permissionCallBack may open
        // the camera.
        surfaceCallback = new SurfaceCallback();
        surfaceHolder.addCallback(surfaceCallback);
        // 初始化 CameraManager
        CameraManager.init(getApplicationContext());
        inactivityTimer = new InactivityTimer(this);
        surfaceHolder = surfaceView.getHolder();
        playBeep = true;
        // In silent or vibrate ringer mode, no beep is played and initBeepSound creates no
        // MediaPlayer.
        AudioManager audioService = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        // playBeep must be settled before this call, because initBeepSound only builds the player
        // when playBeep is true.
        initBeepSound();
        vibrate = true;
        // With isSuccess false the progress bar spins; it stays visible until hideLoadingLayout
        // runs once the camera can start.
        showLoadingLayout(false, getString(R.string.label_camera_init));
        rlLoading.setVisibility(View.VISIBLE);
        checkCameraPermission();
        if (openInputUI) {
            llInputCode.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化传感器
     */
    private void initSensor() {
        try {
            // Obtain a reference to the system-wide sensor event manager.
            sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
            // Get the default light sensor
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        } catch (Exception e) {
            LogHelper.d(TAG, "此设备没有光线传感器");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //显示灯光初始状态
        tvLight.setText(R.string.label_open_light);
        // The torch label and checkbox are reset to "off" on every resume.
        tvLight.setTextColor(getResources().getColor(R.color.white));
        ckLight.setChecked(false);
        if (!isScanSuccess) {
            // If the surface is not ready yet, nothing starts here; SurfaceCallback.surfaceCreated
            // later replays onPause and onResume to reach this branch.
            if (surfaceCallback.hasSurface && AndPermission.hasPermission(this, Manifest.permission.CAMERA)) {
                hideLoadingLayout();
                // A failed open is treated as a permission problem, and the dialog offers the
                // app's settings page.
                if (initCamera(surfaceHolder)) {
                    CaptureListener listener = new CaptureListener(viewfinderView);
                    // Each successful open gets a fresh listener and a fresh handler; start()
                    // begins decoding preview frames.
                    handler = new CaptureActivityHandler().setCaptureListener(listener).initDecode(null, null)
                            .start();
                } else {
                    showCheckPermissionDialog();
                }
            }
            if (sensorManager != null && sensor != null) {
                // Registered on each resume and unregistered in onPause, so torch auto-on only
                // reacts while the activity is in the foreground.
                sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
    }

    private boolean isScanSuccess = false;

    @Override
    protected void onPause() {
        super.onPause();
        if (!isScanSuccess) {
            LogHelper.d(TAG, "onPause");
            if (handler != null) {
                // The decode handler is stopped before the camera driver is closed below.
                handler.quitSynchronously();
            }
            // 重置各种状态
            tvLight.setText(R.string.label_open_light);
            tvLight.setTextColor(getResources().getColor(R.color.white));
            // 关闭 CameraManager
            CameraManager.get().closeDriver();
            if (sensorManager != null) {
                sensorManager.unregisterListener(listener);
            }
        }
    }

    /**
     * Returns true when openDriver succeeds. Any IOException or RuntimeException it throws yields
     * false, and every caller then shows the permission dialog.
     */
    private boolean initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException e) {
            return false;
        } catch (RuntimeException e) {
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        inactivityTimer.shutdown();
        super.onDestroy();
        if (handler != null) {
            handler.quitSynchronously();
        }
        CameraManager.get().closeDriver();
        if (mediaPlayer != null) {
            // Nulling the player makes the null check in playBeepSoundAndVibrate skip any later
            // beep.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void permissionCallBack(boolean success, int requestCode, List<String> permissions) {
        super.permissionCallBack(success, requestCode, permissions);
        LogHelper.d(TAG, "permissionCallBack");
        if (!success) {
            showCheckPermissionDialog();
        } else {
            // Without a surface yet, the camera is not opened here; surfaceCreated starts it later
            // because the permission is now granted.
            if (surfaceCallback.hasSurface) {
                if (initCamera(surfaceHolder)) {
                    CaptureListener listener = new CaptureListener(viewfinderView);
                    handler = new CaptureActivityHandler().setCaptureListener(listener).initDecode(null, null)
                            .start();
                } else {
                    showCheckPermissionDialog();
                }
            }
            // The dialog is dismissed, the scan animation started and the loading layer hidden
            // whenever permission is granted, even if the camera has not opened yet.
            dismissCommonDialog();
            viewfinderView.startScanAnimation();
            hideLoadingLayout();
        }
    }

    private void showCheckPermissionDialog() {
        showDialog(getString(R.string.title_dialog_camera_permission_title),
                getString(R.string.label_dialog_camera_permission_content), 0, true,
                getString(R.string.permission_setting), getString(R.string.cancel),
                new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // The positive button leads to system settings so the user can grant the
                        // camera permission by hand.
                        getAppDetailSettingIntent(CaptureCodeActivity.this);
                        sweetAlertDialog.dismissWithAnimation();
                    }
                }, new SweetAlertDialog.OnSweetClickListener() {

                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                        // Cancelling finishes without calling setResult, so the caller receives
                        // the default cancelled result.
                        CaptureCodeActivity.this.finish();
                    }
                });
    }

    /**
     * Opens the system app-details page for the fixed package "cn.cytevex.app".
     * FLAG_ACTIVITY_NEW_TASK allows the given context to be a non-activity context.
     */
    private void getAppDetailSettingIntent(Context context) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", "cn.cytevex.app", null));
        context.startActivity(intent);
    }

    /**
     * 初始化提示音
     */
    private void initBeepSound() {
        // Builds the player at most once, and only when beeping is allowed.
        if (playBeep && mediaPlayer == null) {
            // 在音乐流上播放提示音
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);
            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                // The descriptor can be closed once setDataSource has taken it.
                file.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepare();
            } catch (IOException e) {
                // If the raw beep resource fails to load, the player is dropped and scans complete
                // silently.
                mediaPlayer = null;
            }
        }
    }

    /**
     * 播放声音与震动
     */
    private void playBeepSoundAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mediaPlayer) {
            // Rewinds after each playback so the next start() plays the beep from the beginning.
            mediaPlayer.seekTo(0);
        }
    };


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ib_back) {
            this.finish();
        } else if (id == R.id.ll_openLight) {
            try {
                //偶数为关闭状态，奇数为开启状态
                switch (ifOpenLight % 2) {
                    case 0:
                        CameraManager.get().openLight();
                        tvLight.setText(R.string.label_close_light);
                        tvLight.setTextColor(getResources().getColor(R.color.orange));
                        break;
                    case 1:
                        handCloseLight = true;
                        CameraManager.get().closeLight();
                        tvLight.setText(R.string.label_open_light);
                        tvLight.setTextColor(getResources().getColor(R.color.white));
                        break;
                }
                // Reached only when openLight or closeLight did not throw; on a RuntimeException
                // the count stays the same and the permission dialog appears instead.
                ifOpenLight++;
                ckLight.setChecked(ifOpenLight % 2 == 1);
            } catch (RuntimeException e) {
                showCheckPermissionDialog();
            }
        } else if (id == R.id.ll_code) {
            //输入二维码
            Intent intent = new Intent(this, InputCodeActivity.class);
            // 0x21 is the request code that onActivityResult matches to accept a hand-typed code.
            startActivityForResult(intent, 0x21);
        }

    }

    /**
     * 显示加载界面
     */
    private void showLoadingLayout(boolean isSuccess, String tip) {
        // The tip text is not shown; isSuccess only chooses whether the progress bar is visible,
        // and the layer itself is always made visible.
        if (isSuccess) {// 加载成功
            pbLoading.setVisibility(View.GONE);
        } else {// 加载中
            pbLoading.setVisibility(View.VISIBLE);

        }
        rlLoading.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏加载界面
     */
    private void hideLoadingLayout() {
        rlLoading.setVisibility(View.GONE);
    }

    /**
     * Adapts this activity to zxing's ICaptureActivity. getHandler returns the outer handler field
     * at call time, so it always refers to the handler from the most recent camera open.
     */
    public class CaptureListener implements ICaptureActivity {
        private ViewfinderView viewfinderView;

        public CaptureListener(ViewfinderView viewfinderView) {
            this.viewfinderView = viewfinderView;
        }

        @Override
        public void handleDecode(Result result, Bitmap barcode) {
            // Order matters: the inactivity timer is poked, the beep and vibration play, decoding
            // is stopped, and only then is the result returned and the activity finished.
            inactivityTimer.onActivity();
            playBeepSoundAndVibrate();
            String resultString = result.getText();
            handler.quitSynchronously();
            viewfinderView.stopScanAnimation();
            LogHelper.info(TAG, "Capture DeviceId Result:" + resultString);
            setResultFinish(resultString);
        }

        @Override
        public void scanResult(Object object) {
            // scanResult and launchProduct only show a toast and neither ends the scan.
            ToastUtils.success(object.toString());
        }

        @Override
        public void launchProduct(String url) {
            ToastUtils.success(url);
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

    }

    /**
     * Packs the decoded text under SCAN_RESULT, the same key used for a hand-typed code in
     * onActivityResult.
     */
    private void setResultFinish(String result) {
        Intent intent = new Intent();
        intent.putExtra(SCAN_RESULT, result);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private SurfaceCallback surfaceCallback;

    private class SurfaceCallback implements SurfaceHolder.Callback {
        /**
         * Tracks whether the preview surface currently exists; onResume and permissionCallBack
         * open the camera only while it is true.
         */
        private boolean hasSurface = false;

        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            LogHelper.d(TAG, "surfaceCreated hasSurface:" + hasSurface);
            if (!isScanSuccess) {
                // 重新走一遍暂停与恢复流程以激活摄像头
                if (!hasSurface) {
                    hasSurface = true;
                    if (AndPermission.hasPermission(CaptureCodeActivity.this, Manifest.permission.CAMERA)) {
                        onPause();
                        onResume();
                    }
                }
            }

        }

        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            LogHelper.d(TAG, "surfaceDestroyed");
            // Cleared so the next resume waits for surfaceCreated before opening the camera again.
            hasSurface = false;
        }

    }

    SensorEventListener listener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // 光线变暗且未被手动关闭时自动打开闪光灯
            if (event.values[0] <= 0) {
                // Needs the torch to be off by the counter and never switched off by hand;
                // handCloseLight is only ever set to true, so after one manual switch-off the
                // sensor never turns the torch on again in this activity.
                if (ifOpenLight % 2 == 0 && !handCloseLight) {
                    boolean open = CameraManager.get().openLight();
                    // The counter advances only when openLight reports success, so a failed
                    // attempt is retried on the next dark reading.
                    if (open) {
                        tvLight.setText(R.string.label_close_light);
                        tvLight.setTextColor(getResources().getColor(R.color.orange));
                        ifOpenLight++;
                        ckLight.setChecked(ifOpenLight % 2 == 1);
                    }
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }

    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes on InputCodeActivity's SCAN_RESULT as this activity's own result. Any other
        // request code or a non-OK result also finishes the activity, but without setting a
        // result.
        if (requestCode == 0x21 && resultCode == RESULT_OK) {
            Intent intent = new Intent();
            intent.putExtra(SCAN_RESULT, data.getStringExtra(SCAN_RESULT));
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            finish();
        }
    }

    private final String TAG = CaptureCodeActivity.class.getSimpleName();


    /**
     * Intent extra keys: SCAN_RESULT is used both for the result this activity returns and for
     * reading the reply from InputCodeActivity.
     */
    public final static String SCAN_RESULT = "scanResult";
    public final static String CAPTURE_OPEN_INPUT_CODE = "inputCode";
    public final static String CAPTURE_TITLE = "captureTitle";
}
