/*
 * Response body whose payload is one boolean flag, read through isData and written through
 * setData, on top of the BaseResponse fields.
 */
package com.heytap.smarthome.network.application.bo.response.sensitive;

import com.heytap.smarthome.net.basic.bo.BaseResponse;

import java.io.Serializable;

public class SensitiveResponse extends BaseResponse implements Serializable {

    boolean data;

    public boolean isData() {
        return data;
    }

    public void setData(boolean data) {
        this.data = data;
    }
}
