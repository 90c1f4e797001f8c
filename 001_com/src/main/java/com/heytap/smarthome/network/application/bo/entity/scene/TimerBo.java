/*
 * Serializable bean carrying a timer's days array, an int time type and a long timestamp through
 * plain getters and setters.
 */
package com.heytap.smarthome.network.application.bo.entity.scene;

import java.io.Serializable;

public class TimerBo implements Serializable {
    private int[] days;

    private int timeType;

    private long timestamp;

    public int[] getDays() {
        return days;
    }

    public int getTimeType() {
        return timeType;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * The array reference is stored as given, so later changes to the caller's array also show
     * through getDays.
     */
    public void setDays(int[] days) {
        this.days = days;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
