/*
 * Wraps one ExternPullDeviceData object in a BaseResponse subclass.
 */
package com.heytap.smarthome.network.application.bo.response.device;

import com.heytap.smarthome.net.basic.bo.BaseResponse;
import com.heytap.smarthome.network.application.bo.entity.device.ExternPullDeviceData;

public class ExternPullDeviceResponse extends BaseResponse {
    private ExternPullDeviceData data;

    public ExternPullDeviceData getData() {
        return this.data;
    }

    public void setData(ExternPullDeviceData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Prints the data object through its own toString and appends the superclass text after
        // the closing brace.
        return "ExternPullDeviceResponse{data=" + this.data + '}' + super.toString();
    }
}
