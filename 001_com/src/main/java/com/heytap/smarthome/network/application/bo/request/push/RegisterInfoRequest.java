package com.heytap.smarthome.network.application.bo.request.push;

/**
 * Tells the cloud the push register id of this phone.
 */
public class RegisterInfoRequest {

    /**
     * The only field; the phone's push register id.
     */
    private String registerId;

    public String getRegisterId() {
        return registerId;
    }

    public void setRegisterId(String registerId) {
        this.registerId = registerId;
    }

    @Override
    public String toString() {
        return "RegisterInfoRequest{" + "registerId=" + registerId + "}";
    }
}
