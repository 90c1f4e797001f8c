/*
 * Groups a completion flag with three lists: two lists of string ids and one list of RemainDevice
 * entries. Each list starts empty, and toString prints all four fields before the base text.
 */
package com.heytap.smarthome.network.application.bo.response.group;

import com.heytap.smarthome.net.basic.bo.BaseResponse;
import com.heytap.smarthome.network.application.bo.entity.RemainDevice;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RemainListResponse extends BaseResponse implements Serializable {

    /**
     * Defaults to false when never set. isEnd reports it.
     */
    private boolean end;

    /**
     * Each list starts empty, so its getter returns an empty list rather than null until a setter
     * stores something else. The getters return the stored reference itself.
     */
    private List<String> allIds = new ArrayList<>();

    private List<String> allDeviceIds = new ArrayList<>();

    private List<RemainDevice> devices = new ArrayList<>();

    public List<String> getAllDeviceIds() {
        return allDeviceIds;
    }

    public List<String> getAllIds() {
        return allIds;
    }

    public List<RemainDevice> getDevices() {
        return devices;
    }

    public boolean isEnd() {
        return end;
    }

    public void setAllDeviceIds(List<String> allDeviceIds) {
        this.allDeviceIds = allDeviceIds;
    }

    public void setAllIds(List<String> allIds) {
        this.allIds = allIds;
    }

    public void setDevices(List<RemainDevice> devices) {
        this.devices = devices;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }

    @Override
    public String toString() {
        return "RemainListResponse{" +
                "end=" + end +
                ", allIds=" + allIds +
                ", allDeviceIds=" + allDeviceIds +
                ", devices=" + devices +
                '}' + super.toString();
    }
}
