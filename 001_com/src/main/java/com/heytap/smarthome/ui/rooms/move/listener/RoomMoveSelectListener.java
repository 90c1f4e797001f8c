package com.heytap.smarthome.ui.rooms.move.listener;

/**
 * 移动房间选择监听
 *
 */
public interface RoomMoveSelectListener {
    /**
     * 选择了一个默认的房间
     *
     */
    void doSelectNoGroup();

    /**
     * 选择了一个自定义的房间
     *
     */
    void doSelectGroup();
}
