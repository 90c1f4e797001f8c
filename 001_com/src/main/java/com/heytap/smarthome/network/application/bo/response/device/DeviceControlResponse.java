/*
 * Carries a single boolean result on top of BaseResponse.
 */
package com.heytap.smarthome.network.application.bo.response.device;

import com.heytap.smarthome.net.basic.bo.BaseResponse;

public class DeviceControlResponse extends BaseResponse {
    /**
     * This field is package-private and reads false until setData is called.
     */
    boolean data;

    public boolean getData() {
        return this.data;
    }

    public void setData(boolean data) {
        this.data = data;
    }
}
