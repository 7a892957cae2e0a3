/*
 * Opens the home screen and a simple web view page by class name, both through the calling
 * activity's hide-and-show launch.
 */
package cn.cytevex.app.commlib.utils;

import android.content.Intent;
import android.os.Bundle;

import cn.cytevex.app.commlib.base.BaseActivity;

public class IntentUtils {

    public static void startHomeActivityImmediately(BaseActivity instance) {
        final Intent intent = new Intent();
        // The class name is built from the app's package name, so HomeNewActivity must sit in a
        // home subpackage of that package.
        intent.setClassName(instance.getPackageName(), instance.getPackageName() + ".home.HomeNewActivity");
        instance.launchByHideAndShowAnim(intent);
    }

    public static void startWebActivity(BaseActivity context, String title, String url) {
        startWebActivity(context, title, url, null);
    }

    /**
     * keyDestination is null when this is reached through the three-argument overload.
     */
    public static void startWebActivity(BaseActivity context, String title, String url, String keyDestination) {
        Bundle localBundle = new Bundle();
        localBundle.putString("title", title);
        localBundle.putString("url", url);
        localBundle.putString("key_destination", keyDestination);
        Intent localIntent = new Intent();
        localIntent.setClassName(context.getPackageName(), "cn.cytevex.menusetting.activity.SimpleWebViewActivity");
        localIntent.putExtras(localBundle);
        context.launchByHideAndShowAnim(localIntent);
    }
}
