package com.heytap.smarthome.network.application.bo.entity;

/**
 * A device of a removed home member still waiting to be moved or unbound.
 */
public class RemainDevice {

    /**
     * Any field may be null; toString then prints "null".
     */
    private String deviceId;
    private String name;
    private String icon;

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

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    @Override
    public String toString() {
        return "RemainDevice{" + "deviceId=" + deviceId + ", " + "name=" + name + ", " + "icon=" + icon + "}";
    }
}
