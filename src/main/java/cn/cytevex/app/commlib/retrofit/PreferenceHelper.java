/*
 * Typed getters and setters over one SharedPreferences file, covering location, login state,
 * feature toggles, per-driver and per-order flags, and a cached driving route. Each getter
 * supplies its own default for a missing key, so that default decides what a fresh install or a
 * call after clear() sees. Some keys are built at call time by prefixing a driver ID or an order
 * ID, which gives one entry per ID. Instances keep no state beyond the preferences handle and two
 * fixed default numbers.
 */
package cn.cytevex.app.commlib.retrofit;

import android.content.Context;
import android.content.SharedPreferences;

import cn.cytevex.app.commlib.utils.BluetoothManager;

/**
 * All values live in the one private preferences file "cytevex". Every setter commits with apply(),
 * so later reads in this process see the value and the write to disk happens in the background.
 */
public class PreferenceHelper {

    /**
     * The string values below are the keys as stored; changing one leaves data saved under the old
     * text unread, while the Java constant names can be renamed freely.
     */
    private final static String APP_TYPE = "app_type";
    private final static String FIRST_INIT_BUS_CITY = "FIRST_INIT_BUS_CITY";
    private final String LOCATION_CITY_CODE = "location_city_code";
    private final String LOCATION_CITY_NAME = "location_city_name";
    private final String CHOOSE_CITY_NAME = "choose_city_name";
    private final String CHOOSE_DISTRICT = "choose_district";
    private final String USER_LAT = "userLat";
    private final String USER_LNG = "userLng";
    private final String NOT_SHOW_MSG = "not_show_msg";
    private final String NEW_ACT_ID = "new_act_id";
    private final String SHOWED_ACTS = "SHOWED_ACTS";
    private final String SPEECH_OPEN = "speech_open";
    private final static String DEBUG_TOGGLE = "debug_toggle";
    private final String CHUCK_OPEN = "chuck_open";
    private final String SHAKE_OPEN = "shake_open";
    private final String SINGLE_LOGIN_FLAG = "single_login_flag";
    private final String INVALID_LOGIN_TYPE = "invalid_login_type";
    private final String SHOW_LOGIN_DIALOG = "show_login_dialog";
    private final String FIRST_INIT_MENU_BUSINESS = "first_init_menu_business";
    private final String REFRESH_TOKEN_TIME = "refresh_token_time";
    private final static String BT_WAIT_TIME = "btWaitTime";
    private final static String CAPTURE_WALK_ORDER = "captureWalkOrder";
    private final static String CAPTURE_WALK_ORDER_CODE = "captureWalkOrderCode";
    private final String PREFS_VERSION = "prefs_version";
    private final String IS_OPEN_ALI_MIANMI = "is_open_ali_mianmi";
    private final String APP_STATUS = "app_status";
    private final String START_CITY = "start_city";
    private final String POLLING_PERIOD = "polling_period";
    private final String CUSTOMER_CHOOSE_TIME = "customer_choose_time";
    private final String CHOOSE_ENABLE = "choose_enable";
    /**
     * Defaults for getPollingPeriod (5) and getCustomerChooseTime (30) when nothing is stored;
     * they are only read, so every instance falls back to these same values.
     */
    private int pollingTime = 5;
    private int chooseTime = 30;

    /**
     * Opened once in the constructor and used by every getter and setter.
     */
    private SharedPreferences mAppPrefs;

    public PreferenceHelper(Context context) {
        // Every helper opens the same "cytevex" file, so a value written through one instance can be
        // read through another.
        mAppPrefs = context.getSharedPreferences("cytevex", Context.MODE_PRIVATE);
    }

    public void setAliStatus(boolean status) {
        mAppPrefs.edit().putBoolean(IS_OPEN_ALI_MIANMI, status).apply();
    }

    /**
     * Defaults to true, so a fresh install or a cleared file reports it as on until
     * setAliStatus(false) is called.
     */
    public boolean getAliStatus() {
        return mAppPrefs.getBoolean(IS_OPEN_ALI_MIANMI, true);
    }

    /**
     * 记录开始城市
     */
    public void setStartCity(String status) {
        mAppPrefs.edit().putString(START_CITY, status).apply();
    }

    /**
     * 获取开始城市
     */
    public String getStartCity() {
        // Returns an empty string, not null, when no start city has been saved.
        return mAppPrefs.getString(START_CITY, "");
    }

