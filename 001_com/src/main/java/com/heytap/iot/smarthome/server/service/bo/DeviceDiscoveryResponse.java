/*
 * Wraps a list of DeviceDiscoveryBo entries on top of AbstractResponse.
 */
package com.heytap.iot.smarthome.server.service.bo;

import java.util.List;

public class DeviceDiscoveryResponse extends AbstractResponse {
    private List<DeviceDiscoveryBo> deviceDiscoveryBos;

    public List<DeviceDiscoveryBo> getDeviceDiscoveryBos() {
        return this.deviceDiscoveryBos;
    }

    public void setDeviceDiscoveryBos(List<DeviceDiscoveryBo> deviceDiscoveryBos) {
        this.deviceDiscoveryBos = deviceDiscoveryBos;
    }

    /**
     * Prints only the list, each element through DeviceDiscoveryBo.toString. Parent fields are not
     * included, unlike in DeviceQuickAppInfoResponse.
     */
    public String toString() {
        return "DeviceDiscoveryResponse{deviceDiscoveryBos=" + this.deviceDiscoveryBos + '}';
    }
}
