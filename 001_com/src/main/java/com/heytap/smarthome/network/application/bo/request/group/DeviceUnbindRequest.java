package com.heytap.smarthome.network.application.bo.request.group;

import java.util.List;

/**
 * Unbinds devices (by id) from a home.
 */
public class DeviceUnbindRequest {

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
        return "DeviceUnbindRequest{" + "homeId=" + homeId + ", " + "devices=" + devices + "}";
    }
}
