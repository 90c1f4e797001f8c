/*
 * Pairs a list of device events with a map of status properties, both built from nested types of
 * DeviceListAndStatusResult, on a BaseResponse subclass.
 */
package com.heytap.smarthome.network.application.bo.response.device;

import com.heytap.smarthome.net.basic.bo.BaseResponse;
import com.heytap.smarthome.network.application.bo.entity.device.DeviceListAndStatusResult;

import java.util.List;
import java.util.Map;

public class DeviceListStatusResponse extends BaseResponse {
    private List<DeviceListAndStatusResult.DeviceEvent> deviceEventList;
    /**
     * Each string key maps to its own list of status properties; the map is null until
     * setDeviceStatus is called, so lookups need a null check first.
     */
    private Map<String, List<DeviceListAndStatusResult.DeviceStatusProperty>> deviceStatus;

    public List<DeviceListAndStatusResult.DeviceEvent> getDeviceEventList() {
        return this.deviceEventList;
    }

    public Map<String, List<DeviceListAndStatusResult.DeviceStatusProperty>> getDeviceStatus() {
        return this.deviceStatus;
    }

    public void setDeviceEventList(List<DeviceListAndStatusResult.DeviceEvent> deviceEventList) {
        this.deviceEventList = deviceEventList;
    }

    public void setDeviceStatus(Map<String, List<DeviceListAndStatusResult.DeviceStatusProperty>> deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    @Override
    public String toString() {
        // Prints the status map before the event list and then appends the superclass text.
        return "DeviceListStatusResponse{deviceStatus=" + this.deviceStatus + "deviceEventList=" + this.deviceEventList + '}' + super.toString();
    }
}
