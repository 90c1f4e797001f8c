/*
 * Request identifying a home by its id together with an owner ssoid. It does not extend the common
 * network request and has no other fields.
 */
package com.heytap.iot.smarthome.server.service.bo.group;

public class HomeDetailRequest {
    private String homeId;
    private String ownerSsoid;

    public String getHomeId() {
        return homeId;
    }

    public String getOwnerSsoid() {
        return ownerSsoid;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public void setOwnerSsoid(String ownerSsoid) {
        this.ownerSsoid = ownerSsoid;
    }
}
