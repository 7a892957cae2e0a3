package cn.cytevex.share.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.PlatformActionListener;

/**
 * Share panel: the user picks a platform, the callback fills the share content for it.
 */
public class OnekeyShare {
	private final OnekeyShareThemeImpl themeImpl = new OnekeyShareThemeImpl();

	/** 授权时不使用客户端单点登录 */
	public void disableSSOWhenAuthorize() {
		themeImpl.disableSSO = true;
	}

	public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
		themeImpl.customizeCallback = callback;
	}

	public void setCallback(PlatformActionListener callback) {
		themeImpl.callback = callback;
	}

	/** 隐藏平台 */
	public void addHiddenPlatform(String platform) {
		themeImpl.hiddenPlatforms.add(platform);
	}

	public void show(Context context) {
		themeImpl.show(context);
	}
}
