/*
 * Holds a device list reply: a list of SimpleDeviceInfo entries plus an end flag, on top of what
 * BaseResponse carries. The accessors only store and return the values, and the list reference is
 * kept as given, so later changes to the caller's list show through.
 */
package com.heytap.smarthome.network.application.bo.response.room;

import com.heytap.smarthome.net.basic.bo.BaseResponse;
import com.heytap.smarthome.network.application.bo.entity.room.SimpleDeviceInfo;

import java.util.List;

public class SimpleDeviceListResponse extends BaseResponse {

    private boolean end;
    private List<SimpleDeviceInfo> devices;

    public List<SimpleDeviceInfo> getDevices() {
        return devices;
    }

    public boolean isEnd() {
        return end;
    }

    public void setDevices(List<SimpleDeviceInfo> devices) {
        this.devices = devices;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }


    /**
     * Appends BaseResponse's own toString after the closing brace, so logs show both parts.
     */
    @Override
    public String toString() {
        return "SimpleDeviceListResponse{" +
                "end=" + end +
                ", devices=" + devices +
                '}' + super.toString();
    }
}
