/*
 * Builds the state as bits: 1 for a connected mobile network and 2 for connected wifi, so both
 * together give 3. A missing ConnectivityManager or network info counts as not connected.
 */
package cn.ixmebex.moblielibrary.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state: 0 none, 1 mobile data only, 2 wifi only, 3 wifi and mobile data.
 */
public class NetworkTypeUtils {

    @SuppressWarnings("deprecation")
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return 0;
        }
        // These per-type lookups are deprecated, hence the suppression above.
        NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        int type = 0;
        if (mobile != null && mobile.isConnected()) {
            type |= 1;
        }
        if (wifi != null && wifi.isConnected()) {
            type |= 2;
        }
        return type;
    }
}
