package com.heytap.smarthome.network.application.bo.request.device;

/**
 * Renames a device of a home.
 */
public class InstanceRenameRequest {

    /**
     * The device is named by both its home and its id; name is the new name.
     */
    private String homeId;
    private String deviceId;
    private String name;

    public String getHomeId() {
        return homeId;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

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

    @Override
    public String toString() {
        return "InstanceRenameRequest{" + "homeId=" + homeId + ", " + "deviceId=" + deviceId + ", " + "name=" + name + "}";
    }
}
