package com.heytap.iot.smarthome.server.service.bo;

/**
 * A device of the simple device list: its id, name and room (the name as the cloud's API spells it).
 */
public class SimleDeviceInfo {

    /**
     * Getters only: deserialization fills these, so they stay null when the answer omits them.
     */
    private String deviceId;
    private String name;
    private String roomName;

    public String getDeviceId() {
        return deviceId;
    }

    public String getName() {
        return name;
    }

    public String getRoomName() {
        return roomName;
    }
}
