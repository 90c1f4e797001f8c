/*
 * Holds a client id and a manufacturer code as strings with plain accessors.
 */
package com.heytap.smarthome.network.application.bo.request.me;

public class AccountUnbindRequest {
    private String clientId;
    private String manufacturerCode;

    public String getClientId() {
        return this.clientId;
    }

    public String getManufacturerCode() {
        return this.manufacturerCode;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setManufacturerCode(String manufacturerCode) {
        this.manufacturerCode = manufacturerCode;
    }

    /**
     * The text is labelled DeviceUnBindRequest rather than with the class name, so a log search by
     * class name will not find it.
     */
    public String toString() {
        return "DeviceUnBindRequest{manufacturerCode='" + this.manufacturerCode + '\'' + ", clientId='" + this.clientId + '\'' + '}';
    }
}
