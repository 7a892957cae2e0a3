// Stand-in for the carrier one-tap login SDK's cellular-network manager: one-tap login is
// unavailable here, so no carrier network is ever handed to the listener.
package cn.netauth.sdk.network;

import android.content.Context;

import cn.netauth.sdk.network.listener.NetworkCallbackListener;

public class NetworkCallbackManager {
    private static final NetworkCallbackManager INSTANCE = new NetworkCallbackManager();

    public static NetworkCallbackManager getInstance() {
        return INSTANCE;
    }

    public void registerListener(Context context, NetworkCallbackListener listener) {
    }
}
