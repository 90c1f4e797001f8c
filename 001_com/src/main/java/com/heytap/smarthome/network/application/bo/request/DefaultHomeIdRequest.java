package com.heytap.smarthome.network.application.bo.request;

import java.io.Serializable;

/**
 * Request body that names a home: {"homeId": ...}.
 */
public class DefaultHomeIdRequest implements Serializable {
    /**
     * SceneInvokeRequest extends this class and inherits homeId from here.
     */
    private String homeId;

    public DefaultHomeIdRequest() {
    }

    public DefaultHomeIdRequest(String homeId) {
        this.homeId = homeId;
    }

    public String getHomeId() {
        return homeId;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    @Override
    public String toString() {
        // Prints only homeId; subclass fields are not included.
        return "DefaultHomeIdRequest{homeId='" + homeId + "'}";
    }
}
