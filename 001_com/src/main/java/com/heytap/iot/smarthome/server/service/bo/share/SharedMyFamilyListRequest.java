/*
 * A mutable, serializable holder for a device ID and a manufacture code, used as a request to list
 * families. It has no checks, so either field may stay null.
 */
package com.heytap.iot.smarthome.server.service.bo.share;

import java.io.Serializable;

public class SharedMyFamilyListRequest implements Serializable {

    private String deviceId;

    private String manufactureCode;

    public String getDeviceId() {
        return deviceId;
    }

    public String getManufactureCode() {
        return manufactureCode;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setManufactureCode(String manufactureCode) {
        this.manufactureCode = manufactureCode;
    }
}
