package com.heytap.iot.smarthome.server.service.bo;

import java.io.Serializable;

/**
 * What every device answer of the cloud carries: the device's id.
 */
public class DeviceCommandResult implements Serializable {

    /**
     * Shared by every per-device request and result entry; subclasses add only their payload.
     */
    private String deviceId;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
