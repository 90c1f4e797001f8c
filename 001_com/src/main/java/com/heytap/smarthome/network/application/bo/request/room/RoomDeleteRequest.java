/*
 * Names a home and a list of room ids, filled either through the two-argument constructor or
 * through setters after the no-argument one.
 */
package com.heytap.smarthome.network.application.bo.request.room;

import java.util.List;

public class RoomDeleteRequest {
    private String homeId;
    private List<String> roomIds;

    /**
     * Leaves both fields null, so setters must fill them before use.
     */
    public RoomDeleteRequest() {
    }

    public String getHomeId() {
        return this.homeId;
    }

    public List<String> getRoomIds() {
        return this.roomIds;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public void setRoomIds(List<String> roomIds) {
        this.roomIds = roomIds;
    }

    public RoomDeleteRequest(String homeId, List<String> roomIds) {
        this.homeId = homeId;
        // Keeps the caller's list reference, so later changes to that list show through
        // getRoomIds.
        this.roomIds = roomIds;
    }
}
