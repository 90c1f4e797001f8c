package com.heytap.store.db.entity.bean;

/**
 * The badge of a store icon (name, colour, time window).
 */
public class IconsLabelsBean implements java.io.Serializable {

    private String name;
    private String color;
    private Long beginTime;
    private Long endTime;

    public IconsLabelsBean() {
    }

    public IconsLabelsBean(String name, String color) {
        this.name = name;
        this.color = color;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public Long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(Long beginTime) {
        this.beginTime = beginTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

}
