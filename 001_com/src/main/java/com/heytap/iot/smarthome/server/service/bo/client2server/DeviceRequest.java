package com.heytap.iot.smarthome.server.service.bo.client2server;

import com.heytap.iot.smarthome.server.service.bo.BaseNetRequest;

import java.util.List;

/**
 * A request about some devices of the client-to-server API: one entry (T) per device.
 */
public class DeviceRequest<T> extends BaseNetRequest {

    /**
     * One entry per device; T is the per-device entry, such as DeviceProperty for a status
     * request.
     */
    private List<T> devices;

    public List<T> getDevices() {
        return devices;
    }

    public void setDevices(List<T> devices) {
        this.devices = devices;
    }
}
