/*
 * Carries a list of device results together with an end flag, extending BaseResponse.
 */
package com.heytap.smarthome.network.application.bo.response.device;

import com.heytap.smarthome.net.basic.bo.BaseResponse;
import com.heytap.smarthome.network.application.bo.entity.device.DeviceListAndStatusResult;

import java.util.List;

public class DeviceListAndStatusResponse extends BaseResponse {
    private List<DeviceListAndStatusResult> devices;
    /**
     * Reads false by default, and isEnd reports whatever value was last passed to setEnd.
     */
    private boolean end;

    public List<DeviceListAndStatusResult> getDevices() {
        return this.devices;
    }

    public boolean isEnd() {
        return this.end;
    }

    public void setDevices(List<DeviceListAndStatusResult> devices) {
        this.devices = devices;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }

    @Override
    public String toString() {
        // Concatenates the device list and the end flag directly and, unlike the other classes in
        // this package, leaves out the superclass toString.
        return "DeviceListAndStatusResponse{devices=" + this.devices + "end=" + this.end + '}';
    }
}
