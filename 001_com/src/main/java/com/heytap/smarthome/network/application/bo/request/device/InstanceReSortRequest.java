/*
 * Serializable request carrying a list of device position entries. The list starts null, and
 * setDevices stores the given list by reference without copying it.
 */
package com.heytap.smarthome.network.application.bo.request.device;

import com.heytap.smarthome.network.application.bo.entity.device.DevicePositionInfo;

import java.io.Serializable;
import java.util.List;

public class InstanceReSortRequest implements Serializable {

    private List<DevicePositionInfo> devices;

    public List<DevicePositionInfo> getDevices() {
        return devices;
    }

    public void setDevices(List<DevicePositionInfo> devices) {
        this.devices = devices;
    }
}
