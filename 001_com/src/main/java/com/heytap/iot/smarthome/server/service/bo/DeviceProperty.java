package com.heytap.iot.smarthome.server.service.bo;

import java.util.List;

/**
 * The properties whose values a status request asks of a device.
 */
public class DeviceProperty extends DeviceCommandResult {

    /**
     * Property names only; DeviceStatus carries the name-to-value map instead.
     */
    private List<String> properties;

    public List<String> getProperties() {
        return properties;
    }

    public void setProperties(List<String> properties) {
        this.properties = properties;
    }
}
