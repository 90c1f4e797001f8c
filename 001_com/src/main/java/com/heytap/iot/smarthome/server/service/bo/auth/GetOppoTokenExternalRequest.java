package com.heytap.iot.smarthome.server.service.bo.auth;

/**
 * Asks the token of the user's HeyTap account for an external client (by its open id).
 */
public class GetOppoTokenExternalRequest {

    private String openId;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
