/*
 * Holds one exposure event row: a Long id, integer event, eventId and relateId codes, an upload
 * count and a day string. The six-argument constructor sets every field together, and the
 * no-argument constructor leaves them all null for the setters to fill.
 */
package com.heytap.store.db.entity;

public class ExposureEvent {
    private Long id;
    private Integer event;
    private Integer eventId;
    private Integer relateId;
    //上传次数
    private Integer times;
    //曝光日期yyyyMMdd
    private String day;

    /**
     * Arguments are assigned in the same order as the fields are declared.
     */
    public ExposureEvent(Long id, Integer event, Integer eventId, Integer relateId, Integer times, String day){
        this.id = id;
        this.event = event;
        this.eventId = eventId;
        this.relateId = relateId;
        this.times = times;
        this.day = day;
    }
    public ExposureEvent() {
    }
    public String getDay() {
        return this.day;
    }
    public void setDay(String day) {
        this.day = day;
    }
    public Integer getEvent() {
        return this.event;
    }
    public void setEvent(Integer event) {
        this.event = event;
    }
    public Integer getEventId() {
        return this.eventId;
    }
    public void setEventId(Integer eventId) {
        this.eventId = eventId;
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public Integer getRelateId() {
        return this.relateId;
    }
    public void setRelateId(Integer relateId) {
        this.relateId = relateId;
    }
    public Integer getTimes() {
        return this.times;
    }
    public void setTimes(Integer times) {
        this.times = times;
    }
}