    /**
     * Removes every key in the file, including per-driver and per-order entries and the privacy
     * flag; afterwards each getter returns its own default, e.g. getFirstStart() gives true and
     * getPrivacyShow() gives false.
     */
    public void clear() {
        mAppPrefs.edit().clear().apply();
    }


    public void putLocationCityCode(String cityCode) {
        SharedPreferences.Editor editor = mAppPrefs.edit();
        editor.putString(LOCATION_CITY_CODE, cityCode);
        editor.apply();
    }

    public String getLocationCityCode() {
        return mAppPrefs.getString(LOCATION_CITY_CODE, "");
    }

    public void putLocationCityName(String cityCode) {
        SharedPreferences.Editor editor = mAppPrefs.edit();
        editor.putString(LOCATION_CITY_NAME, cityCode);
        editor.apply();
    }

    public String getLocationCityName() {
        return mAppPrefs.getString(LOCATION_CITY_NAME, "");
    }

    public void putChooseCityName(String cityCode) {
        SharedPreferences.Editor editor = mAppPrefs.edit();
        editor.putString(CHOOSE_CITY_NAME, cityCode);
        editor.apply();
    }

    public String getChooseCityName() {
        return mAppPrefs.getString(CHOOSE_CITY_NAME, "");
    }

    /**
     * 设置选择的区县
     */
    public void putChooseDistrict(String districtCode) {
        SharedPreferences.Editor editor = mAppPrefs.edit();
        editor.putString(CHOOSE_DISTRICT, districtCode);
        editor.apply();
    }

    /**
     * 获取选择的区县
     */
    public String getChooseDistrict() {
        return mAppPrefs.getString(CHOOSE_DISTRICT, "");
    }

    /**
     * The latitude is kept as text and defaults to null, unlike most string getters here that
     * default to "", so callers must check for null before parsing it.
     */
    public String getUserLat() {
        return mAppPrefs.getString(USER_LAT, null);
    }

    public void putUserLat(String lat) {
        SharedPreferences.Editor editor = mAppPrefs.edit();
        editor.putString(USER_LAT, lat);
        editor.apply();
    }

    /**
     * Same as the latitude: null when no longitude has been stored.
     */
    public String getUserLng() {
        return mAppPrefs.getString(USER_LNG, null);
    }

    public void putUserLng(String lng) {
        SharedPreferences.Editor editor = mAppPrefs.edit();
        editor.putString(USER_LNG, lng);
        editor.apply();
    }

    public void putNotShowMsg(boolean showMsg) {
        SharedPreferences.Editor editor = mAppPrefs.edit();
        editor.putBoolean(NOT_SHOW_MSG, showMsg);
        editor.apply();
    }

    /**
     * False when unset.
     */
    public boolean getNotShowMsg() {
        return mAppPrefs.getBoolean(NOT_SHOW_MSG, false);
    }

    public void putSpeechOpen(boolean isOpen) {
        SharedPreferences.Editor editor = mAppPrefs.edit();
        editor.putBoolean(SPEECH_OPEN, isOpen);
        editor.apply();
    }

    public boolean getSpeechOpen() {
        // Speech defaults to on when the key is missing.
        return mAppPrefs.getBoolean(SPEECH_OPEN, true);
    }

    public void putShakeOpen(boolean isOpen) {
        SharedPreferences.Editor editor = mAppPrefs.edit();
        editor.putBoolean(SHAKE_OPEN, isOpen);
        editor.apply();
    }

    public boolean getShakeOpen() {
        // True only when the stored flag is true and BluetoothManager.isBluetoothSupportForShake()
        // also returns true; the stored value itself is not changed, so a saved true can still
        // read as false.
        return mAppPrefs.getBoolean(SHAKE_OPEN, false)
                && BluetoothManager.isBluetoothSupportForShake();
    }

    public void putDebugOpenNum(int num) {
        SharedPreferences.Editor editor = mAppPrefs.edit();
        editor.putInt(DEBUG_TOGGLE, num);
        editor.apply();
    }

    public int getDebugOpenNum() {
        // 10 when no number has been stored.
        return mAppPrefs.getInt(DEBUG_TOGGLE, 10);
    }

    public void putChuckOpen(boolean isOpen) {
        SharedPreferences.Editor editor = mAppPrefs.edit();
        editor.putBoolean(CHUCK_OPEN, isOpen);
        editor.apply();
    }

