/*
 * Request body that lists devices to look up, along with three int and String settings, and has no
 * behaviour beyond getters and setters.
 */
package com.heytap.smarthome.network.application.bo.entity.addDevice;

import java.util.ArrayList;
import java.util.List;

public class DeviceDiscoveryRequest {
    /**
     * Starts as an empty mutable ArrayList, so getDevices is non-null and callers may add to it
     * directly. This lasts until setDevices replaces the list, which may store null.
     */
    private List<DeviceRequestBo> devices = new ArrayList<>();
    /**
     * Defaults to 1 rather than 0. ignoreType defaults to 0 and terminalSeries to null.
     */
    private int fromType = 1;
    private int ignoreType;
    private String terminalSeries;

    public List<DeviceRequestBo> getDevices() {
        return this.devices;
    }

    public int getFromType() {
        return this.fromType;
    }

    public int getIgnoreType() {
        return this.ignoreType;
    }

    public String getTerminalSeries() {
        return this.terminalSeries;
    }

    public void setDevices(List<DeviceRequestBo> devices) {
        this.devices = devices;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public void setIgnoreType(int ignoreType) {
        this.ignoreType = ignoreType;
    }

    public void setTerminalSeries(String terminalSeries) {
        this.terminalSeries = terminalSeries;
    }
}
