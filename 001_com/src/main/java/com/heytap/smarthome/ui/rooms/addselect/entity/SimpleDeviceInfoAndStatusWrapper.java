/*
 * Extends DeviceListWrapper with one extra slot that holds a SimpleDeviceListResponse, set and
 * read through plain accessors, so the wrapper carries that response next to whatever the parent
 * holds.
 */
package com.heytap.smarthome.ui.rooms.addselect.entity;

import com.heytap.smarthome.network.application.bo.response.room.SimpleDeviceListResponse;
import com.heytap.smarthome.ui.main.entity.DeviceListWrapper;

public class SimpleDeviceInfoAndStatusWrapper extends DeviceListWrapper {

    private SimpleDeviceListResponse simleDeviceInfo;

    public SimpleDeviceListResponse getSimleDeviceInfo() {
        return simleDeviceInfo;
    }

    public void setSimleDeviceInfo(SimpleDeviceListResponse simleDeviceInfo) {
        this.simleDeviceInfo = simleDeviceInfo;
    }
}
