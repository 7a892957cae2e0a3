/*
 * Opens app screens by route path through ARouter, with a fallback when ARouter cannot find the
 * route. Each router variant builds a postcard from the path, with an optional bundle and
 * transition, and navigates. Its onLost callback calls handleRouterLost, which splits the path
 * into group and class name and maps the group through KEY_MAP to a package. The fallback then
 * starts that class with an explicit Intent if PackageManager can resolve it. The Activity
 * fallback adds a slide animation and supports request codes, while the Context fallback applies
 * an optional intent flag.
 */
package cn.cytevex.app.commlib.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import cn.cytevex.app.commlib.R;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.HashMap;

/**
 * @Description : 页面组件跳转
 */
public class ARouterUtil {

    /**
     * 分组名，按业务划分
     */
    private static final String GRUOP_MENUSETTING="MenuSetting";     //菜单设置
    private static final String GRUOP_ORDERMANGER="OrderManager";    //订单管理
    private static final String GROUP_HOME="Home";
    private static final String GROUP_BIZ_COMMON="BizCommon";
    private static final String GROUP_BIZ_TAXI="BizTaxi";            // 打车
    private static final String GROUP_BIZ_WYC="BizWyc";
    private static final String GROUP_BIZ_SFC="BizSfc";
    private static final String GROUP_BIZ_LEGWORK="BizLegwork";
    private static final String GROUP_LAUNCH="Launch";
    private static final String GROUP_ALIPAY="ALiPay";
    private static final String GROUP_WXPAY="WXPay";
    private static final String GROUP_UNIONPAY = "UnionPay";

    // 分组名 -> Activity所在包名
    private static HashMap<String,String> KEY_MAP=new HashMap<>();
    static {
        // Group names map to package prefixes. A path such as "/BizTaxi/MainActivity" becomes
        // "cn.cytevex.app.biz.taxi.MainActivity". A group missing from the map gives
        // "null.MainActivity", which fails to resolve and shows the error toast.
        KEY_MAP.put(GRUOP_MENUSETTING,"cn.cytevex.menusetting.activity");
        KEY_MAP.put(GRUOP_ORDERMANGER,"cn.cytevex.ordermanager.activity");
        KEY_MAP.put(GROUP_BIZ_COMMON,"cn.cytevex.app.biz.common");
        KEY_MAP.put(GROUP_BIZ_LEGWORK,"cn.cytevex.app.biz.legwork");
        KEY_MAP.put(GROUP_BIZ_SFC,"cn.cytevex.app.biz.sfc");
        KEY_MAP.put(GROUP_BIZ_TAXI,"cn.cytevex.app.biz.taxi");
        KEY_MAP.put(GROUP_BIZ_WYC,"cn.cytevex.app.biz.wyc");
        KEY_MAP.put(GROUP_LAUNCH,"cn.cytevex.app.launch");
        KEY_MAP.put(GROUP_HOME,"cn.cytevex.app.home");
        KEY_MAP.put(GROUP_ALIPAY,"cn.cytevex.app.pay.alipay");
        KEY_MAP.put(GROUP_WXPAY,"cn.cytevex.app.wxapi");
        KEY_MAP.put(GROUP_UNIONPAY,"cn.cytevex.app.pay.union");
    }

