package com.heytap.iot.smarthome.server.service.bo;

import java.util.Map;

/**
 * The property values to set on a device (a control request's entry).
 */
public class DeviceStatus extends DeviceCommandResult {

    /**
     * Keyed by property name; values are typed Object, so no value type is checked here.
     */
    private Map<String, Object> properties;

    public Map<String, Object> getProperties() {
        return properties;
    }

    public void setProperties(Map<String, Object> properties) {
        this.properties = properties;
    }
}
