package com.heytap.iot.smarthome.server.service.bo;

/**
 * A new name for a room of a home.
 */
public class RoomRenameRequest {

    private String homeId;
    private String id;
    private String name;

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
