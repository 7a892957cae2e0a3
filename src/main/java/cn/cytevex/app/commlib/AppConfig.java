/*
 * Holds process-wide build and environment settings in one lazily created instance. It also has
 * static constants naming four app type numbers and four build type strings. The constants are set
 * only by init, so init has to run before the comparison methods are used. The instance fields are
 * filled by setters and read back through getters. Build type is compared as a string and app type
 * as an int, and the two are checked independently.
 */
package cn.cytevex.app.commlib;

public class AppConfig {

    public static int DEV_APP_TYPE_CONFIG;
    public static int PREVIEW_APP_TYPE_CONFIG;
    public static int RELEASE_APP_TYPE_CONFIG;
    public static int PRERELEASE_APP_TYPE_CONFIG;
    public static String DEV_APP_TYPE_BUILD;
    public static String PREVIEW_APP_TYPE_BUILD;
    public static String RELEASE_APP_TYPE_BUILD;
    public static String PRERELEASE_APP_TYPE_BUILD;

    /**
     * Until this runs, the int constants are all 0 and the strings are null. In that state,
     * isBuildDev and isBuildRelease throw NullPointerException, and getAppTypeConfigString returns
     * "D" for a config of 0.
     */
    public static void init() {
        DEV_APP_TYPE_CONFIG = 0;
        PREVIEW_APP_TYPE_CONFIG = 1;
        RELEASE_APP_TYPE_CONFIG = 2;
        PRERELEASE_APP_TYPE_CONFIG = 3;

        DEV_APP_TYPE_BUILD = "debug";
        PREVIEW_APP_TYPE_BUILD = "preview";
        RELEASE_APP_TYPE_BUILD = "release";
        PRERELEASE_APP_TYPE_BUILD = "pre_release";
    }

    private String buildType;
    private boolean enableSimulateGps; // 是否允许模拟GPS，默认不允许
    private int appTypeConfig; // APP类型
    private String apiVersion; // 接口地址版本
    private String h5Version; // 默认H5版本号
    private String apiHeadVersion; // 接口头版本
    private long buildTime; // 编译日期


    private static AppConfig mInstance = null;

    private AppConfig() {
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; the setters are not
     * synchronized.
     */
    public static synchronized AppConfig getInstance() {
        if (null == mInstance) {
            mInstance = new AppConfig();
        }
        return mInstance;
    }

    public void setBuildType(String buildType) {
        this.buildType = buildType;
    }

    public String getBuildType() {
        return buildType;
    }

    public void setEnableSimulateGps(boolean enableSimulateGps) {
        this.enableSimulateGps = enableSimulateGps;
    }

    public boolean getEnableSimulateGps() {
        return this.enableSimulateGps;
    }

    public boolean isBuildDev() {
        return DEV_APP_TYPE_BUILD.equals(getBuildType());
    }

    public boolean isBuildRelease() {
        return RELEASE_APP_TYPE_BUILD.equals(getBuildType());
    }

    public void setBuildTime(long buildTime) {
        this.buildTime = buildTime;
    }

    public long getBuildTime() {
        return this.buildTime;
    }

    public void setAppTypeConfig(int appTypeConfig) {
        this.appTypeConfig = appTypeConfig;
    }

    public int getAppTypeConfig() {
        return this.appTypeConfig;
    }

    /**
     * Maps the app type number to a one-letter code. After init, 0 gives "D", 1 gives "T", 3 gives
     * "S" and 2 gives "P". Any other value, such as 7, also falls back to "P".
     */
    public String getAppTypeConfigString() {
        String appType = "P";
        if (appTypeConfig == DEV_APP_TYPE_CONFIG) {
            appType = "D";
        } else if (appTypeConfig == PREVIEW_APP_TYPE_CONFIG) {
            appType = "T";
        } else if (appTypeConfig == PRERELEASE_APP_TYPE_CONFIG) {
            appType = "S";
        } else if (appTypeConfig == RELEASE_APP_TYPE_CONFIG) {
            appType = "P";
        }
        return appType;
    }

    public boolean isConfigDev() {
        return (getAppTypeConfig() == DEV_APP_TYPE_CONFIG);
    }

    public boolean isConfigRelease() {
        return (getAppTypeConfig() == RELEASE_APP_TYPE_CONFIG);
    }

    public String getApiVersion() {
        return this.apiVersion;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    public String getH5Version() {
        return this.h5Version;
    }

    public void setH5Version(String h5Version) {
        this.h5Version = h5Version;
    }


    public String getApiHeadVersion() {
        return apiHeadVersion;
    }

    public void setApiHeadVersion(String apiHeadVersion) {
        this.apiHeadVersion = apiHeadVersion;
    }
}
