/*
 * Carries four integer timing values on top of whatever AbstractResponse holds, with plain
 * accessors and a toString for logging. The code states no units, and each value stays 0 until
 * set.
 */
package com.heytap.iot.smarthome.server.service.bo;

public class BreenoTimePropertyResponse extends AbstractResponse {
    private int duration;
    private int firstScanTime;
    private int interval;
    private int scanTime;

    public int getDuration() {
        return this.duration;
    }

    public int getFirstScanTime() {
        return this.firstScanTime;
    }

    public int getInterval() {
        return this.interval;
    }

    public int getScanTime() {
        return this.scanTime;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setFirstScanTime(int firstScanTime) {
        this.firstScanTime = firstScanTime;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setScanTime(int scanTime) {
        this.scanTime = scanTime;
    }

    /**
     * Prints firstScanTime, interval, scanTime and duration in that order, not in declaration
     * order. It leaves out every field inherited from AbstractResponse.
     */
    public String toString() {
        return "BreenoTimePropertyResponse{firstScanTime=" + this.firstScanTime + ", interval=" + this.interval + ", scanTime=" + this.scanTime + ", duration=" + this.duration + '}';
    }
}
