package com.heytap.smarthome.statis.entity;

/** How often a key was seen by the scan statistics, and when first. */
public class StatItem {
    /**
     * The number of times the key was seen.
     */
    private int num;
    /**
     * When the key was first seen, as set by the caller.
     */
    private long time;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
