/*
 * Bundles two lists for device discovery, discovered device entries and filtered request entries,
 * alongside whatever BaseResponse holds. Each list is stored and handed back by reference without
 * copying or null checks, so callers must handle a list that was never set.
 */
package com.heytap.smarthome.network.application.bo.response.addDevice;

import com.heytap.smarthome.net.basic.bo.BaseResponse;
import com.heytap.smarthome.network.application.bo.entity.addDevice.DeviceDiscoveryBo;
import com.heytap.smarthome.network.application.bo.entity.addDevice.DeviceDiscoveryFilteredReqBos;

import java.util.List;

/**
 * The data object for Discovery device.
 */
public class DeviceDiscoveryResponse extends BaseResponse {
    private List<DeviceDiscoveryBo> deviceDiscoveryBos;
    private List<DeviceDiscoveryFilteredReqBos> filteredReqBos;

    public List<DeviceDiscoveryBo> getDeviceDiscoveryBos() {
        return deviceDiscoveryBos;
    }

    public List<DeviceDiscoveryFilteredReqBos> getFilteredReqBos() {
        return filteredReqBos;
    }

    public void setDeviceDiscoveryBos(List<DeviceDiscoveryBo> deviceDiscoveryBos) {
        this.deviceDiscoveryBos = deviceDiscoveryBos;
    }

    public void setFilteredReqBos(List<DeviceDiscoveryFilteredReqBos> filteredReqBos) {
        this.filteredReqBos = filteredReqBos;
    }

    /**
     * Puts filteredReqBos after a comma with no space, then appends the parent's text after the
     * closing brace.
     */
    @Override
    public String toString() {
        return "DeviceDiscoveryResponse{" +
                "deviceDiscoveryBos=" + deviceDiscoveryBos +
                ",filteredReqBos=" + filteredReqBos +
                "}" + super.toString();
    }
}
