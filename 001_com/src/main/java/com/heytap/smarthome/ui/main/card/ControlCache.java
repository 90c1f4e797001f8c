/*
 * Mutable holder for one control value of a device property, keyed by ssid and property name and
 * stamped with a time.
 */
package com.heytap.smarthome.ui.main.card;

public class ControlCache {
    int ssid;
    String property;
    Object controlValue;
    /**
     * -1 marks an entry whose time was never set.
     */
    long time = -1;

    public Object getControlValue() {
        return controlValue;
    }

    public String getProperty() {
        return property;
    }

    public int getSsid() {
        return ssid;
    }

    public long getTime() {
        return time;
    }

    public void setControlValue(Object controlValue) {
        this.controlValue = controlValue;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public void setSsid(int ssid) {
        this.ssid = ssid;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
