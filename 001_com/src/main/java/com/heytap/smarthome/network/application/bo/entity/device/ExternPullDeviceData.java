/*
 * Groups a list of ExternPullDevice entries under one manufacturerCode; devices starts as an empty
 * ArrayList, so getDevices is non-null unless setDevices is given null, and it returns the field
 * itself.
 */
package com.heytap.smarthome.network.application.bo.entity.device;

import java.util.ArrayList;
import java.util.List;

public class ExternPullDeviceData {
    private List<ExternPullDevice> devices = new ArrayList();
    private String manufacturerCode;

    public List<ExternPullDevice> getDevices() {
        return this.devices;
    }

    public String getManufacturerCode() {
        return this.manufacturerCode;
    }

    public void setDevices(List<ExternPullDevice> devices) {
        this.devices = devices;
    }

    public void setManufacturerCode(String manufacturerCode) {
        this.manufacturerCode = manufacturerCode;
    }
}
