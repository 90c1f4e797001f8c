package com.heytap.smarthome.network.application.bo.request.group;

/**
 * Confirms the user has seen that a home was removed.
 */
public class HomeRemovedConfirmRequest {

    /**
     * The only field; names the removed home being confirmed.
     */
    private String homeId;

    public String getHomeId() {
        return homeId;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    @Override
    public String toString() {
        return "HomeRemovedConfirmRequest{" + "homeId=" + homeId + "}";
    }
}
