package com.heytap.iot.smarthome.server.service.bo;

/**
 * A device as the older cloud requests name it: its id.
 */
public class Device {
    /**
     * Null until set; no other field describes the device.
     */
    private String deviceId;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