    public boolean getChuckOpen() {
        return mAppPrefs.getBoolean(CHUCK_OPEN, false);
    }

    public void putFirstStart(boolean isFirst) {
        SharedPreferences.Editor editor = mAppPrefs.edit();
        editor.putBoolean("first_launch", isFirst);
        editor.apply();
    }

    /**
     * Declared as a boxed Boolean, but getBoolean always supplies the default true, so the result
     * is never null and unboxing it cannot throw.
     */
    public Boolean getFirstStart() {
        return mAppPrefs.getBoolean("first_launch", true);
    }

    public void putShowGuide(boolean isFirst) {
        SharedPreferences.Editor editor = mAppPrefs.edit();
        editor.putBoolean("show_guide", isFirst);
        editor.apply();
    }

    public Boolean getShowGuide() {
        return mAppPrefs.getBoolean("show_guide", false);
    }

    public void putInitMenuBusiness(boolean isFirst) {
        SharedPreferences.Editor editor = mAppPrefs.edit();
        editor.putBoolean("first_init_menu_business", isFirst);
        editor.apply();
    }

    public Boolean getInitMenuBusiness() {
        return mAppPrefs.getBoolean("first_init_menu_business", true);
    }

    public void putInitBusCity(boolean isFirst) {
        SharedPreferences.Editor editor = mAppPrefs.edit();
        editor.putBoolean(FIRST_INIT_BUS_CITY, isFirst);
        editor.apply();
    }

    public Boolean getInitBusCity() {
        // This literal is the same text as FIRST_INIT_BUS_CITY, which putInitBusCity writes, so
        // the read and the write hit one entry; the two must change together.
        return mAppPrefs.getBoolean("FIRST_INIT_BUS_CITY", true);
    }

    public Boolean isNeedShowShakeDialog() {
        // Like getShakeOpen: defaults to true until setNeedShowShakeDialog(false), and is true
        // only when the BluetoothManager check also passes.
        return mAppPrefs.getBoolean("first_show_shake", true)
                && BluetoothManager.isBluetoothSupportForShake();
    }

    public void setNeedShowShakeDialog(boolean show) {
        SharedPreferences.Editor editor = mAppPrefs.edit();
        editor.putBoolean("first_show_shake", show);
        editor.apply();
    }

    public int getNewActId() {
        // -1 means no id has been stored.
        return mAppPrefs.getInt(NEW_ACT_ID, -1);
    }

    public void putNewActId(int id) {
        mAppPrefs.edit().putInt(NEW_ACT_ID, id).apply();
    }

    public void putShowedActs(String activities) {
        mAppPrefs.edit().putString(SHOWED_ACTS, activities).apply();
    }

    public String getShowedActs() {
        // Kept as a single string whose format is chosen by the callers; empty when unset.
        return mAppPrefs.getString(SHOWED_ACTS, "");
    }

    public void needShowLoginDialog(boolean show) {
        mAppPrefs.edit().putBoolean(SHOW_LOGIN_DIALOG, show).apply();
    }

    public boolean getShowLoginDialog() {
        return mAppPrefs.getBoolean(SHOW_LOGIN_DIALOG, false);
    }

    public void putSingleLoginFlag(boolean fs, int type) {
        // The flag and the type go through separate editors, so each apply() commits one value on
        // its own.
        mAppPrefs.edit().putBoolean(SINGLE_LOGIN_FLAG, fs).apply();
        mAppPrefs.edit().putInt(INVALID_LOGIN_TYPE, type).apply();
    }

    public int getInvalidLoginType() {
        // 2 when no type has been stored.
        return mAppPrefs.getInt(INVALID_LOGIN_TYPE, 2);
    }

    private final String CHECK_LOGIN_CANCEL_COUNT = "check_login_cancel_count";

    public int getCheckLoginCancelCount() {
        // 0 when no count has been stored.
        return mAppPrefs.getInt(CHECK_LOGIN_CANCEL_COUNT, 0);
    }

    public void setCheckLoginCancelCount(int count) {
        mAppPrefs.edit().putInt(CHECK_LOGIN_CANCEL_COUNT, count).apply();
    }

    public boolean getSingleLoginFlag() {
        return mAppPrefs.getBoolean(SINGLE_LOGIN_FLAG, false);
    }

