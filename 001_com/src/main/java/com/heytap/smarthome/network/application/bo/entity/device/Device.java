package com.heytap.smarthome.network.application.bo.entity.device;

/**
 * A device as the cloud names it in requests: its id.
 */
public class Device {
    /**
     * Null until set.
     */
    private String deviceId;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
