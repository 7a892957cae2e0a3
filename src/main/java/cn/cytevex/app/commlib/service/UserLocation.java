/*
 * Keeps the latest known position, heading, speed, fix type and time, plus address and city
 * details, the pay status and the login flag, in one shared object reached through getInstance().
 * Other code writes these values through the setters, and the location and log tasks read them
 * back. Until a setter runs, the field defaults hold: latitude and longitude 0, the default adcode
 * and city id, and the Chinese display name of the default city. Fields are plain and
 * unsynchronized, so a reader on another thread may see a latitude and longitude from different
 * updates.
 */
package cn.cytevex.app.commlib.service;

/**
 * 用户位置
 */
public class UserLocation {

    private double mLatitude = 0;//纬度
    private double mLongitude = 0;
    private double speed = 0;//速度
    private float direction = 0;//方向
    private int locType = 0; //定位类型
    private String time; // 返回的定位时间

    private String mAdcode = "4201";//区域
    private String mDistrict = null;
    private String mAddressName = "";
    private String mAddress = "";
    private String mCity = "027"; //城市id
    private String mCityName = "武汉市"; //城市名称，中文城市名，前台显示

    private int mPayStatus = 0;//支付状态
    private boolean mLogin = false; //是否登录

    /**
     * getInstance() is synchronized, so only one shared instance is ever created through it; the
     * public constructor still allows separate instances, which the tasks never read.
     */
    private static volatile UserLocation uniqueInstance = null;

    public static synchronized UserLocation getInstance() {
        if (uniqueInstance == null) {
            uniqueInstance = new UserLocation();
        }
        return uniqueInstance;
    }

    public UserLocation() {
    }

    public int getPayStatus() {
        return mPayStatus;
    }

    public void setPayStatus(int mPayStatus) {
        this.mPayStatus = mPayStatus;
    }

    public boolean isLogin() {
        return mLogin;
    }

    public void setLogin(boolean login) {
        mLogin = login;
    }

    public String getCity() {
        return mCity;
    }

    public void setCity(String city) {
        mCity = city;
    }

    public String getCityName() {
        return mCityName;
    }

    public void setCityName(String cityName) {
        mCityName = cityName;
    }

    public String getAdcode() {
        return mAdcode;
    }

    public void setAdcode(String adcode) {
        mAdcode = adcode;
    }

    public String getDistrict() {
        return mDistrict;
    }

    public void setDistrict(String mDistrict) {
        this.mDistrict = mDistrict;
    }

    public String getAddressName() {
        return mAddressName;
    }

    public void setAddressName(String mAddressName) {
        this.mAddressName = mAddressName;
    }

    public String getAddress() {
        return mAddress;
    }

    public void setAddress(String mAddress) {
        this.mAddress = mAddress;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public void setLatitude(double mLatitude) {
        this.mLatitude = mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public void setLongitude(double mLongitude) {
        this.mLongitude = mLongitude;
    }

    /**
     * A latitude of exactly 0, which is the default before any setLatitude call, or
     * Double.MIN_VALUE (the smallest positive double) counts as no fix; longitude is not checked.
     * For example, latitude 30.5 returns true, and a fresh instance returns false.
     */
    public boolean isLocationSuccess() {
        return this.mLatitude != 0 && this.mLatitude != Double.MIN_VALUE;
    }

    public double getSpeed() {
        return speed;
    }

    /**
     * Mirrors the heading. Direction 90 gives 270, and direction 0 gives 360 rather than 0.
     */
    public float getRotate() {
        return 360 - direction;
    }

    public float getDirection() {
        return direction;
    }

    public String getTime() {
        return time;
    }

    public int getLocType() {
        return locType;
    }

    /**
     * Takes a float that is widened into the double field.
     */
    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setDirection(float direction) {
        this.direction = direction;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

}
