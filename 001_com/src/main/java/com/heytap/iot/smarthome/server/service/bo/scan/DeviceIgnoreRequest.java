/*
 * Sends a list of DeviceIgnoreRequestBo entries in one request, on top of BaseNetRequest.
 */
package com.heytap.iot.smarthome.server.service.bo.scan;

import com.heytap.iot.smarthome.server.service.bo.BaseNetRequest;

import java.util.List;

public class DeviceIgnoreRequest extends BaseNetRequest {

    /**
     * 忽略请求列表
     */
    private List<DeviceIgnoreRequestBo> ignoreRequestBos;

    /**
     * Returns the list object itself, which is null until set, so changes made to it show up in
     * this request.
     */
    public List<DeviceIgnoreRequestBo> getIgnoreRequestBos() {
        return ignoreRequestBos;
    }

    public void setIgnoreRequestBos(List<DeviceIgnoreRequestBo> ignoreRequestBos) {
        this.ignoreRequestBos = ignoreRequestBos;
    }

    @Override
    public String toString() {
        return "DeviceIgnoreRequest{" +
                "ignoreRequestBos=" + ignoreRequestBos +
                '}';
    }
}
