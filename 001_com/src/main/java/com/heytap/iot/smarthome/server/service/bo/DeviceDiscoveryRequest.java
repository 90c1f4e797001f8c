/*
 * Request body listing DeviceRequestBo entries to look up, plus an int ignoreType flag that
 * defaults to 0.
 */
package com.heytap.iot.smarthome.server.service.bo;

import java.util.ArrayList;
import java.util.List;

public class DeviceDiscoveryRequest {
    /**
     * Starts as an empty ArrayList, so callers can append through getDevices() without a null
     * check; setDevices can still replace it, even with null.
     */
    private List<DeviceRequestBo> devices = new ArrayList();
    private int ignoreType;

    public List<DeviceRequestBo> getDevices() {
        return this.devices;
    }

    public int getIgnoreType() {
        return this.ignoreType;
    }

    public void setDevices(List<DeviceRequestBo> devices) {
        this.devices = devices;
    }

    public void setIgnoreType(int ignoreType) {
        this.ignoreType = ignoreType;
    }
}
