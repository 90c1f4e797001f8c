/*
 * Response returning a list of DeviceBo entries; its only constructor takes that list, so it has
 * no no-argument constructor, and the reference is stored as passed.
 */
package com.heytap.iot.smarthome.server.service.bo.group;

import com.heytap.iot.smarthome.server.service.bo.AbstractResponse;

import java.util.List;

public class DevicePermissionListResponse extends AbstractResponse {
    private List<DeviceBo> deviceList;

    public DevicePermissionListResponse(List<DeviceBo> deviceList) {
        this.deviceList = deviceList;
    }

    public List<DeviceBo> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(List<DeviceBo> deviceList) {
        this.deviceList = deviceList;
    }

}
