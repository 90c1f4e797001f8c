/*
 * Value object describing one device in a permission listing: its id, display name, icon and room,
 * plus three boolean flags. The seven-argument constructor is the only one, so every instance
 * needs all seven values up front, though setters allow later changes.
 */
package com.heytap.iot.smarthome.server.service.bo.group;

public class DeviceBo {
    private String deviceId;
    private String name;
    private String icon;
    private String room;
    /**
     * The three flags are independent booleans, and nothing here keeps them consistent with each
     * other, so any combination can be stored.
     */
    private boolean targetOwn;
    private boolean shared;
    private boolean support;

    /**
     * Argument order matters: the four strings come first as id, name, icon, room, then targetOwn,
     * shared, support. Swapping two arguments of the same type still compiles.
     */
    public DeviceBo(String deviceId, String name, String icon, String room, boolean targetOwn, boolean shared, boolean support) {
        this.deviceId = deviceId;
        this.name = name;
        this.icon = icon;
        this.room = room;
        this.targetOwn = targetOwn;
        this.shared = shared;
        this.support = support;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getRoom() {
        return room;
    }

    public boolean isShared() {
        return shared;
    }

    public boolean isSupport() {
        return support;
    }

    public boolean isTargetOwn() {
        return targetOwn;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public void setShared(boolean shared) {
        this.shared = shared;
    }

    public void setSupport(boolean support) {
        this.support = support;
    }

    public void setTargetOwn(boolean targetOwn) {
        this.targetOwn = targetOwn;
    }

}
