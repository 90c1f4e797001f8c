package com.heytap.smarthome.domain.db.entity;

import java.io.Serializable;

/**
 * When a discovered device was last seen (table_scan_device).
 */
public class ScanDeviceItem implements Serializable {

    private String deviceKey;
    private long timeStamp;

    public ScanDeviceItem() {
    }

    public ScanDeviceItem(String deviceKey, long timeStamp) {
        this.deviceKey = deviceKey;
        this.timeStamp = timeStamp;
    }

    public String getDeviceKey() {
        return deviceKey;
    }

    public void setDeviceKey(String deviceKey) {
        this.deviceKey = deviceKey;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    @Override
    public String toString() {
        return "ScanDeviceItem{" + "deviceKey=" + deviceKey + ", " + "timeStamp=" + timeStamp + "}";
    }
}