    /**
     * 路由跳转
     * @param activity activity
     * @param activityAddesss activity地址
     */
    public static void router(final Activity activity, String activityAddesss) {
        // onArrival does nothing. -1 tells the fallback to use startActivity rather than
        // startActivityForResult.
        ARouter.getInstance().build(activityAddesss).navigation(activity, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
            }

            @Override
            public void onLost(Postcard postcard) {
                handleRouterLost(activity, postcard.getPath(), null, -1);
            }
        });
    }

    /**
     * 带参数跳转
     * @param activity         activity
     * @param activityAddesss activity地址
     * @param bundle bundle
     */
    public static void router(final Activity activity, String activityAddesss, Bundle bundle) {
        // The fallback receives the bundle back through postcard.getExtras().
        ARouter.getInstance().build(activityAddesss).with(bundle).navigation(activity, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
            }

            @Override
            public void onLost(Postcard postcard) {
                handleRouterLost(activity, postcard.getPath(), postcard.getExtras(), -1);
            }
        });
    }

    /**
     * 从下向上跳转
     * @param activity activity
     * @param activityAddesss activity地址
     * @param bundle bundle
     */
    public static void routerBottomToTop(final Activity activity, String activityAddesss, Bundle bundle) {
        // The slide-up transition applies only when ARouter finds the route; the fallback uses the
        // slide-in-right animation instead.
        ARouter.getInstance().build(activityAddesss).with(bundle).withTransition(R.anim.slide_up_in, R.anim.slide_down_out)
                .navigation(activity, new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                    }

                    @Override
                    public void onLost(Postcard postcard) {
                        handleRouterLost(activity, postcard.getPath(), postcard.getExtras(), -1);
                    }
                });
    }

    /**
     * 跳转
     * @param context context
     * @param activityAddesss activity地址
     * @param bundle bundle
     * @param intentFlag Intent Flag
     */
    public static void router(final Context context, String activityAddesss, Bundle bundle, final int intentFlag) {
        // intentFlag is used only by the fallback, since the postcard itself carries no flags; -1
        // means no flag. When the first argument is statically an Activity, Java picks the
        // Activity overload below, which treats the int as a request code.
        ARouter.getInstance().build(activityAddesss).with(bundle).navigation(context, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
            }

            @Override
            public void onLost(Postcard postcard) {
                handleRouterLost(context, postcard.getPath(), postcard.getExtras(), intentFlag);
            }
        });
    }

    /**
     *带参数跳转
     * @param activity     activity
     * @param activityAddesss  activity地址
     * @param bundle      bundle
     * @param intentCode startActivityForResult intentCode
     */
    public static void router(final Activity activity, String activityAddesss, Bundle bundle, final int intentCode) {
        // The int here is a request code for startActivityForResult, and it is also passed to the
        // fallback so the result can still come back.
        ARouter.getInstance().build(activityAddesss).with(bundle).withTransition(R.anim.slide_up_in, R.anim.hold)
                .navigation(activity, intentCode, new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                    }

                    @Override
                    public void onLost(Postcard postcard) {
                        handleRouterLost(activity, postcard.getPath(), postcard.getExtras(), intentCode);
                    }
                });
    }

    /**
     * 跳转返回参数
     * @param activity activity
     * @param activityAddesss activity地址
     * @param intentCode  startActivityForResult intentcode
     */
    public static void router(final Activity activity, String activityAddesss, final int intentCode) {
        // There is no bundle, so the fallback receives whatever extras the postcard holds.
        ARouter.getInstance().build(activityAddesss).navigation(activity, intentCode, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
            }

            @Override
            public void onLost(Postcard postcard) {
                handleRouterLost(activity, postcard.getPath(), postcard.getExtras(), intentCode);
            }
        });
    }

    /**
     * 路由失败时，按分组对应的包名直接启动Activity
     * @param activity    activity
     * @param url activity地址
     * @param bundle bundle
     * @param intentCode startActivityForResult intentcode
     */
    public static void handleRouterLost(Activity activity, String url, Bundle bundle, int intentCode) {
        // A leading "/" makes path[0] empty, so path[1] is the group and path[2] the class name.
        // Segments past the third are ignored. A path with fewer segments throws
        // ArrayIndexOutOfBoundsException, which the outer catch logs without showing a toast.
        String path[] = url.split("/");
        try {
            String groupKey = KEY_MAP.get(path[1]);
            String acticityPath = groupKey + "." + path[2];
            Intent intent = new Intent();
            ComponentName com = new ComponentName(activity, acticityPath);
            intent.setComponent(com);
            // An empty bundle is not attached.
            if (bundle != null) {  //传递参数
                if(bundle.size() > 0)
                    intent.putExtras(bundle);
            }
            // Resolving first means an unknown class gives the toast instead of an exception.
            if (activity.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                // -1 selects a plain start, and any other value is used as the request code.
                if (intentCode == -1) {
                    try {
                        activity.startActivity(intent);
                        // Overrides the transition only after the start succeeds.
                        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    } catch (ActivityNotFoundException ex) {
                        ToastUtils.error("页面路径错误");
                    }
                } else {
                    try {
                        activity.startActivityForResult(intent, intentCode);
                        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    } catch (ActivityNotFoundException ex) {
                        ToastUtils.error("页面路径错误");
                    }
                }
            } else {
                ToastUtils.error("页面路径错误");
            }
        } catch (Exception e) {
            Log.e("-------ARouterUtil", e.getMessage());
        }
    }

    /**
     * 路由失败时，按分组对应的包名直接启动Activity
     * @param context    context
     * @param url activity地址
     * @param bundle bundle
     * @param intentFlag Intent Flag
     */
    public static void handleRouterLost(Context context, String url, Bundle bundle, int intentFlag) {
        // Splits the path in the same way as the Activity version.
        String path[] = url.split("/");
        try {
            String groupKey = KEY_MAP.get(path[1]);
            String acticityPath = groupKey + "." + path[2];
            Intent intent = new Intent();
            ComponentName com = new ComponentName(context, acticityPath);
            intent.setComponent(com);
            if (bundle != null) {  //传递参数
                if(bundle.size() > 0)
                    intent.putExtras(bundle);
            }
            // -1 means no flag.
            if(intentFlag != -1){
                intent.addFlags(intentFlag);
            }
            if (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                try {
                    // No transition override here, because a plain Context has no
                    // overridePendingTransition.
                    context.startActivity(intent);

                } catch (ActivityNotFoundException ex) {
                    ToastUtils.error("页面路径错误");
                }
            } else {
                ToastUtils.error("页面路径错误");
            }
        } catch (Exception e) {
            Log.e("-------ARouterUtil", e.getMessage());
        }
    }
}
