/*
 * Portrait variant of PlatformPage. onCreate requests sensor portrait orientation before the base
 * setup runs. newAdapter supplies the portrait adapter, PlatformPageAdapterPort, built on this
 * page and the given objects.
 */
package cn.cytevex.share.onekeyshare.themes.classic.port;

import cn.cytevex.share.onekeyshare.OnekeyShareThemeImpl;
import cn.cytevex.share.onekeyshare.themes.classic.PlatformPage;
import cn.cytevex.share.onekeyshare.themes.classic.PlatformPageAdapter;

import java.util.ArrayList;

public class PlatformPagePort extends PlatformPage {

	public PlatformPagePort(OnekeyShareThemeImpl themeImpl) {
		super(themeImpl);
	}

	public void onCreate() {
		// 设置弹出、强制为竖屏模式
		requestSensorPortraitOrientation();

		super.onCreate();
	}

	protected PlatformPageAdapter newAdapter(ArrayList<Object> objs) {
		return new PlatformPageAdapterPort(this, objs);
	}
}
