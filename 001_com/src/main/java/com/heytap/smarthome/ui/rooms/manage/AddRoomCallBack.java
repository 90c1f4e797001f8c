/*
 * One-method callback interface that implementers supply to trigger adding rooms.
 */
package com.heytap.smarthome.ui.rooms.manage;

public interface AddRoomCallBack {
    void doAddRooms();
}