    public void putSaveTokenTime(long time) {
        SharedPreferences.Editor editor = mAppPrefs.edit();
        editor.putLong(REFRESH_TOKEN_TIME, time);
        editor.apply();
    }

    public long getSaveTokenTime() {
        // With no saved time the current clock is returned, so now minus this value is about zero
        // instead of the full time since the epoch.
        return mAppPrefs.getLong(REFRESH_TOKEN_TIME, System.currentTimeMillis());
    }

    public void putBtWaitTime(int second) {
        SharedPreferences.Editor editor = mAppPrefs.edit();
        editor.putInt(BT_WAIT_TIME, second);
        editor.apply();
    }

    public int getBtWaitTime() {
        // 20 when unset; the unit is whatever putBtWaitTime was given.
        return mAppPrefs.getInt(BT_WAIT_TIME, 20);
    }

    /**
     * 设置是否允许行程抓单
     */
    public void putCaptureWalkOrder(boolean waitWalkOrder) {
        SharedPreferences.Editor editor = mAppPrefs.edit();
        editor.putBoolean(CAPTURE_WALK_ORDER, waitWalkOrder);
        editor.apply();
    }

    public Boolean isCaptureWalkOrder() {
        // False unless putCaptureWalkOrder(true) has been called.
        return mAppPrefs.getBoolean(CAPTURE_WALK_ORDER, false);
    }

    public void putCaptureWalkOrderCode(String code) {
        SharedPreferences.Editor editor = mAppPrefs.edit();
        editor.putString(CAPTURE_WALK_ORDER_CODE, code);
        editor.apply();
    }

    public String getCaptureWalkOrderCode() {
        return mAppPrefs.getString(CAPTURE_WALK_ORDER_CODE, "");
    }

    public int getAppType() {
        // -1 when no type has been set.
        return mAppPrefs.getInt(APP_TYPE, -1);
    }

    public void setAppType(int appType) {
        mAppPrefs.edit().putInt(APP_TYPE, appType).apply();
    }

    public void setAppStatus(int appStatus) {
        mAppPrefs.edit().putInt(APP_STATUS, appStatus).apply();
    }

    public int getAppStatus() {
        // 0 when no status has been set.
        return mAppPrefs.getInt(APP_STATUS, 0);
    }

    public float getTaxiMaxDistance() {
        // -1 when no distance has been stored.
        return mAppPrefs.getFloat("taxiMaxDistance", -1);
    }

    public void setTaxiMaxDistance(float distance) {
        mAppPrefs.edit().putFloat("taxiMaxDistance", distance).apply();
    }

    public String getEcarCode() {
        return mAppPrefs.getString("edaijia", "");
    }

    public void putEcarCode(String code) {
        mAppPrefs.edit().putString("edaijia", code).apply();
    }

    public void setVersion(int version) {
        mAppPrefs.edit().putInt(PREFS_VERSION, version).apply();
    }

    public int getVersion() {
        // -1 when no version has ever been written.
        return mAppPrefs.getInt(PREFS_VERSION, -1);
    }

    public void setAirplaneExist(String driverId, boolean exist) {
        // The key is the driver ID followed by the suffix, e.g. driverId "42" gives
        // "42airplaneexist", so each driver has its own entry; a null driverId becomes the prefix
        // "null" through string concatenation.
        mAppPrefs.edit().putBoolean(driverId + "airplaneexist", exist).apply();
    }

    public boolean getAirplaneExist(String driverId) {
        return mAppPrefs.getBoolean(driverId + "airplaneexist", false);
    }

    public void setHighTrainExist(String driverId, boolean exist) {
        mAppPrefs.edit().putBoolean(driverId + "hightrainexist", exist).apply();
    }

    public boolean getHighTrainExist(String driverId) {
        return mAppPrefs.getBoolean(driverId + "hightrainexist", false);
    }

    public void setCharterExist(String driverId, boolean exist) {
        mAppPrefs.edit().putBoolean(driverId + "charterexist", exist).apply();
    }

    public boolean getCharterExist(String driverId) {
        return mAppPrefs.getBoolean(driverId + "charterexist", false);
    }

    public void setTripShareOrderId(long orderId) {
        // Marks the order by storing true under its ID plus "trip_share", e.g. 1001 gives
        // "1001trip_share"; no setter here writes false, so only clear() removes the mark.
        mAppPrefs.edit().putBoolean(orderId + "trip_share", true).apply();
    }

