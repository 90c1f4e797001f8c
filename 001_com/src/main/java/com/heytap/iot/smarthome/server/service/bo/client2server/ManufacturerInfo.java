package com.heytap.iot.smarthome.server.service.bo.client2server;

/**
 * A device maker, as the client-to-server API lists them.
 */
public class ManufacturerInfo {

    /**
     * Getters only; fields are null when the list entry omits them.
     */
    private String manufacturerCode;
    private String name;

    public String getManufacturerCode() {
        return manufacturerCode;
    }

    public String getName() {
        return name;
    }
}
