/*
 * Response that wraps one ExternPullDeviceData payload in a single data field, which stays null
 * until it is set.
 */
package com.heytap.iot.smarthome.server.service.bo;

import com.heytap.iot.smarthome.server.service.bo.auth.ExternPullDeviceData;

public class ExternPullDeviceResponse extends AbstractResponse {

    private ExternPullDeviceData data;

    public ExternPullDeviceData getData() {
        return data;
    }

    public void setData(ExternPullDeviceData data) {
        this.data = data;
    }
}
