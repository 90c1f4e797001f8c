package com.heytap.smarthome.ui.main.entity;

/** Broadcast (event 514) after a device was renamed from its card: which device, and its new name. */
public class RenameEventEntity {
    /**
     * Both stay null until set, so a receiver sees null for anything not sent.
     */
    private String deviceId;
    private String name;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
