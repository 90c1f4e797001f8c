/*
 * Holds the details of one device card as a plain value object, with a getter and setter per field
 * and no checks. ExposureUtil.getExposureInfo fills one for each visible list item. ExposureManger
 * keys its cache of shown cards by getDeviceId, so cards with the same id count as one.
 */
package com.heytap.smarthome.newstatistics.common.device;

public class DeviceCardInfo {
    String pid;
    String manufaCode;
    String deviceId;
    String deviceName;
    /**
     * Set by ExposureUtil to "1" for an online device and "2" for an offline one.
     */
    String deviceState;
    String categoryCode;
    String roomName;

    public String getCategoryCode() {
        return categoryCode;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceState() {
        return deviceState;
    }

    public String getManufaCode() {
        return manufaCode;
    }

    public String getPid() {
        return pid;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceState(String deviceState) {
        this.deviceState = deviceState;
    }

    public void setManufaCode(String manufaCode) {
        this.manufaCode = manufaCode;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }
}
