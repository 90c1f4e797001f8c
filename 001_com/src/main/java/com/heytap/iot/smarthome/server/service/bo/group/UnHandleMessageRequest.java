/*
 * Request object extending BaseNetRequest that carries an ssoid and a home id. The constructor
 * sets both together, and either may be replaced later.
 */
package com.heytap.iot.smarthome.server.service.bo.group;

import com.heytap.iot.smarthome.server.service.bo.BaseNetRequest;

public class UnHandleMessageRequest extends BaseNetRequest {

    private String ssoid;

    private String homeId;

    /**
     * Parameter order is ssoid then homeId; both are Strings, so a swapped call still compiles.
     */
    public UnHandleMessageRequest(String ssoid, String homeId) {
        this.ssoid = ssoid;
        this.homeId = homeId;
    }

    public String getHomeId() {
        return homeId;
    }

    public String getSsoid() {
        return ssoid;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public void setSsoid(String ssoid) {
        this.ssoid = ssoid;
    }
}
