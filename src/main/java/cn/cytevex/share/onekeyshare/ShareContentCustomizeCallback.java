/*
 * Hook that receives a platform and its share params so it can adjust them.
 */
package cn.cytevex.share.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
	/** 分享之前，设置分享内容 */
	public void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
