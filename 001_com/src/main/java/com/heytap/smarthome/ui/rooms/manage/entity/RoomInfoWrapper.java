/*
 * Mutable list-item bean that pairs a RoomInfo with a position and a selection flag, offering only
 * getters and setters with no validation.
 */
package com.heytap.smarthome.ui.rooms.manage.entity;

import com.heytap.smarthome.basic.common.ListItemPositionBean;
import com.heytap.smarthome.network.application.bo.entity.room.RoomInfo;

public class RoomInfoWrapper extends ListItemPositionBean {
    private int position;
    private RoomInfo roomInfo;
    /**
     * False until setSelect is called.
     */
    private boolean isSelect;

    public int getPosition() {
        return position;
    }

    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setRoomInfo(RoomInfo roomInfo) {
        this.roomInfo = roomInfo;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
