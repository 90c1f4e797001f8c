package com.heytap.iot.smarthome.server.service.bo.client2server;

/**
 * The home a device belongs to, as the client-to-server API names it.
 */
public class HomeInfo {

    /**
     * Getters only; deserialization fills these and leaves them null if absent.
     */
    private String homeId;
    private String homeName;

    public String getHomeId() {
        return homeId;
    }

    public String getHomeName() {
        return homeName;
    }
}
