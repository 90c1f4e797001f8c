package com.nearme.finshellstatistic.bean;

/** How many events of one event id (and country) are stored. */
public class EventIdCount {
    private String eventId;
    /**
     * 0 until setCount is called.
     */
    private long count;
    /**
     * Null until set. These fields are plain mutable values with no checks.
     */
    private String countryCode;

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }
}
