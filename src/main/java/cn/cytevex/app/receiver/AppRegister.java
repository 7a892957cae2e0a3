/*
 * Whenever this receiver gets a broadcast, it creates a WeChat API handle for the context and
 * registers the app with WeChat under a fixed app id.
 */
package cn.cytevex.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		final IWXAPI wxApi = WXAPIFactory.createWXAPI(context, null);

		/**
		 * 将该app注册到微信
		 */
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
	}
}
