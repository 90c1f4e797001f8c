/*
 * Response that adds one batch of simple device entries and an end-of-list flag to the base
 * response; the device list has no initializer and stays null until setDevices is called.
 */
package com.heytap.iot.smarthome.server.service.bo;

import java.util.List;

public class SimpleDeviceListResponse extends AbstractResponse {

    private List<SimleDeviceInfo> devices;

    private boolean end;// 是否已经到结尾

    public List<SimleDeviceInfo> getDevices() {
        return devices;
    }

    public boolean isEnd() {
        return end;
    }

    public void setDevices(List<SimleDeviceInfo> devices) {
        this.devices = devices;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }

}
