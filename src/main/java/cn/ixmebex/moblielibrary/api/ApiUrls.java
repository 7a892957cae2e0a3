/*
 * Builds request URLs by appending a path to one of two fixed base addresses, chosen on each call
 * from the static debugMode string.
 */
package cn.ixmebex.moblielibrary.api;

import cn.ixmebex.moblielibrary.common.EmptyUtils;

public class ApiUrls extends BaseApi {

    public static String debugMode = ""; // "T"：使用测试环境地址

    public static String buildUrl(String path) {
        return getBaseUrl() + path;
    }

    private static String getBaseUrl() {
        // Only the exact text "T" selects the first base; any other value selects the second.
        if (EmptyUtils.isNotBlank(debugMode) && debugMode.equals("T")) {
            return "http://192.168.9.99:8080/";
        } else {
            return "https://server.example:8443/";
        }
    }
}
