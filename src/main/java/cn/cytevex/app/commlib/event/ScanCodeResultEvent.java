/*
 * Event holding the device id read from a scanned code, null until set.
 */
package cn.cytevex.app.commlib.event;

public class ScanCodeResultEvent {

    private String deviceId;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

}
