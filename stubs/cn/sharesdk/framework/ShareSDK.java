// Stand-in for the ShareSDK entry: knows the platforms the app names.
package cn.sharesdk.framework;

import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {

    /**
     * Six platforms, new each call; the SDK lists the app's configured ones.
     */
    public static Platform[] getPlatformList() {
        return new Platform[]{new Wechat(), new WechatMoments(), new WechatFavorite(),
                new QQ(), new QZone(), new ShortMessage()};
    }

    public static Platform getPlatform(String name) {
        for (Platform platform : getPlatformList()) {
            if (platform.getName().equals(name)) {
                return platform;
            }
        }
        return null;
    }
}
