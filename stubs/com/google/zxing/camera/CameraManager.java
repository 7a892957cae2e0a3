// Stand-in for the zxing Android capture module's CameraManager: the camera is a device, so this only
// keeps whether the driver and the light are on.
package com.google.zxing.camera;

import android.content.Context;
import android.view.SurfaceHolder;

import java.io.IOException;

public final class CameraManager {
    private static CameraManager instance;
    private boolean open, light;

    public static void init(Context context) {
        if (instance == null) instance = new CameraManager();
    }

    public static CameraManager get() {
        init(null);
        return instance;
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        open = true;
    }

    public void closeDriver() {
        open = false;
        light = false;
    }

    public boolean openLight() {
        light = open;
        return light;
    }

    public void closeLight() {
        light = false;
    }
}
