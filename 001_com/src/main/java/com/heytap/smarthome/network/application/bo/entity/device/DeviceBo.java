/*
 * Carries the summary of one device, meaning its id, name, icon and room plus the shared,
 * targetOwn and support flags, filled through a seven-argument constructor and changeable
 * afterwards with setters.
 */
package com.heytap.smarthome.network.application.bo.entity.device;

public class DeviceBo {

    private String deviceId;
    private String name;
    private String icon;
    private String room;
    private boolean shared;
    private boolean targetOwn;
    private boolean support;

    /**
     * Every argument goes through its setter, and targetOwn comes before shared, the reverse of
     * the field order, so callers must follow the parameter order; since this constructor is
     * declared, the class has no no-argument constructor.
     */
    public DeviceBo(String deviceId, String deviceName, String deviceIcon, String deviceRoom, boolean targetOwn, boolean shared, boolean support) {
        setDeviceId(deviceId);
        setName(deviceName);
        setIcon(deviceIcon);
        setRoom(deviceRoom);
        setTargetOwn(targetOwn);
        setShared(shared);
        setSupport(support);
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
