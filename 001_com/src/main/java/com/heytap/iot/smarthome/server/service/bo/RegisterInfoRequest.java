package com.heytap.iot.smarthome.server.service.bo;

/**
 * The push register id of this phone, for the cloud to push to.
 */
public class RegisterInfoRequest {

    private String registerId;

    public void setRegisterId(String registerId) {
        this.registerId = registerId;
    }
}
