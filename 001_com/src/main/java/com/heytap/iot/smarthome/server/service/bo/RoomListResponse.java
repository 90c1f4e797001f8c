package com.heytap.iot.smarthome.server.service.bo;


import java.util.List;

/**
 * The rooms of a home.
 */
public class RoomListResponse extends BaseResponse {

    private List<RoomInfo> rooms;

    public List<RoomInfo> getRooms() {
        return rooms;
    }

    public void setRooms(List<RoomInfo> rooms) {
        this.rooms = rooms;
    }

    @Override
    public String toString() {
        // The list prints through List.toString, then the base response's fields follow.
        return "RoomListResponse{rooms=" + rooms + "}" + super.toString();
    }
}
