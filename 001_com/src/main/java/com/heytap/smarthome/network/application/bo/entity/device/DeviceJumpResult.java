/*
 * Describes one jump target for a device: a position and jumpType, a controlPath, the device id
 * and name, a pageType and a packageName, with toString printing all seven fields.
 */
package com.heytap.smarthome.network.application.bo.entity.device;

import java.io.Serializable;

public class DeviceJumpResult implements Serializable {
    private String controlPath;
    private String deviceId;
    private String deviceName;
    /**
     * jumpType and position are Integer, so null means unset, while pageType is an int that reads
     * 0 until set.
     */
    private Integer jumpType;
    private String packageName;
    private int pageType;
    private Integer position;

    public String getControlPath() {
        return this.controlPath;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getDeviceName() {
        return this.deviceName;
    }

    public Integer getJumpType() {
        return this.jumpType;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public int getPageType() {
        return this.pageType;
    }

    public Integer getPosition() {
        return this.position;
    }

    public void setControlPath(String controlPath) {
        this.controlPath = controlPath;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setJumpType(Integer jumpType) {
        this.jumpType = jumpType;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    /**
     * Unset fields print as null, and string fields are wrapped in single quotes while numbers are
     * not, so an unset controlPath shows as controlPath='null'.
     */
    public String toString() {
        return "DeviceJumpResult{position=" + this.position + ", jumpType=" + this.jumpType + ", controlPath='" + this.controlPath + "', deviceId='" + this.deviceId + "', deviceName='" + this.deviceName + "', pageType=" + this.pageType + ", packageName='" + this.packageName + "'}";
    }
}
