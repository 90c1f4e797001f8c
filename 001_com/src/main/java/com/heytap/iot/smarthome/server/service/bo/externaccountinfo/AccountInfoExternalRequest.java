/*
 * Carries the manufacturer code and client id for an external account-info query. Both are plain
 * Strings set through setters, with no checks here.
 */
package com.heytap.iot.smarthome.server.service.bo.externaccountinfo;

public class AccountInfoExternalRequest {

    /**
     * 厂商标识
     */
    private String manufacturerCode;

    /**
     * clientId
     */
    private String clientId;

    public String getClientId() {
        return clientId;
    }

    public String getManufacturerCode() {
        return manufacturerCode;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setManufacturerCode(String manufacturerCode) {
        this.manufacturerCode = manufacturerCode;
    }
}
