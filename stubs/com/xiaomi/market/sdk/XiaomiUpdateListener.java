// Stand-in for the Xiaomi update SDK's XiaomiUpdateListener.
package com.xiaomi.market.sdk;

public interface XiaomiUpdateListener {
    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
