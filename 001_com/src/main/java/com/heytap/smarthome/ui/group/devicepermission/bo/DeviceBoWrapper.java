package com.heytap.smarthome.ui.group.devicepermission.bo;

import com.heytap.smarthome.network.application.bo.entity.device.DeviceBo;

/**
 * One row of the device permission list: a room title (101), a device (102) or a divider; a device row
 * knows whether the member may use it and its card background by place in its room (1 top, 2 middle,
 * 3 bottom, 4 alone).
 */
public class DeviceBoWrapper {
    private final int type;
    private final String title;
    private final DeviceBo deviceBo;
    /**
     * Starts false: a new device row is not allowed until set.
     */
    private boolean selected;
    /**
     * 0 until set, then 1 to 4 as in the class comment.
     */
    private int viewBackgroundType;

    /**
     * Type, title and device are fixed once built; only the selection and background type change
     * afterwards.
     */
    public DeviceBoWrapper(int type, String title, DeviceBo deviceBo) {
        this.type = type;
        this.title = title;
        this.deviceBo = deviceBo;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public DeviceBo getDeviceBo() {
        return deviceBo;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getViewBackgroundType() {
        return viewBackgroundType;
    }

    public void setViewBackgroundType(int viewBackgroundType) {
        this.viewBackgroundType = viewBackgroundType;
    }
}
