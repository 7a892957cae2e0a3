/*
 * Holds the share settings that OnekeyShare writes into its package-private fields, opens a
 * platform page matching the screen orientation, and shares to the platform the page hands back:
 * the page asks for the visible platform list, then calls share.
 */
package cn.cytevex.share.onekeyshare;

import android.content.Context;
import android.content.res.Configuration;

import cn.cytevex.share.onekeyshare.themes.classic.PlatformPage;
import cn.cytevex.share.onekeyshare.themes.classic.land.PlatformPageLand;
import cn.cytevex.share.onekeyshare.themes.classic.port.PlatformPagePort;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Holds the share settings and shows the classic platform page for the screen orientation.
 */
public class OnekeyShareThemeImpl {
	boolean disableSSO;
	ShareContentCustomizeCallback customizeCallback;
	PlatformActionListener callback;
	final HashSet<String> hiddenPlatforms = new HashSet<String>();

	void show(Context context) {
		// Any orientation other than landscape, undefined included, gets the portrait page.
		boolean land = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		PlatformPage page = land ? new PlatformPageLand(this) : new PlatformPagePort(this);
		page.show(context);
	}

	/** The platforms not hidden, in ShareSDK's order. */
	public ArrayList<Object> getPlatformList() {
		ArrayList<Object> list = new ArrayList<Object>();
		for (Platform platform : ShareSDK.getPlatformList()) {
			// Hidden names are matched exactly against Platform.getName(); a name that matches no
			// platform has no effect.
			if (!hiddenPlatforms.contains(platform.getName())) {
				list.add(platform);
			}
		}
		return list;
	}

	public void share(Platform platform) {
		Platform.ShareParams params = new Platform.ShareParams();
		// The callback fills params for the chosen platform; without one, the platform gets an
		// unfilled ShareParams.
		if (customizeCallback != null) {
			customizeCallback.onShare(platform, params);
		}
		platform.SSOSetting(disableSSO);
		platform.setPlatformActionListener(callback);
		platform.share(params);
	}
}
