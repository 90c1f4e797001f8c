package com.heytap.smarthome.network.application.bo.response.group;

import com.heytap.smarthome.net.basic.bo.BaseResponse;

/**
 * The id of a home the cloud made (e.g. on home/add).
 */
public class DefaultHomeIdResponse extends BaseResponse {

    private String homeId;

    public String getHomeId() {
        return homeId;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    @Override
    public String toString() {
        // Unlike the token responses, homeId is printed unmasked, followed by BaseResponse's own
        // toString.
        return "DefaultHomeIdResponse{" + "homeId=" + homeId + "}" + super.toString();
    }
}
