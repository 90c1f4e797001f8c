/*
 * Device extended with a subscription condition made of a property name, a value and a match
 * string.
 */
package com.heytap.iot.smarthome.server.service.bo;

public class DeviceSubscription extends Device {
    /**
     * All three fields are free strings, stored without checks; comparing them is left to the code
     * that reads them.
     */
    private String match;
    private String propertyName;
    private String value;

    public String getMatch() {
        return match;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public String getValue() {
        return value;
    }

    public void setMatch(String match) {
        this.match = match;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
