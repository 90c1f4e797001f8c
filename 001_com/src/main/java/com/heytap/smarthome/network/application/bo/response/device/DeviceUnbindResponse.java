package com.heytap.smarthome.network.application.bo.response.device;

import com.heytap.smarthome.net.basic.bo.BaseResponse;
import java.util.List;

/**
 * The devices that could not be unbound.
 */
public class DeviceUnbindResponse extends BaseResponse {

    /**
     * No initializer, so this is null rather than an empty list when never set; check it before
     * iterating.
     */
    private List<String> failedDevices;

    public List<String> getFailedDevices() {
        return failedDevices;
    }

    public void setFailedDevices(List<String> failedDevices) {
        this.failedDevices = failedDevices;
    }

    @Override
    public String toString() {
        return "DeviceUnbindResponse{" + "failedDevices=" + failedDevices + "}" + super.toString();
    }
}
