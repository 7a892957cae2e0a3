/*
 * Opens the ShareSDK one-key share sheet in three variants. Each variant builds an OnekeyShare,
 * installs a content callback that fills the share parameters for the platform picked, and then
 * shows the sheet. share hides no platform and logs the platform name. share2Platform hides QZone,
 * WechatMoments and WechatFavorite, gives ShortMessage its own text and logs a Chinese channel
 * label. share2CommonPlatform hides QZone, ShortMessage and WechatFavorite and logs nothing. In
 * every variant the webpage fields match, with site name and site URL read from the app_name and
 * app_net2 resources of the given context.
 */
package cn.cytevex.app.commlib.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.cytevex.app.commlib.R;
import cn.cytevex.share.onekeyshare.OnekeyShare;
import cn.cytevex.share.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bralanor.tracker.Tracker;
import com.bralanor.tracker.loginfo.LogEventInfo;

/**
 * 功能：ShareSDK 全局分享展示方法
 * <p>
 */

public class ShareUtils {
    private static String DEFAULT_SHARE_URL = "https://img.share.example/xdshare.png";

    /**
     * 分享页面
     *
     * @param context
     */
    public static void testFun(Context context) {
        share("title", "content", "http://www.baidu.com", "", context);
    }

    /**
     * 分享页面
     *
     * @param context
     */
    public static void share(final String title, final String content, final String url, final String shareUrl, final Context context) {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // Logged for each platform pick before its parameters are set, with the current
                // time in milliseconds as a string and the platform's own name as the value.
                Tracker.instance().handTrackEventInfo(new LogEventInfo(System.currentTimeMillis() + "", "select_message_sharing_channels", "选择消息分享渠道", platform.getName()));
                if (platform.getName().equals(ShortMessage.NAME)) {
                    paramsToShare.setText(content + "  点击链接了解详情：" + url);
                } else {
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                    paramsToShare.setTitle(title);
                    paramsToShare.setText(content);
                    // TextUtils.isEmpty is true for both null and an empty string, so either one
                    // selects the default logo.
                    if (TextUtils.isEmpty(shareUrl)) {
                        paramsToShare.setImageUrl("https://img.share.example/sharelogo.jpg");
                    } else {
                        paramsToShare.setImageUrl(shareUrl);
                    }
                    paramsToShare.setUrl(url);
                    paramsToShare.setTitleUrl(url);
                    // context is captured by the callback, so it must still resolve resources when
                    // a platform is picked, not only when share is called.
                    paramsToShare.setSite(context.getString(R.string.app_name));
                    paramsToShare.setSiteUrl(context.getString(R.string.app_net2));
                }
            }
        });
        oks.show(context);
    }

    /**
     * 功能：分享出行行程页面，限定分享平台
     * <p>
     *
     * @param title   Title of Share
     * @param content Content of Share
     * @param url     URL of Share
     * @param shareUrl  shareUrl of Share
     * @param context from
     */
    public static void share2Platform(final String title, final String content, final String shortMessage, final String url, final String shareUrl, final Context context, final ShareListener shareListener) {

        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                String name = "";
                if (platform.getName().equals(ShortMessage.NAME)) {
                    name = "短信";
                    paramsToShare.setText(shortMessage);
                } else if (platform.getName().equals(Wechat.NAME) || platform.getName().equals(QQ.NAME)) {
                    if (platform.getName().equals(Wechat.NAME)) {
                        name = "微信";
                    } else {
                        name = "QQ";
                    }
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                    paramsToShare.setTitle(title);
                    paramsToShare.setText(content);
                    if (TextUtils.isEmpty(shareUrl)) {
                        paramsToShare.setImageUrl("https://img.share.example/sharelogo.jpg");
                    } else {
                        paramsToShare.setImageUrl(shareUrl);
                    }
                    paramsToShare.setUrl(url);
                    paramsToShare.setTitleUrl(url);
                    paramsToShare.setSite(context.getString(R.string.app_name));
                    paramsToShare.setSiteUrl(context.getString(R.string.app_net2));
                }
                // Runs after the branch, so the label set above, or an empty string for an
                // unlisted platform, is recorded once per pick.
                Tracker.instance().handTrackEventInfo(new LogEventInfo(System.currentTimeMillis() + "", "select_trip_sharing_channels", "选择行程分享渠道", name));
            }
        });

        // Without a listener no share result callback is set, and the sheet still opens.
        if(shareListener != null) {
            oks.setCallback(shareListener);
        }

        // Added before show, which opens the sheet with this configuration.
        oks.addHiddenPlatform(QZone.NAME);
        oks.addHiddenPlatform(WechatMoments.NAME);
        oks.addHiddenPlatform(WechatFavorite.NAME);

        oks.show(context);
    }

    /**
     * 功能：分享出行行程页面，不限定分享平台
     * <p>
     *
     * @param title   Title of Share
     * @param content Content of Share
     * @param url     URL of Share
     * @param shareUrl  shareUrl of Share
     * @param context from
     */
    public static void share2CommonPlatform(final String title, final String content, final String url, final String shareUrl, final Context context, final ShareListener shareListener) {

        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                paramsToShare.setTitle(title);
                paramsToShare.setText(content);
                if (TextUtils.isEmpty(shareUrl)) {
                    paramsToShare.setImageUrl("https://img.share.example/sharelogo.jpg");
                } else {
                    paramsToShare.setImageUrl(shareUrl);
                }
                paramsToShare.setUrl(url);
                paramsToShare.setTitleUrl(url);
                paramsToShare.setSite(context.getString(R.string.app_name));
                paramsToShare.setSiteUrl(context.getString(R.string.app_net2));
            }
        });

        if(shareListener != null) {
            oks.setCallback(shareListener);
        }

        oks.addHiddenPlatform(QZone.NAME);
        oks.addHiddenPlatform(ShortMessage.NAME);
        oks.addHiddenPlatform(WechatFavorite.NAME);

        oks.show(context);
    }
}
