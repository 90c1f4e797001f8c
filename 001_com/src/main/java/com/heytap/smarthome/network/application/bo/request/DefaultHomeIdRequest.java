package com.heytap.smarthome.network.application.bo.request;

import java.io.Serializable;

/**
 * A request body that names the home it is about.
 */
public class DefaultHomeIdRequest implements Serializable {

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
}
