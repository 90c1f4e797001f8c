/*
 * Plain holder pairing a RoomListResponse with a swipe flag, with no logic of its own; the flag
 * stays false and the response null until their setters run.
 */
package com.heytap.smarthome.domain.net.entity;

import com.heytap.iot.smarthome.server.service.bo.RoomListResponse;

public class RoomListWrapper {

    private RoomListResponse roomListResponse;

    private boolean isSwipe;

    public RoomListResponse getRoomListResponse() {
        return roomListResponse;
    }

    public boolean isSwipe() {
        return isSwipe;
    }

    public void setRoomListResponse(RoomListResponse roomListResponse) {
        this.roomListResponse = roomListResponse;
    }

    public void setSwipe(boolean swipe) {
        isSwipe = swipe;
    }
}
