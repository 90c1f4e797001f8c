package com.heytap.iot.smarthome.server.service.bo;

/**
 * Whether the subscription to a device's changes took (an entry of DeviceSubscribeResponse).
 */
public class DeviceSubscribeResult extends DeviceCommandResult {

    /**
     * Defaults to false, so an entry without this field reads as failed.
     */
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
