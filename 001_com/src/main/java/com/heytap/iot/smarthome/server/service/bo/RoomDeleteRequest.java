/*
 * Request that names a home id and a list of room ids to delete. The list is held by reference and
 * may be null or empty, exactly as given.
 */
package com.heytap.iot.smarthome.server.service.bo;

import java.util.List;

public class RoomDeleteRequest {

    private String homeId;

    private List<String> roomIds;

    public String getHomeId() {
        return homeId;
    }

    public List<String> getRoomIds() {
        return roomIds;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public void setRoomIds(List<String> roomIds) {
        this.roomIds = roomIds;
    }
}
