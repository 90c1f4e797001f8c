package com.heytap.iot.smarthome.server.service.bo;

import java.util.List;

/**
 * Asks the status of the given devices of a home.
 */
public class DeviceListStatusRequest {

    private String homeId;
    private List<String> devices;

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public void setDevices(List<String> devices) {
        this.devices = devices;
    }
}
