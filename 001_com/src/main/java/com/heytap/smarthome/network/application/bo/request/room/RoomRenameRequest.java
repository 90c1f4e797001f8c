package com.heytap.smarthome.network.application.bo.request.room;

/**
 * Renames a room of a home.
 */
public class RoomRenameRequest {

    private String homeId;
    /**
     * id is the room's id; homeId names the home the room is in.
     */
    private String id;
    private String name;

    public String getHomeId() {
        return homeId;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "RoomRenameRequest{" + "homeId=" + homeId + ", " + "id=" + id + ", " + "name=" + name + "}";
    }
}
