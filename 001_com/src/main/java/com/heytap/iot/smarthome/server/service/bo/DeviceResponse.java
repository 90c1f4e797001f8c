/*
 * Generic response that carries a list of device results of type T, bounded by
 * DeviceCommandResult, and a boolean end.
 */
package com.heytap.iot.smarthome.server.service.bo;

import java.util.List;

public class DeviceResponse<T extends DeviceCommandResult> extends AbstractResponse {

    private List<T> devices;

    /** 返回结果是否结束 */
    private boolean end;

    public List<T> getDevices() {
        return devices;
    }

    public boolean isEnd() {
        return end;
    }

    public void setDevices(List<T> devices) {
        this.devices = devices;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }

    @Override
    public String toString() {
        // Prints devices followed by the superclass text; end is not included.
        return "DeviceResponse{" + "devices=" + devices + "} " + super.toString();
    }
}
