/*
 * Mutable holder for the phone model and device key strings; fastjson serializes it through its
 * getters, and LogItem folds those fields into one flat log object.
 */
package com.bralanor.tracker.loginfo;

public class LogDeviceInfo {
    private String phoneModel;//手机型号
    private String deviceKey;//手机id

    public LogDeviceInfo(String phoneModel, String deviceKey) {
        this.phoneModel = phoneModel;
        this.deviceKey = deviceKey;
    }

    public String getPhoneModel() {
        return phoneModel;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public String getDeviceKey() {
        return deviceKey;
    }

    public void setDeviceKey(String deviceKey) {
        this.deviceKey = deviceKey;
    }
}
