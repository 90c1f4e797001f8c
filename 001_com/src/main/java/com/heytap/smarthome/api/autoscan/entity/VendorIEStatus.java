/*
 * Mutable status record with an int result, a status code, a timestamp and an isFCA5D0 flag.
 */
package com.heytap.smarthome.api.autoscan.entity;

public class VendorIEStatus {
    /**
     * These are public non-final statics holding 0 and 1.
     */
    public static int STATUS_RESULT = 0;
    public static int STATUS_STATUS = 1;

    private int result;
    /**
     * Read when each object is created, so a new object starts with status STATUS_STATUS (1),
     * result 0 and isFCA5D0 false.
     */
    private int status = STATUS_STATUS;
    private long timeStamp;
    private boolean isFCA5D0 = false;

    public int getResult() {
        return result;
    }

    public int getStatus() {
        return status;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public boolean isFCA5D0() {
        return isFCA5D0;
    }

    public void setFCA5D0(boolean isFCA5D0) {
        this.isFCA5D0 = isFCA5D0;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

}
