/*
 * Serializable holder of a single device id string, which has no setter.
 */
package cn.cytevex.app.commlib.models;

import java.io.Serializable;

public class BikeOrder implements Serializable {

    private String deviceId;

    public String getDeviceId() {
        return deviceId;
    }

}
