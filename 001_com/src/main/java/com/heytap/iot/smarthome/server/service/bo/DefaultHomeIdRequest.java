package com.heytap.iot.smarthome.server.service.bo;

/**
 * A request about one home (its id).
 */
public class DefaultHomeIdRequest extends BaseNetRequest {

    private String homeId;

    public String getHomeId() {
        return homeId;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }
}
