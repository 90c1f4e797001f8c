/*
 * Row model that holds up to two device results side by side, left and right, together with an
 * item type. Fields are public and also have accessors, so callers may set them either way.
 */
package com.heytap.smarthome.ui.main.entity;

import com.heytap.iot.smarthome.server.service.bo.DeviceListAndStatusResult;

public class ListDataItem {
    /**
     * Item type codes. Because an int field defaults to 0, a new item counts as ITEM_TYPE_NORMAL
     * until setItemType is called.
     */
    public static final int ITEM_TYPE_NORMAL = 0;
    public static final int ITEM_TYPE_SETTING_RIGHT = 1;
    public static final int ITEM_TYPE_SETTING_LEFT = 2;
    public DeviceListAndStatusResult leftDto;//左边Item
    public DeviceListAndStatusResult rightDto;//右边Item
    public int itemType;//类型

    public int getItemType() {
        return itemType;
    }

    public DeviceListAndStatusResult getLeftDto() {
        return leftDto;
    }

    public DeviceListAndStatusResult getRightDto() {
        return rightDto;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setLeftDto(DeviceListAndStatusResult dto) {
        this.leftDto = dto;
    }

    public void setRightDto(DeviceListAndStatusResult dto) {
        this.rightDto = dto;
    }
}
