/*
 * Static helpers for device, network and app-metadata queries, phone dialing, and confirmation
 * dialogs shown through BaseActivity. The only shared state is lastClickTime, used by
 * isFastDoubleClick. Dialing funnels into call(), which opens the dialer. callALiXiaoHao first
 * asks the server API for a substitute number; XiaoHaoCallBack then dials either that number or
 * the original one. checkService relies on isServiceRunning to decide whether to restart a
 * service.
 */
package cn.cytevex.app.commlib.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import cn.cytevex.app.commlib.R;
import cn.cytevex.app.commlib.base.BaseActivity;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.ui.widget.dialog.alert.SweetAlertDialog;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class AndyUtils {
	

	
	/**
	 * Time in milliseconds of the last click that isFastDoubleClick accepted; it is shared by
	 * every caller in the process.
	 */
	private static long lastClickTime;

	/**
	 * Rejected clicks do not update lastClickTime, so the window is not extended. Example:
	 * accepted at 1000, a click at 1500 (diff 500) is rejected, and a click at 1900 (diff 900) is
	 * accepted and stores 1900. A diff of zero or less is accepted.
	 */
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		if (0 < timeD && timeD < 800) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	/**
	 * 判断是否有网络
	 * 
	 * @param activity
	 * @return
	 */
	public static boolean isNetworkAvailable(Context activity) {
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity == null) {
			return false;
		} else {
			// From API 21 the per-Network query is used; older releases use getAllNetworkInfo.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				return networkAvaiable21(activity);
			} else {
				return networkAvaiable(activity);
			}
		}

	}
	
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private static boolean networkAvaiable21(Context activity) {
		ConnectivityManager connMgr = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Returns true on the first connected network; an empty array falls through to false.
		Network[] networks = connMgr.getAllNetworks();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < networks.length; i++) {
			NetworkInfo networkInfo = connMgr.getNetworkInfo(networks[i]);
			if (networkInfo != null) {
				sb.append(networkInfo.getTypeName() + " connect is " + networkInfo.isConnected());
				if (networkInfo.isConnected()) {
					return true;
				}
			}
		}
		return false;
	}
	
	private static boolean networkAvaiable(Context activity) {
		ConnectivityManager connMgr = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getAllNetworkInfo may return null, which is treated as no network.
		NetworkInfo[] info = connMgr.getAllNetworkInfo();
		if (info != null) {
			for (NetworkInfo anInfo : info) {
				if (anInfo.getState() == NetworkInfo.State.CONNECTED) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Uses isAvailable rather than isConnected, so true means mobile data could be used, not that
	 * it is carrying traffic; a null context gives false.
	 */
	public static boolean isMobileConnected(Context context) {
		boolean isMobileDataEnable = false;
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mMobileNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (mMobileNetworkInfo != null) {
				isMobileDataEnable = mMobileNetworkInfo.isAvailable();
			}
		}
		return isMobileDataEnable;
	}

	/**
	 * 检查电话的合法性
	 * 
	 * @param number
	 * @return
	 */
	public static boolean isMobileNo(String number) {
		// The pattern is "1", then any digit, then nine digits, and String.matches needs the whole
		// string to match: "13812345678" passes, while "+8613812345678" and 10-digit input fail.
		String num = "[1][0123456789]\\d{9}";
		if (TextUtils.isEmpty(number)) {
			return false;
		}
		return number.matches(num);
	}

	/**
	 * 判断GPS是否打开
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isGpsEnabled(Context context) {
		boolean result = false;
		// Without fine-location permission this returns false even when GPS is on, so false does
		// not prove GPS is off.
		boolean permission = AndPermission.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
		if (permission) {
			LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			result = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		}
		return result;
	}
	


	/**
	 * 获取应用版本名称
	 * 
	 * @return
	 */
	public static String getVersion(Context context) {
		String version = "";
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			version = info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
			// On failure, the resource text can_not_find_version_name is returned in place of a
			// version.
			version = context.getResources().getString(R.string.can_not_find_version_name);
		}
		return version;
	}

	public static String getSystemModel() {
		return Build.MODEL;
	}

	/**
	 * 获取应用版本号
	 * 
	 * @return
	 */
	public static int getVersionCode(Context context) {
		// -1 is returned when the package lookup throws.
		int versionCode = -1;
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			versionCode = info.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * 获取设备ANDROID_ID
	 * 
	 * @param context
	 * @return
	 */
	public static String getDeviceToken(Context context) {
		return Settings.Secure.getString(context.getContentResolver(),  Settings.Secure.ANDROID_ID);
	}

	/**
	 * "UNKNOWN" is returned only when the lookup throws, for example without phone-state
	 * permission; a null from getDeviceId is passed through as is.
	 */
	public static String getDeviceId(Context context, String phone) {
		String id = "UNKNOWN";
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			id = tm.getDeviceId();
		} catch (Exception e1) {
		}
		return id;
	}

	public static String getDeviceIdInfo(Context context) {
		String deviceId = "UNKNOWN";
		try {
			// "phone" is the value of Context.TELEPHONY_SERVICE, so this behaves like getDeviceId.
			TelephonyManager tm = (TelephonyManager) context.getSystemService("phone");
			deviceId = tm.getDeviceId();
		} catch (Exception e) {
		}
		return deviceId;

	}

	/**
	 * Returns "" when there is no meta-data bundle, and null when the bundle lacks the
	 * "package_name" key, since Bundle.getString gives null for a missing key.
	 */
	public static String getNewPackName(Context context) {
		String packName = "";
		try {
			// Without GET_META_DATA metaData would be null.
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			if ((appInfo != null) && (appInfo.metaData != null)) {
				packName = appInfo.metaData.getString("package_name");
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return packName;
	}

	/**
	 * Same lookup as getNewPackName, for the "app_key" meta-data entry.
	 */
	public static String getAppKey(Context context) {
		String packageName = context.getPackageName();
		String appKey = "";
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
			if ((appInfo != null) && (appInfo.metaData != null)) {
				appKey = appInfo.metaData.getString("app_key");
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return appKey;
	}

	/**
	 * Same lookup, for the "app_secret" meta-data entry.
	 */
	public static String getAppSecret(Context context) {
		String packageName = context.getPackageName();
		String appSecret = "";
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
			if ((appInfo != null) && (appInfo.metaData != null)) {
				appSecret = appInfo.metaData.getString("app_secret");
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return appSecret;
	}
	
	/**
	 * 拨打电话
	 * 
	 * @param number
	 * @param context
	 */
	public static void call(String number, Context context) {
		// ACTION_DIAL only pre-fills the dialer, so no call permission is needed;
		// FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start it.
		Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
		callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(callIntent);
	}

	/**
	 * Confirming dials the number in R.string.service_phone; either button just dismisses the
	 * dialog afterwards.
	 */
	public static void callServerPhone(final BaseActivity activity) {
		activity.showDialog(activity.getString(R.string.text_tishi), "订单已完成，为您联系客服", 0, true, activity.getString(R.string.confirm),
				activity.getString(R.string.cancel), new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sweetAlertDialog) {
						call(activity.getString(R.string.service_phone), activity);
						sweetAlertDialog.dismissWithAnimation();
					}
				}, new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sweetAlertDialog) {
						sweetAlertDialog.dismissWithAnimation();
					}
				});
	}

	/**
	 * Like callServerPhone, but shows the caller's tips text and dials tel.
	 */
	public static void callDriver(final BaseActivity activity, String tips, final String tel) {
		activity.showDialog(activity.getString(R.string.text_tishi), tips, 0, true, activity.getString(R.string.confirm),
				activity.getString(R.string.cancel), new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sweetAlertDialog) {
						call(tel, activity);
						sweetAlertDialog.dismissWithAnimation();
					}
				}, new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sweetAlertDialog) {
						sweetAlertDialog.dismissWithAnimation();
					}
				});
	}


	/**
	 * 查小号
	 * @param driverPhone
	 * @param orderId
	 * @param orderAppointType
	 */
	public static void callALiXiaoHao(String driverPhone, long orderId, int orderAppointType, final BaseActivity activity) {
		// Does nothing when no user is stored. The progress dialog shown here is removed in each
		// of the three XiaoHaoCallBack outcomes.
		Log.e("-----ALiXiaoHao", "查阿里小号");
		if (activity.getDBHelper().getUser() == null) {
			return;
		}
		activity.showProgressDialog(activity.getString(R.string.connect_internet));
		activity.getApi().aliXiaoHao(activity.getDBHelper().getUser().getSessionToken(), orderId, orderAppointType, new XiaoHaoCallBack(activity,driverPhone));

	}

	/**
	 * Identical to the long overload except that orderId is passed as a String.
	 */
	public static void callALiXiaoHao(String driverPhone, String orderId, int orderAppointType, final BaseActivity activity) {
		Log.e("-----ALiXiaoHao", "查阿里小号");
		if (activity.getDBHelper().getUser() == null) {
			return;
		}
		activity.showProgressDialog(activity.getString(R.string.connect_internet));
		activity.getApi().aliXiaoHao(activity.getDBHelper().getUser().getSessionToken(), orderId, orderAppointType, new XiaoHaoCallBack(activity,driverPhone));

	}
	/**
	 * Holds the activity and the fallback number; success, error and failure all end in
	 * call(driverPhone), so the dialer always opens.
	 */
	static class XiaoHaoCallBack extends CallbackHandler{
		private BaseActivity activity;
		private String driverPhone;

		public XiaoHaoCallBack(BaseActivity mActivity, String driver){
			this.activity=mActivity;
			this.driverPhone=driver;
		}

		@Override
		public void onSuccess(JSONObject data) {
			super.onSuccess(data);
			activity.removeProgressDialog();
			Log.e("-----ALiXiaoHao","查阿里小号data:"+data.toString());
			try {
				// The number is replaced only when customerPhone equals the stored user's phone
				// and xiaohao is present and non-empty; otherwise the original driverPhone is
				// dialed.
				if(data.has("customerPhone")&&activity.getDBHelper().getUser().getPhone().equals(data.getString("customerPhone"))&&data.has("xiaohao")&&!TextUtils.isEmpty(data.getString("xiaohao"))){
					driverPhone=data.getString("xiaohao");

					Log.e("-----ALiXiaoHao","查阿里小号:"+driverPhone);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Placed outside the try block, so a JSONException still leads to dialing.
			call(driverPhone, activity);
		}

		@Override
		public void onError(int ret, String msg) {
			super.onError(ret, msg);
			Log.e("-----ALiXiaoHao","onError:"+msg);
			activity.removeProgressDialog();
			call(driverPhone, activity);
		}

		@Override
		public void onFailure(Throwable error) {
			super.onFailure(error);
			activity.removeProgressDialog();
			Log.e("-----ALiXiaoHao","onFailure:"+error.getMessage());
			call(driverPhone, activity);
		}
	}

	/**
	 * 海外拨打电话
	 * @param number
	 * @param context
	 */
	public static void callOversea(String number, Context context) {
		// Left-pads the part before the first "-" with zeros to three characters and keeps the
		// dash. For example, "86-138..." becomes "086-138..." and "1-555" becomes "001-555". A
		// prefix of three or more characters gives zeroNum of zero or less, so the loop adds
		// nothing.
		if(number.contains("-")){
			int zeroNum=3-number.split("-")[0].length();
			StringBuilder sb=new StringBuilder();
			for(int i=0;i<zeroNum;i++){
				sb.append("0");
			}
			sb.append(number);
			number=sb.toString();
		}

		Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
		callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(callIntent);
	}

	/**
	 * 设置RatingBar属性
	 * 
	 * @param view
	 * @param context
	 * @param id
	 */
	public static void setRatingBarParams(View view, Context context, int id) {
		try {
			// Decodes the whole bitmap only to read its height. A null bitmap or layout params
			// that are not LinearLayout.LayoutParams throw and are caught below.
			Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), id);

			int scroeHeight = bmp.getHeight();

			if (scroeHeight != 0) {

				LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) view.getLayoutParams();

				llp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
				llp.height = scroeHeight;

				view.setLayoutParams(llp);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 再项目中添加如下代码进行百度地图，高德地图进行区分 <br \>
	 * <queries> <br \>
	 * <package android:name="com.autonavi.minimap" /> // 高德地图包名<br \>
	 * <package android:name="com.baidu.BaiduMap" /> // 百度地图包名<br \>
	 * </queries> <br \>
	 */
	public static boolean baiMapAppInstalled(Context context, String pkg) {
		// NameNotFoundException leaves packageInfo null, so the method returns false.
		PackageInfo packageInfo = null;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(pkg, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return packageInfo != null;

	}
	
	
	
	public static boolean checkWxPayEnable(Context context) {
		boolean result = false;
		// Shows a toast for each failing case. It returns true only when WeChat is installed and
		// its supported API level is at least PAY_SUPPORTED_SDK_INT.
		IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);
		if (!msgApi.isWXAppInstalled()) {
			ToastUtils.error("微信没有安装");
		} else if (msgApi.getWXAppSupportAPI() < com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT) {
			ToastUtils.error("微信版本太低不能支付");
		} else {
			result = true;
		}
		return result;
	}
	
	/**
	 * Checks only the process whose name equals the package name. It returns true when that
	 * process is found with importance other than IMPORTANCE_FOREGROUND, and false when it is not
	 * found or the list is null.
	 */
	public static boolean isBackground(Context context) {
        boolean result = false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        for (int i=0 ;appProcesses != null&&i<appProcesses.size();i++) {
            ActivityManager.RunningAppProcessInfo appProcess = appProcesses.get(i);
            if (appProcess.processName.equals(context.getPackageName())) {
                if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    result = true;
                }
                break;
            }
        }
        return result;
    }
	/**
	 * Does nothing when the service is found running; otherwise it calls stopService before
	 * startService with the same intent.
	 */
	public static  void checkService(Context context, Class mService) {
		if (!AndyUtils.isServiceRunning(context, mService.getName())) {
			Intent intent = new Intent(context, mService);
			context.stopService(intent);
			context.startService(intent);
		}
	}


	public static boolean isServiceRunning(Context context, String ServiceName) {
		if (TextUtils.isEmpty(ServiceName)) {
			return false;
		}
		ActivityManager myManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Integer.MAX_VALUE asks for all running services; each is compared by fully qualified
		// class name, matching mService.getName().
		List<ActivityManager.RunningServiceInfo> runningService = myManager.getRunningServices(Integer.MAX_VALUE);
		if(runningService != null && runningService.size() > 0) {
			for (ActivityManager.RunningServiceInfo serviceInfo : runningService) {
				if (serviceInfo.service.getClassName().toString().equals(ServiceName)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Reads the global "don't keep activities" developer setting; below API 17 the value stays 0,
	 * so the result is false.
	 */
	public static boolean checkAlwaysFinishActivity(ContextWrapper contextWrapper){
		// 这种方法可以判断
		int value = 0;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			value = Settings.Global.getInt(contextWrapper.getContentResolver(), Settings.Global.ALWAYS_FINISH_ACTIVITIES, 0);
		}
		return value == 1 ? true : false;
	}

	/**
	 * Same check as the ContextWrapper overload, but when the setting is on it shows a dialog
	 * offering to open settings.
	 */
	public static void checkAlwaysFinishActivity(final BaseActivity activity) {
		// 这种方法可以判断
		int value = 0;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			value = Settings.Global.getInt(activity.getContentResolver(), Settings.Global.ALWAYS_FINISH_ACTIVITIES, 0);
		}
		if(value==1) {
			activity.showDialog(activity.getString(R.string.text_tishi), "由于您已开启'不保留活动',导致部分功能无法正常使用.我们建议您点击'设置'按钮,在'开发者选项'中关闭'不保留活动'功能.", 0, true, activity.getString(R.string.action_settings),
					activity.getString(R.string.cancel), new SweetAlertDialog.OnSweetClickListener() {
						@Override
						public void onClick(SweetAlertDialog sweetAlertDialog) {
							try {
								// Tries the developer-options screen first and falls back to
								// general settings if no activity handles it; other exceptions are
								// only printed, and the dialog is dismissed in every case.
								Intent intent = new Intent("android.settings.APPLICATION_DEVELOPMENT_SETTINGS");
								activity.startActivity(intent);
							} catch (ActivityNotFoundException e) {
								Intent intent = new Intent(Settings.ACTION_SETTINGS);
								activity.startActivity(intent);
							} catch (Exception e) {
								e.printStackTrace();
							}
							sweetAlertDialog.dismissWithAnimation();
						}
					}, new SweetAlertDialog.OnSweetClickListener() {
						@Override
						public void onClick(SweetAlertDialog sweetAlertDialog) {
							sweetAlertDialog.dismissWithAnimation();
						}
					});
		}
	}

}
