/*
 * Logs whether the network is available on each broadcast and publishes the result as a
 * NetworkChangeEvent.
 */
package cn.cytevex.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.cytevex.app.R;
import cn.cytevex.app.commlib.event.NetworkChangeEvent;
import cn.cytevex.app.commlib.utils.AndyUtils;
import cn.cytevex.app.commlib.utils.EventUtil;
import cn.cytevex.app.commlib.utils.LogHelper;

/**
 * 网络状态监听
 * 
 */
public class ConnectionChangeReceiver extends BroadcastReceiver {
	public static final String TAG = "Cytevex--" + ConnectionChangeReceiver.class.getSimpleName();

	public void onReceive(Context context, Intent intent) {
		try {
			if (AndyUtils.isNetworkAvailable(context)) {
				LogHelper.info(TAG, context.getString(R.string.text_connect_network_success));
			} else {
				LogHelper.info(TAG, context.getString(R.string.text_no_available_network));

			}
			// Availability is queried again here rather than reusing the check above, and the
			// result goes out through EventUtil.sendNormalEvent.
			EventUtil.sendNormalEvent(new NetworkChangeEvent(AndyUtils.isNetworkAvailable(context)));
		} catch (Exception e) {
			// Any exception, from resource lookup, logging or the event send, is only logged, so
			// nothing escapes onReceive.
			LogHelper.e(ConnectionChangeReceiver.class, e.getMessage());
		}
	}

}
