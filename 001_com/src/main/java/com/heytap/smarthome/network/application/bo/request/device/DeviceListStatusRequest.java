package com.heytap.smarthome.network.application.bo.request.device;

import java.util.List;

/**
 * Asks the status of some devices of a home.
 */
public class DeviceListStatusRequest {

    private String homeId;
    /**
     * Holds the caller's list itself, not a copy, so later changes to that list show up in the
     * request.
     */
    private List<String> devices;

    public String getHomeId() {
        return homeId;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public List<String> getDevices() {
        return devices;
    }

    public void setDevices(List<String> devices) {
        this.devices = devices;
    }

    @Override
    public String toString() {
        return "DeviceListStatusRequest{" + "homeId=" + homeId + ", " + "devices=" + devices + "}";
    }
}
