/*
 * Spaces room cards in a grid by passing the given space to GridSpaceItemDecoration unchanged.
 */
package com.heytap.smarthome.ui.main.widget;

import com.heytap.smarthome.ui.widget.GridSpaceItemDecoration;

/**
 * 文件名: RoomCardGridSpaceItemDecoration
 * 功能描述: 房间卡片间距
 */
public class RoomCardGridSpaceItemDecoration extends GridSpaceItemDecoration {

    public RoomCardGridSpaceItemDecoration(int space) {
        super(space);
    }
}
