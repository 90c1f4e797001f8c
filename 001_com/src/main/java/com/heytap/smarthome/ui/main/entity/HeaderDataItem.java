/*
 * Row model for a header list: itemType picks one of three layouts (empty add-device, add-device
 * or normal), and dto holds the device result paired with the row.
 */
package com.heytap.smarthome.ui.main.entity;

import com.heytap.iot.smarthome.server.service.bo.DeviceListAndStatusResult;

public class HeaderDataItem {
    public static final int ITEM_TYPE_ADD_DEVICE_EMPTY = 0;
    public static final int ITEM_TYPE_ADD_DEVICE = 1;
    public static final int ITEM_TYPE_NORMAL = 2;
    public DeviceListAndStatusResult dto;
    public int itemType;

    public DeviceListAndStatusResult getDto() {
        return dto;
    }

    public int getItemType() {
        return itemType;
    }

    public void setDto(DeviceListAndStatusResult dto) {
        this.dto = dto;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
