/*
 * Landscape variant of PlatformPage. onCreate requests sensor landscape orientation before the
 * base setup runs. newAdapter supplies the landscape adapter, PlatformPageAdapterLand, built on
 * this page and the given objects.
 */
package cn.cytevex.share.onekeyshare.themes.classic.land;

import cn.cytevex.share.onekeyshare.OnekeyShareThemeImpl;
import cn.cytevex.share.onekeyshare.themes.classic.PlatformPage;
import cn.cytevex.share.onekeyshare.themes.classic.PlatformPageAdapter;

import java.util.ArrayList;

public class PlatformPageLand extends PlatformPage {

	public PlatformPageLand(OnekeyShareThemeImpl themeImpl) {
		super(themeImpl);
	}

	public void onCreate() {
		// 设置弹出、强制为横屏模式
		requestSensorLandscapeOrientation();

		super.onCreate();
	}

	protected PlatformPageAdapter newAdapter(ArrayList<Object> objs) {
		return new PlatformPageAdapterLand(this, objs);
	}
}
