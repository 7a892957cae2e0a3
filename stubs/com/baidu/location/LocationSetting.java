// Stand-in helper (no SDK counterpart): the place the location and search stand-ins report, from system properties.
package com.baidu.location;

public final class LocationSetting {
    public static double latitude() {
        return Double.parseDouble(System.getProperty("cytevex.location.lat", "39.915"));
    }

    public static double longitude() {
        return Double.parseDouble(System.getProperty("cytevex.location.lng", "116.404"));
    }

    public static String country() {
        return System.getProperty("cytevex.location.country", "中国");
    }

    public static String province() {
        return System.getProperty("cytevex.location.province", "北京市");
    }

    public static String city() {
        return System.getProperty("cytevex.location.city", "北京市");
    }

    /** The map SDK's city code. */
    public static String cityCode() {
        return System.getProperty("cytevex.location.cityCode", "131");
    }

    /** The administrative division code. */
    public static int adcode() {
        return Integer.parseInt(System.getProperty("cytevex.location.adcode", "110101"));
    }

    public static String district() {
        return System.getProperty("cytevex.location.district", "东城区");
    }

    public static String street() {
        return System.getProperty("cytevex.location.street", "东长安街");
    }

    public static String address() {
        return country() + province() + city() + district() + street();
    }
}
