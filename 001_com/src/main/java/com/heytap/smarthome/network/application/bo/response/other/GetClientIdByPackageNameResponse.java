package com.heytap.smarthome.network.application.bo.response.other;

import com.heytap.smarthome.net.basic.bo.BaseResponse;

/**
 * The cloud client id of a vendor's quick app.
 */
public class GetClientIdByPackageNameResponse extends BaseResponse {

    /**
     * Stays null when never set; toString prints it and then BaseResponse's own fields.
     */
    private String clientId;

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    @Override
    public String toString() {
        return "GetClientIdByPackageNameResponse{" + "clientId=" + clientId + "}" + super.toString();
    }
}
