/*
 * Mutable holder for the client version string; fastjson reads it through the getter when LogItem
 * builds the merged log JSON.
 */
package com.bralanor.tracker.loginfo;

public class LogAppClientInfo {
    private String clientVersion;

    public LogAppClientInfo(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }
}
