/*
 * Serializable holder for a Bluetooth device's name, address and a timestamp, all set through
 * setters with no validation.
 */
package com.heytap.smarthome.api.autoscan.entity;

import java.io.Serializable;

public class BlueEntity implements Serializable {
    private String blueName;
    private String blueAddress;
    /**
     * Stored exactly as the caller supplies it; nothing here sets, converts or checks it.
     */
    private long timeStamp;

    public String getBlueAddress() {
        return blueAddress;
    }

    public String getBlueName() {
        return blueName;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setBlueAddress(String blueAddress) {
        this.blueAddress = blueAddress;
    }

    public void setBlueName(String blueName) {
        this.blueName = blueName;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    @Override
    public String toString() {
        return "BlueEntity [blueName=" + blueName + ", blueAddress=blueAddress]";
    }

}
