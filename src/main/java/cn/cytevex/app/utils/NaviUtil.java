/*
 * Hands navigation off to installed map apps by building their URI scheme strings and starting an
 * activity. The Baidu path routes between two named points in driving mode. The AMap path converts
 * a single destination's coordinates from BD09LL and navigates to it. Both show an error toast
 * when the app is not installed.
 */
package cn.cytevex.app.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.cytevex.app.R;
import cn.cytevex.app.commlib.utils.AndyUtils;
import cn.cytevex.app.commlib.utils.ToastUtils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;

public class NaviUtil {

    /**
     * Package names passed to AndyUtils.baiMapAppInstalled to check which map app is present.
     */
    public static final String BAIDU = "com.baidu.BaiduMap";
    public static final String AMAP = "com.autonavi.minimap";


    //打开百度导航小地图app
    public static void openBDMapNavi(Context context, LatLng startPoint, String startPointName, LatLng endPoint, String endPointName) {
        try {
            if (AndyUtils.baiMapAppInstalled(context, BAIDU)) {
                // 采用intent调用方式
                String format = "baidumap://map/direction?origin=name:%s|latlng:%s,%s&destination=name:%s|latlng:%s,%s&mode=driving";
                // %s writes the doubles in full, for example 39.915 becomes "39.915". Names are
                // percent-encoded before they are inserted.
                String intentString = String.format(format, Uri.encode(startPointName), startPoint.latitude, startPoint.longitude, Uri.encode(endPointName), endPoint.latitude, endPoint.longitude);
                Intent intent = new Intent();
                intent.setData(Uri.parse(intentString));
                // Needed when context is not an Activity, since Android refuses to start an
                // activity from such a context without a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                ToastUtils.error(context.getString(R.string.text_navi_baidu_exception));
            }
        } catch (Exception e) {
            // Any exception, such as no app handling the URI, shows the same toast as a missing
            // app.
            ToastUtils.error(context.getString(R.string.text_navi_baidu_exception));
        }
    }

    public static void openAMapNavi(Context context, double lat, double lng, String pointName) {
        if (AndyUtils.baiMapAppInstalled(context, AMAP)) {
            // Only this path converts coordinates: the input is read as BD09LL and run through
            // Baidu's CoordinateConverter before going into the AMap URI, while the Baidu path
            // passes its points unchanged.
            CoordinateConverter converter = new CoordinateConverter();
            converter.from(CoordinateConverter.CoordType.BD09LL);
            LatLng desCoord = converter.coord(new LatLng(lat, lng)).convert();

            String dat = "androidamap://navi?sourceApplication=cytevex&poiname=%s&lat=%s&lon=%s&dev=0&style=2";

            String url = String.format(dat, Uri.encode(pointName), desCoord.latitude, desCoord.longitude);

            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.addCategory("android.intent.category.DEFAULT");


            Uri uri = Uri.parse(url);
            intent.setData(uri);
            // Exceptions from startActivity here are not caught and reach the caller.
            context.startActivity(intent);

        } else {
            ToastUtils.error(context.getString(R.string.text_navi_amap_exception));
        }
    }
}
