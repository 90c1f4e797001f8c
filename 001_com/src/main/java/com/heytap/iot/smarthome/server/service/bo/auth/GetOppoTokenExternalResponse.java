package com.heytap.iot.smarthome.server.service.bo.auth;

import com.heytap.iot.smarthome.server.service.bo.BaseResponse;

/**
 * The HeyTap account token for an external client.
 */
public class GetOppoTokenExternalResponse extends BaseResponse {

    /**
     * The token itself as a plain string, not wrapped in an object like TokenData.
     */
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
