/*
 * Starts the Sophix hot-patch runtime while the application attaches its base context, and reacts
 * to patch load results. attachBaseContext stores the instance in a static field, installs
 * MultiDex, then configures and initializes SophixManager with the app version, credentials and
 * the listener held in loadStatusListener. Sophix reports each load or query result to that
 * listener. The listener logs a message for the code and, for code 12, relaunches the launch
 * activity and ends the process. The nested stub names CytevexApplication as the application class
 * Sophix runs.
 */
package cn.cytevex.app;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.taobao.sophix.SophixApplication;
import com.taobao.sophix.SophixEntry;
import com.taobao.sophix.SophixManager;
import com.taobao.sophix.listener.PatchLoadStatusListener;

/**
 * Hotfix entry application. Sophix is set up from attachBaseContext, and CytevexApplication, named
 * in the stub below, is the application it runs.
 */
public class CytevexHotfixApplication extends SophixApplication {

    private static final String TAG = "CytevexHotfixApplication";

    //加载补丁监听
    private PatchLoadStatusListener loadStatusListener = new PatchLoadStatusListener() {

        @Override
        public void onLoad(int mode, int code, String info, int handlePatchVersion) {
            Log.e(TAG, "① msg-->code:" + code + "-->info:" + info);

            //补丁加载状态
            String msg = "";
            // Maps each known result code to a readable message for the log; for example, code 6
            // means the query found no new patch. Any other code falls to default, which logs the
            // raw code and info instead.
            switch (code) {
                case 1:
                    msg = "加载阶段, 成功";
                    break;
                case 4:
                    msg = "加载阶段, 失败设备不支持";
                    break;
                case 6:
                    msg = "查询阶段, 没有发布新补丁";
                    break;
                case 7:
                    msg = "查询阶段, 补丁不是最新的";
                    break;
                case 9:
                    msg = "查询阶段, 补丁下载成功";
                    break;
                case 10:
                    msg = "查询阶段, 补丁文件损坏下载失败";
                    break;
                case 11:
                    msg = "查询阶段, 补丁解密失败";
                    break;
                case 12:
                    msg = "预加载阶段, 需要重启";
                    break;
                case 14:
                    msg = "本地没有发现补丁包";
                    break;
                case 15:
                    msg = "查询阶段, appid异常";
                    break;
                case 16:
                    msg = "查询阶段, 签名异常";
                    break;
                case 17:
                    msg = "查询阶段, 系统无效";
                    break;
                case 18:
                    msg = "查询阶段, 一键清除补丁";
                    break;
                case 20:
                    msg = "加载阶段, 补丁格式非法";
                    break;
                default:
                    msg = "msg-->code:" + code + "-->info:" + info;
                    break;
            }

            Log.e(TAG, "onLoad: " + msg);

            // 预加载后需要重启：重新打开启动页并结束当前进程
            if (code == 12) {
                // Builds the launch intent from the static context set in attachBaseContext. The
                // activity is started before killProcessSafely, so the relaunch is requested
                // before the process ends.
                Intent startActivity = getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                startActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(startActivity);
                SophixManager.getInstance().killProcessSafely();
            }
        }
    };

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // The static context is set here, before Sophix starts, because the listener reads it on
        // code 12. MultiDex is installed before initHotfix so that classes held in secondary dex
        // files can be loaded by the code that follows.
        context = this;

        MultiDex.install(this);
        initHotfix();
    }

    private void initHotfix() {
        String appVersion = "";

        // If the package lookup fails, the exception is printed and appVersion keeps its initial
        // value, which is then passed to Sophix unchanged.
        try {
            appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        SophixManager.getInstance().setContext(this)
                .setAppVersion(appVersion)
                .setAesKey(null)
                .setSecretMetaData("YOUR_HOTFIX_APP_KEY", "YOUR_HOTFIX_APP_SECRET", "YOUR_HOTFIX_RSA_SECRET")
                .setEnableDebug(true) // 开启调试模式
                .setPatchLoadStatusStub(loadStatusListener)
                .setEnableFullLog() // 开启日志
                .initialize();
    }

    /**
     * Points Sophix at CytevexApplication. The stub has no body of its own.
     */
    @SophixEntry(CytevexApplication.class)
    static class RealApplicationStub {
    }

    private static Context context = null;
}
