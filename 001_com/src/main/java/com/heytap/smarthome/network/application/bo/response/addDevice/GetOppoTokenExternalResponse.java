package com.heytap.smarthome.network.application.bo.response.addDevice;

import com.heytap.smarthome.net.basic.bo.BaseResponse;

/**
 * The HeyTap account token for an external client.
 */
public class GetOppoTokenExternalResponse extends BaseResponse {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // toString shows only whether the token is present ("***" or "null"), so logging this
        // response never prints the token itself.
        return "GetOppoTokenExternalResponse{" + "data=" + (data == null ? "null" : "***") + "}" + super.toString();
    }
}
