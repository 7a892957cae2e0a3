// Stand-in for the carrier one-tap login SDK's cellular-network callback.
package cn.netauth.sdk.network.listener;

import android.net.Network;

public interface NetworkCallbackListener {
    void onNetworkReady(Network network, String clientIp);
}
