/*
 * Pairs a home id with an ssoid in two string fields, each null until its setter runs.
 */
package com.heytap.smarthome.network.application.bo.request.group;

public class HomeFamilyRemoveRequest {
    private String homeId;
    private String ssoid;

    public String getHomeId() {
        return this.homeId;
    }

    public String getSsoid() {
        return this.ssoid;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public void setSsoid(String ssoid) {
        this.ssoid = ssoid;
    }

    /**
     * Only homeId is printed; ssoid never appears in the text, and the leading ", " is part of the
     * literal.
     */
    public String toString() {
        return "HomeFamilyRemoveRequest{, homeId='" + this.homeId + '\'' + '}';
    }
}
