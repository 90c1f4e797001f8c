package com.heytap.iot.smarthome.server.service.bo.gettoken;

/**
 * Asks an access token for an external client of the smart-home cloud.
 */
public class GetTokenExternalRequest {

    private String clientId;

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }
}
