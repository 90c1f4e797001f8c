/*
 * Holds a reply on top of BaseResponse: a map from a string key to that key's list of status
 * properties, plus a list of device events. toString prints only the map and the parent's string,
 * not the event list.
 */
package com.heytap.iot.smarthome.server.service.bo;

import java.util.List;
import java.util.Map;

/**
 * 描述：设备的列表和状态接口返回消息
 */
public class DeviceListStatusResponse extends BaseResponse {
    private List<DeviceListAndStatusResult.DeviceEvent> deviceEventList;

    public Map<String, List<DeviceListAndStatusResult.DeviceStatusProperty>> getDeviceStatus() {
        return deviceStatus;
    }

    public void setDeviceStatus(Map<String, List<DeviceListAndStatusResult.DeviceStatusProperty>> deviceStatus) {
        this.deviceStatus = deviceStatus;
    }


    @Override
    public String toString() {
        return "DeviceListStatusResponse{" +
                "deviceStatus=" + deviceStatus +
                "}" + super.toString();
    }

    /**
     * Null until set; the getter returns the stored map itself.
     */
    private Map<String, List<DeviceListAndStatusResult.DeviceStatusProperty>> deviceStatus;

    public List<DeviceListAndStatusResult.DeviceEvent> getDeviceEventList() {
        return deviceEventList;
    }

    public void setDeviceEventList(List<DeviceListAndStatusResult.DeviceEvent> deviceEventList) {
        this.deviceEventList = deviceEventList;
    }


}
