/*
 * Runs a Baidu LocationClient that reports a fix every span milliseconds, and copies each
 * successful fix (GPS, network or offline) into the UserLocation singleton, the stored city
 * preferences and a sticky EventLocation on the EventBus. A partial wake lock is held from
 * onCreate until onDestroy so the CPU keeps running for the callbacks. A repeating check task
 * reads the time and type of the latest callback every 15 seconds and restarts the client when
 * callbacks stop arriving or keep failing. A content observer on the allowed location providers
 * setting posts a GPSChangeEvent with the current GPS state whenever that setting changes.
 * EventBus events can stop the service or restart location when the app returns to the foreground.
 */
package cn.cytevex.app.commlib.service;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.location.LocationManager;
import android.os.IBinder;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.cytevex.app.commlib.AppConfig;
import cn.cytevex.app.commlib.base.BaseApplication;
import cn.cytevex.app.commlib.base.BaseService;
import cn.cytevex.app.commlib.event.EventAppToForeground;
import cn.cytevex.app.commlib.event.EventLocation;
import cn.cytevex.app.commlib.event.EventStopService;
import cn.cytevex.app.commlib.event.GPSChangeEvent;
import cn.cytevex.app.commlib.utils.EventUtil;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.app.commlib.utils.TimeUtil;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.cyritra.thread.RepeatTask;
import com.cyritra.thread.TimeoutThreadPoolExecutor;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class BDLocationService extends BaseService implements BDLocationListener {

  private static String TAG = BDLocationService.class.getSimpleName();

  LocationClient mLocClient;
  private TimeoutThreadPoolExecutor executor;

  private double latitude;
  private double longitude;
  private String cityCode;
  private String cityName;
  private String address;

  private String addressName;
  private String district;

  /**
   * Interval in ms given to setScanSpan; the check task also uses it, so a gap longer than span *
   * 3 (3000 ms at the default) counts as a missed round.
   */
  private int span = 1000;
  /**
   * Consecutive check rounds whose latest callback type was not a success type; at 4 the client is
   * restarted and the count reset.
   */
  private int mLocTypeErrorCount;
  /**
   * Consecutive check rounds that found no callback within span * 3; at 2 the client is restarted
   * and the count reset.
   */
  private int mLocationFailCount;
  /**
   * Wall-clock ms of the last callback, set even for null results. It starts at 0, so the first
   * check, which runs right after start, always sees a stale time and counts one failure.
   */
  private long latestLocationTime;
  private int latestLocationType;
  private PowerManager.WakeLock wakeLock = null;

  private LocationCheckTask locationCheckTask;

  /**
   * Constructed with no Handler, so onChange runs on whatever thread delivers the notification. It
   * re-reads the GPS provider state instead of trusting the change flag, so the event always
   * carries the current value.
   */
  private ContentObserver mGpsMonitor = new ContentObserver(null) {
    @Override
    public void onChange(boolean selfChange) {
      LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
      if (locationManager != null) {
        boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        EventUtil.sendEvent(new GPSChangeEvent(gpsEnabled));
        LogHelper.d("tag", "mGpsMonitor gpsEnabled:" + gpsEnabled);
      }
    }
  };

  @Override
  public void onCreate() {
    super.onCreate();
    LogHelper.info(TAG, "==============> onCreate <============== ");
    // Sticky registration delivers any EventStopService or EventAppToForeground already posted as
    // sticky right away.
    EventBus.getDefault().registerSticky(this);
    startLocation();// 定位SDK
    acquireWakeLock();
    // Started after startLocation so the first restartLoc from the check task finds a client to
    // restart.
    startLocationCheck();
    registerGPSChangeReceiver();
  }

  private void startLocation() {
    //定位初始化
    LocationClientOption option = new LocationClientOption();
    option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
    option.setCoorType("bd09ll");//可选，默认gcj02，设置返回的定位结果坐标系，如果配合百度地图使用，建议设置为bd09ll;
    option.setScanSpan(span);//可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
    option.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要
    option.setOpenGps(true);//可选，默认false,设置是否使用gps
    option.setLocationNotify(false);//可选，默认false，设置是否当gps有效时按照1S/1次频率输出GPS结果
    option.setIsNeedLocationDescribe(true);//可选，默认false，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”
    option.setIsNeedLocationPoiList(true);//可选，默认false，设置是否需要POI结果，可以在BDLocation.getPoiList里得到
    option.setIgnoreKillProcess(false);//可选，默认true，定位SDK内部是一个service，并放到了独立进程。设置是否在stop的时候杀死这个进程，默认杀死
    option.SetIgnoreCacheException(false);//可选，默认false，设置是否收集CRASH信息，默认收集
    // Simulated GPS results are accepted in every configuration except release, as reported by
    // AppConfig.
    option.setEnableSimulateGps(!AppConfig.getInstance().isConfigRelease());//可选，默认false，设置是否需要过滤GPS仿真结果，默认需要
    option.setNeedDeviceDirect(true);
    // The client lives until stopLocation nulls it; restartLoc checks for null because the check
    // task may still run after that.
    mLocClient = new LocationClient(this);
    mLocClient.registerLocationListener(this); //注册监听函数
    mLocClient.setLocOption(option);
    mLocClient.start();
  }

  private void acquireWakeLock() {
    // 电源管理对象
    PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
    if (pm != null) {
      // Acquired without a timeout, so the lock stays held until releaseWakeLock in onDestroy.
      wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, BDLocationService.class.getName());
      wakeLock.acquire();
    }
  }

  private void registerGPSChangeReceiver() {
    // notifyForDescendants is false, so only changes to this exact setting URI reach mGpsMonitor.
    getContentResolver().registerContentObserver(Settings.Secure.getUriFor(
            Settings.Secure.LOCATION_PROVIDERS_ALLOWED), false, mGpsMonitor);
  }

  @Override
  public void onReceiveLocation(BDLocation bdLocation) {

    // Stamped before the null check, so a null callback still counts as alive for the time check
    // while leaving latestLocationType unchanged.
    latestLocationTime = System.currentTimeMillis();

    if (bdLocation == null) {
      return;
    }

    latestLocationType = bdLocation.getLocType();

    // Only these three types are treated as a usable fix; any other type updates
    // latestLocationType and nothing else.
    if (bdLocation.getLocType() == BDLocation.TypeGpsLocation || bdLocation.getLocType() == BDLocation
            .TypeNetWorkLocation || bdLocation.getLocType() == BDLocation.TypeOffLineLocation) {
      latitude = bdLocation.getLatitude();
      longitude = bdLocation.getLongitude();
      cityCode = bdLocation.getCityCode();// 城市代码
      cityName = bdLocation.getCity();//获取城市
      address = bdLocation.getAddrStr();

      district = bdLocation.getDistrict();

      // Each replace removes every occurrence, not only a prefix: with country "C", province "P"
      // and city "X", the address "CPX Road 1" becomes " Road 1".
      if (address != null && bdLocation.getCountry() != null) {
        address = address.replace(bdLocation.getCountry(), "");
      }
      if (address != null && bdLocation.getProvince() != null) {
        address = address.replace(bdLocation.getProvince(), "");
      }
      if (address != null && bdLocation.getCity() != null) {
        address = address.replace(bdLocation.getCity(), "");
      }

      // addressName prefers the first POI name, then the semantic tag, then the trimmed address.
      if (bdLocation.getPoiList() != null && bdLocation.getPoiList().size() > 0) {
        addressName = bdLocation.getPoiList().get(0).getName();
      } else if (!TextUtils.isEmpty(bdLocation.getSemaAptag())) {
        addressName = bdLocation.getSemaAptag();
      } else {
        addressName = address;
      }

      // The city name and code are written only when the stored name differs, so a changed code
      // under the same city name is not saved.
      if (!getPreferenceHelper().getLocationCityName().equals(cityName)) {
        getPreferenceHelper().putLocationCityName(cityName);
        getPreferenceHelper().putLocationCityCode(cityCode);
      }

      //userLocation
      UserLocation.getInstance().setDistrict(district);
      UserLocation.getInstance().setLatitude(latitude);
      UserLocation.getInstance().setLongitude(longitude);
      UserLocation.getInstance().setCityName(cityName);
      UserLocation.getInstance().setCity(cityCode);
      UserLocation.getInstance().setAddressName(addressName);
      UserLocation.getInstance().setAddress(address);
      UserLocation.getInstance().setSpeed(bdLocation.getSpeed());
      UserLocation.getInstance().setDirection(bdLocation.getDirection());
      UserLocation.getInstance().setTime(bdLocation.getTime());
      UserLocation.getInstance().setLocType(bdLocation.getLocType());

      EventLocation eventLocation = new EventLocation();
      eventLocation.setLatitude(latitude);
      eventLocation.setLongitude(longitude);
      eventLocation.setDistrict(district);
      eventLocation.setCityCode(cityCode);
      eventLocation.setCityName(cityName);
      eventLocation.setBdLocation(bdLocation);
      // Sticky, so subscribers that register later still get the latest fix, including the full
      // BDLocation.
      EventBus.getDefault().postSticky(eventLocation);
    }
  }

  /**
   * 显示详细信息
   */
  private void logLocation(BDLocation location) {
    StringBuffer sb = new StringBuffer(256);
    sb.append("time : ");
    sb.append(location.getTime());
    sb.append("\nerror code : ");
    sb.append(location.getLocType());
    sb.append("\nlatitude : ");
    sb.append(location.getLatitude());
    sb.append("\nlontitude : ");
    sb.append(location.getLongitude());
    sb.append("\nradius : ");
    sb.append(location.getRadius());
    if (location.getLocType() == BDLocation.TypeGpsLocation) {
      sb.append("\nspeed : ");
      sb.append(location.getSpeed());
      sb.append("\nsatellite : ");
      sb.append(location.getSatelliteNumber());
      sb.append("\nheight : ");
      sb.append(location.getAltitude());
      sb.append("\ndirection : ");
      sb.append(location.getDirection());
      sb.append("\naddr : ");
      sb.append(location.getAddrStr());
      sb.append("\ndescribe : ");
      sb.append("gps定位成功");

    } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {

      sb.append("\naddr : ");
      sb.append(location.getAddrStr());
      //运营商信息
      sb.append("\noperationers : ");
      sb.append(location.getOperators());
      sb.append("\ndescribe : ");
      sb.append("网络定位成功");

    } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {

      sb.append("\ndescribe : ");
      sb.append("离线定位成功，离线定位结果也是有效的");
    } else if (location.getLocType() == BDLocation.TypeServerError) {
      sb.append("\ndescribe : ");
      sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
    } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
      sb.append("\ndescribe : ");
      sb.append("网络不同导致定位失败，请检查网络是否通畅");
    } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
      sb.append("\ndescribe : ");
      sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
    }

    sb.append("\nlocationdescribe : ");
    sb.append(location.getLocationDescribe());// 位置语义化信息
    List<Poi> list = location.getPoiList();// POI信息
    if (list != null) {
      sb.append("\npoilist size = : ");
      sb.append(list.size());
      for (Poi p : list) {
        sb.append("\npoi= : ");
        sb.append(p.getId() + " " + p.getName() + " " + p.getRank());
      }
    }

    LogHelper.info(BDLocationService.class, sb.toString());
  }

  /**
   * Returns an empty string when the input is valid. A zero on either axis counts as a missing
   * point, and the city check runs last, so (0.0, 5.0, "") yields "city information is null".
   */
  private String locationValidate(double latitude, double longitude, String cityCode) {
    String result = "";
    if (latitude == 0.0 || longitude == 0.0) {
      result = "GPS point is null";
    }
    if (TextUtils.isEmpty(cityCode)) {
      result = "city information is null";
    }
    return result;
  }

  @Nullable
  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    LogHelper.info(TAG, "==============> onDestroy <============== ");
    // Teardown mirrors onCreate: bus, client, wake lock, observer, then the check task.
    EventBus.getDefault().unregister(this);
    stopLocation();
    releaseWakeLock();
    unregisterGPSChangeReceiver();

    if (locationCheckTask != null) {
      locationCheckTask.cancel(true);
      // Nulled so a later startLocationCheck would create a fresh task instead of reusing a
      // cancelled one.
      locationCheckTask = null;
    }
  }

  /**
   * Watchdog run on the application's shared executor; it keeps two independent counters, one for
   * silence and one for unsuccessful fix types.
   */
  private class LocationCheckTask extends RepeatTask {

    public LocationCheckTask(TimeoutThreadPoolExecutor executor, long initDelay,
                             int repeatCount, long repeatedInerval, TimeUnit timeUnit) {
      super(executor, initDelay, repeatCount, repeatedInerval, timeUnit);
    }

    @Override
    public void run() {
      LogHelper.info(TAG, "==============> LocationCheckTask <============== ");
      long currentTime = System.currentTimeMillis();

      LogHelper.d(TAG, "上次定位回调时间: " + TimeUtil.formatTime(latestLocationTime)
              + ", 当前时间: " + TimeUtil.formatTime(currentTime));

      //1.1 依据时间来判断
      if (currentTime - latestLocationTime > span * 3) {
        LogHelper.info(TAG, "==============> mLocationFailCount++ <============== ");
        mLocationFailCount++;
        if (mLocationFailCount >= 2) {
          restartLoc();
          mLocationFailCount = 0;
          // Returning here keeps one round from also triggering the type-based restart.
          return;
        }
      } else {
        mLocationFailCount = 0;
      }

      //1.2 依据当前定位类型来判断
      if (latestLocationType == BDLocation.TypeGpsLocation
              || latestLocationType == BDLocation.TypeNetWorkLocation
              || latestLocationType == BDLocation.TypeOffLineLocation) {
        // Any success type clears the error run, so only four unsuccessful types in a row, one per
        // round, cause a restart.
        mLocTypeErrorCount = 0;
      } else {
        LogHelper.info(TAG, "==============> mLocTypeErrorCount++ <============== ");
        mLocTypeErrorCount++;
        if (mLocTypeErrorCount >= 4) {
          restartLoc();
          mLocTypeErrorCount = 0;
        }
      }
    }
  }

  private void startLocationCheck() {
    // The executor is fetched once, and the task is created only if absent, so repeated calls
    // never start a second watchdog.
    if (executor == null) {
      executor = BaseApplication.getInstance().getExecutor();
    }
    if (locationCheckTask == null) {
      // The first round runs at once, then every 15000 ms.
      locationCheckTask = new LocationCheckTask(executor, 0, -1, 15000, TimeUnit.MILLISECONDS);
      locationCheckTask.start();
    }
  }

  /**
   * Synchronized with stopLocation, because this is called from the executor thread and the main
   * thread while onDestroy may be stopping and nulling the client.
   */
  public synchronized void restartLoc() {
    LogHelper.info(TAG, "==============> restartLoc <============== ");
    if (mLocClient != null) {
      mLocClient.restart();
    }
  }

  private synchronized void stopLocation() {
    if (mLocClient != null) {
      mLocClient.stop();
    }
    // Nulled so any restartLoc that arrives later does nothing.
    mLocClient = null;
  }

  private void releaseWakeLock() {
    if (wakeLock != null) {
      wakeLock.release();
      wakeLock = null;
    }
  }

  private void unregisterGPSChangeReceiver() {
    getContentResolver().unregisterContentObserver(mGpsMonitor);
  }

  public void onEventMainThread(EventStopService event) {
    stopSelf();
    // Removing the sticky event keeps it from stopping a later instance, which registers for
    // sticky events on creation.
    EventBus.getDefault().removeStickyEvent(EventStopService.class);
  }

  public void onEventMainThread(EventAppToForeground event) {
    // The event is cleared through EventUtil before location is restarted.
    EventUtil.removeEvent(event);
    //重启定位
    restartLoc();
  }
}
