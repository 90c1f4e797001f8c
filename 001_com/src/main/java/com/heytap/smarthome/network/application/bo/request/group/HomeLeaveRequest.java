/*
 * Holds a home id and an owner ssoid in two string fields, each null until set.
 */
package com.heytap.smarthome.network.application.bo.request.group;

public class HomeLeaveRequest {
    private String homeId;
    private String ownerSsoid;

    public String getHomeId() {
        return this.homeId;
    }

    public String getOwnerSsoid() {
        return this.ownerSsoid;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public void setOwnerSsoid(String ownerSsoid) {
        this.ownerSsoid = ownerSsoid;
    }

    /**
     * Only homeId appears in the text, and ownerSsoid is left out. Unlike several neighbouring
     * requests, this format has no stray comma after the brace.
     */
    public String toString() {
        return "HomeLeaveRequest{homeId='" + this.homeId + '\'' + '}';
    }
}
