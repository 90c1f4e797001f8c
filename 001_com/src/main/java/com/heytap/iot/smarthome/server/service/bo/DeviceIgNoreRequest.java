/*
 * Request body holding a single list of DeviceRequestBo entries.
 */
package com.heytap.iot.smarthome.server.service.bo;

import java.util.ArrayList;
import java.util.List;

public class DeviceIgNoreRequest {
    /**
     * Begins as an empty list rather than null, so callers can add to it directly.
     */
    private List<DeviceRequestBo> listDevices = new ArrayList();

    public List<DeviceRequestBo> getListDevices() {
        return this.listDevices;
    }

    public void setListDevices(List<DeviceRequestBo> listDevices) {
        this.listDevices = listDevices;
    }
}
