// The template of the BuildConfig the build makes (build/buildconfig.sh): the build type comes from the
// Maven property build.type, "release" unless the dev profile (-Pdev) makes it "debug".
package cn.cytevex.app;

public final class BuildConfig {
  public static final boolean DEBUG = @DEBUG@;
  public static final String APPLICATION_ID = "cn.cytevex.app";
  public static final String BUILD_TYPE = "@BUILD_TYPE@";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 207;
  public static final String VERSION_NAME = "2.0.7";
  public static final String H5_VERSION = "v100";
  public static final Long BUILD_TIME = 1673420135801L;
  public static final String API_HEAD_VERSION = "v1.0.0";
  public static final String API_VERSION = "v1.0";
  public static final int APP_TYPE_CONFIG = 2;
  public static final boolean ENABLE_SIMULATE_GPS = false;
}
