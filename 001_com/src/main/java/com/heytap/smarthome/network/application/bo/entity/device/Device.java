package com.heytap.smarthome.network.application.bo.entity.device;

import java.io.Serializable;

/**
 * A device as the cloud requests name it: its id.
 */
public class Device implements Serializable {
    private String deviceId;

    public String getDeviceId() {
        return this.deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