    public boolean getTripShareOrderId(long orderId) {
        // Returns whether setTripShareOrderId was called for this order, false otherwise.
        return mAppPrefs.getBoolean(orderId + "trip_share", false);
    }

    public void setUpGradeOrderId(long orderId) {
        // Same pattern as the trip-share mark, using the suffix "up_grade".
        mAppPrefs.edit().putBoolean(orderId + "up_grade", true).apply();
    }

    public boolean getUpGradeOrderId(long orderId) {
        return mAppPrefs.getBoolean(orderId + "up_grade", false);
    }

    public void setDrivingRoute(String route) {
        // Route, time and distance are three separate strings; writing one leaves the others
        // untouched, so callers that need a matching set must write all three.
        mAppPrefs.edit().putString("routeData", route).apply();
    }


    public String getDrivingRoute() {
        return mAppPrefs.getString("routeData", "");
    }

    public void setDrivingRouteTime(String time) {
        mAppPrefs.edit().putString("routeTime", time).apply();
    }

    public String getDrivingRouteTime() {
        return mAppPrefs.getString("routeTime", "");
    }

    public void setDrivingRouteDistance(String distance) {
        mAppPrefs.edit().putString("routeDistance", distance).apply();
    }

    public String getDrivingRouteDistance() {
        return mAppPrefs.getString("routeDistance", "");
    }

    public void setLastMessageTime(long messageTime) {
        mAppPrefs.edit().putLong("lastMessage", messageTime).apply();
    }

    public long getLastMessageTime() {
        // 0 when no message time has been stored.
        return mAppPrefs.getLong("lastMessage", 0);
    }

    public int getPollingPeriod() {
        // Falls back to pollingTime (5) when no period has been saved.
        return mAppPrefs.getInt(POLLING_PERIOD, pollingTime);
    }

    public void setPollingPeriod(int pollingPeriod) {
        SharedPreferences.Editor editor = mAppPrefs.edit();
        editor.putInt(POLLING_PERIOD, pollingPeriod);
        editor.apply();
    }

    public int getCustomerChooseTime() {
        // Falls back to chooseTime (30) when no value has been saved.
        return mAppPrefs.getInt(CUSTOMER_CHOOSE_TIME, chooseTime);
    }

    public void setCustomerChooseTime(int pollingPeriod) {
        SharedPreferences.Editor editor = mAppPrefs.edit();
        editor.putInt(CUSTOMER_CHOOSE_TIME, pollingPeriod);
        editor.apply();
    }

    public int getChooseEnable() {
        // 1 when unset.
        return mAppPrefs.getInt(CHOOSE_ENABLE, 1);
    }

    public void setChooseEnable(int chooseEnable) {
        SharedPreferences.Editor editor = mAppPrefs.edit();
        editor.putInt(CHOOSE_ENABLE, chooseEnable);
        editor.apply();
    }

    private static final String MANGO_TOKEN = "mangoToken";

    public String getMangoToken() {
        // Empty string when no token has been saved.
        return mAppPrefs.getString(MANGO_TOKEN, "");
    }

    public void setMangoToken(String mangoToken) {
        SharedPreferences.Editor editor = mAppPrefs.edit();
        editor.putString(MANGO_TOKEN, mangoToken);
        editor.apply();
    }

    public void setInterCitySearchGuide(boolean setted) {
        mAppPrefs.edit().putBoolean("inter_city_search_guide", setted).apply();
    }
    public boolean getInterCitySearchGuide() {
        // False until setInterCitySearchGuide(true); the map guide below works the same way.
        return mAppPrefs.getBoolean("inter_city_search_guide", false);
    }

    public void setInterCityMapGuide(boolean setted) {
        mAppPrefs.edit().putBoolean("inter_city_map_guide", setted).apply();
    }

    public boolean getInterCityMapGuide() {
        return mAppPrefs.getBoolean("inter_city_map_guide", false);
    }

    public boolean getPrivacyShow() {
        return mAppPrefs.getBoolean("privacy", false);
    }


    /**
     * Only ever stores true; clear() is the one way here to make getPrivacyShow() return false
     * again.
     */
    public void setPrivacyHasShow() {
        SharedPreferences.Editor editor = mAppPrefs.edit();
        editor.putBoolean("privacy", true);
        editor.apply();
    }

}
