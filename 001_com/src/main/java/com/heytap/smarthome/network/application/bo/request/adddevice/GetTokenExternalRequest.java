package com.heytap.smarthome.network.application.bo.request.adddevice;

/**
 * Asks an access token for an external client of the smart-home cloud.
 */
public class GetTokenExternalRequest {

    /**
     * The only field; this request names the client and nothing else.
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
        return "GetTokenExternalRequest{" + "clientId=" + clientId + "}";
    }
}
