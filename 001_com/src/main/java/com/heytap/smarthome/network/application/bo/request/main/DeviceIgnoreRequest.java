/*
 * Wraps a list of DeviceIgnoreRequestBo entries in a single request object with a getter, a setter
 * and a toString.
 */
package com.heytap.smarthome.network.application.bo.request.main;

import com.heytap.smarthome.network.application.bo.entity.main.DeviceIgnoreRequestBo;

import java.util.List;

public class DeviceIgnoreRequest {
    private List<DeviceIgnoreRequestBo> ignoreRequestBos;

    public List<DeviceIgnoreRequestBo> getIgnoreRequestBos() {
        return this.ignoreRequestBos;
    }

    public void setIgnoreRequestBos(List<DeviceIgnoreRequestBo> ignoreRequestBos) {
        this.ignoreRequestBos = ignoreRequestBos;
    }

    /**
     * Prints the list through its own toString, so how each entry reads depends on
     * DeviceIgnoreRequestBo. A null list prints as "null".
     */
    public String toString() {
        return "DeviceIgnoreRequest{ignoreRequestBos=" + this.ignoreRequestBos + '}';
    }
}
