// Stand-in for the carrier SDK's mobile-data switch: the app may not toggle mobile data here,
// so it changes nothing on the device.
package sdk.mobile.network.data.toggle;

import android.content.Context;

public class MobileDataSwitcher {
    private static MobileDataSwitcher instance;

    public static synchronized MobileDataSwitcher getInstance(Context context) {
        if (instance == null) {
            instance = new MobileDataSwitcher();
        }
        return instance;
    }

    public void switchMobileData(boolean enable) {
    }
}
