/*
 * Request carrying just a home id and a user ssoid, with no base class besides Object and no
 * validation of either value.
 */
package com.heytap.iot.smarthome.server.service.bo.group;

public class HomeFamilyInviteCancelRequest {
    private String homeId;
    private String ssoid;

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
