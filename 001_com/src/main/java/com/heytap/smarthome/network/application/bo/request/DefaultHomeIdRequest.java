package com.heytap.smarthome.network.application.bo.request;

/**
 * Request body that names a home: {"homeId": ...}.
 */
public class DefaultHomeIdRequest {
    private String homeId;

    public String getHomeId() {
        return homeId;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    @Override
    public String toString() {
        return "DefaultHomeIdRequest{homeId='" + homeId + "'}";
    }
}
