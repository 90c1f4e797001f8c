/*
 * Serializable row model for one task on a scene detail page. It holds a device icon resource id,
 * the device name and description, whether the device is present (isExited) and the action it
 * performs. The constructor sets all five fields, and the setters let a row be changed in place,
 * for example before it is passed along in an Intent extra.
 */
package com.heytap.smarthome.scene.data;

import java.io.Serializable;

/**
 * 场景执行任务的bean类
 */
public class SceneDetailTaskData implements Serializable {

    // 设备图标
    private int deviceIcon;
    // 设备名称
    private String deviceName;
    // 设备状态
    private String deviceDesc;
    // 设备存在的情况
    private boolean isExited;
    // 设备执行的动作
    private String actionName;

    /**
     * The arguments map one to one onto the fields in declaration order. No argument is checked,
     * so null strings are stored as given, and deviceIcon is an int id rather than a URL.
     */
    public SceneDetailTaskData(
            int deviceIcon,
            String deviceName,
            String deviceDesc,
            boolean isExited,
            String actionName) {
        this.deviceIcon = deviceIcon;
        this.deviceName = deviceName;
        this.deviceDesc = deviceDesc;
        this.isExited = isExited;
        this.actionName = actionName;
    }

    public String getActionName() {
        return actionName;
    }

    public String getDeviceDesc() {
        return deviceDesc;
    }

    public int getDeviceIcon() {
        return deviceIcon;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public boolean isExited() {
        return isExited;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public void setDeviceDesc(String deviceDesc) {
        this.deviceDesc = deviceDesc;
    }

    public void setDeviceIcon(int deviceIcon) {
        this.deviceIcon = deviceIcon;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setExited(boolean exited) {
        isExited = exited;
    }
}
