// Stand-in for the Xiaomi update SDK's UpdateResponse.
package com.xiaomi.market.sdk;

public class UpdateResponse {
    public long apkSize;
    public String updateLog;
    public String versionName;
}
