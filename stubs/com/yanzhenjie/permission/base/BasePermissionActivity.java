// Stands in for AndPermission's BasePermissionActivity (not in the served 1.1.2): an AppCompat
// activity that asks for the app's start permissions and can open its system settings page.
package com.yanzhenjie.permission.base;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class BasePermissionActivity extends AppCompatActivity {

    private static final int REQUEST_INIT = 0x7e01;
    private static final int REQUEST_SETTING = 0x7e02;
    private static final int REQUEST_LOCATION = 0x7e03;
    private static final int REQUEST_CAMERA = 0x7e04;
    // what the app needs from the start: location, storage, phone state
    private static final String[] INIT_PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    /** Asks for the start permissions still denied; the answer comes to permissionCallBack. */
    public void checkInitPermission() {
        List<String> denied = denied(INIT_PERMISSIONS);
        if (denied.isEmpty()) {
            permissionCallBack(true, REQUEST_INIT, denied);
        } else {
            ActivityCompat.requestPermissions(this, denied.toArray(new String[0]), REQUEST_INIT);
        }
    }

    /** Asks for location when denied; the answer comes to permissionCallBack. */
    public void checkLocationPermission() {
        ask(REQUEST_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Asks for the camera when denied; the answer comes to permissionCallBack. */
    public void checkCameraPermission() {
        ask(REQUEST_CAMERA, Manifest.permission.CAMERA);
    }

    private void ask(int requestCode, String... permissions) {
        List<String> denied = denied(permissions);
        if (!denied.isEmpty()) {
            ActivityCompat.requestPermissions(this, denied.toArray(new String[0]), requestCode);
        }
    }

    public void permissionCallBack(boolean isAllGranted, int requestCode, List<String> deniedPermissions) {
    }

    /** Back from the settings page: whether the start permissions are all granted now. */
    public void settingCallBack(boolean resume) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_INIT || requestCode == REQUEST_LOCATION || requestCode == REQUEST_CAMERA) {
            List<String> denied = denied(permissions);
            permissionCallBack(denied.isEmpty(), requestCode, denied);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SETTING) {
            settingCallBack(denied(INIT_PERMISSIONS).isEmpty());
        }
    }

    private List<String> denied(String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED) {
                denied.add(p);
            }
        }
        return denied;
    }

    public void toSettingPermissions() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivityForResult(intent, REQUEST_SETTING);
    }
}
