/*
 * Holds a home id and room ids, starting with an empty list rather than null, so getRoomIds
 * returns a usable list before any set.
 */
package com.heytap.smarthome.network.application.bo.request.room;

import java.util.ArrayList;
import java.util.List;

public class RoomSortRequest {
    private String homeId;
    private List<String> roomIds = new ArrayList<>();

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
        // Empties the currently held list before switching to the new reference, so a list passed
        // in an earlier call is cleared for its caller too.
        this.roomIds.clear();
        this.roomIds = roomIds;
    }
}
