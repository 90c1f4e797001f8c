/*
 * Pairs a RoomListResponse with one flag of its own, isSwipe, which tells whether the list may be
 * pulled down. Both values are read and written only through plain accessors.
 */
package com.heytap.smarthome.network.application.bo.entity.room;

import com.heytap.smarthome.network.application.bo.response.room.RoomListResponse;

/**
 * 服务器返回数据的包装类--增加了自己定义的字段
 *
 */
public class RoomListWrapper {

    private RoomListResponse roomListResponse;
    //true 表示能下拉，false表示不能下拉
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

    /**
     * The setter is named setSwipe but writes isSwipe. The field is false until it is set.
     */
    public void setSwipe(boolean swipe) {
        isSwipe = swipe;
    }
}
