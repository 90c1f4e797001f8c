package com.heytap.store.db.entity.bean;

/**
 * The badge of a store icon (name, colour, time window).
 */
public class IconsLabelsBean implements java.io.Serializable {

    private String name;
    private String color;
    private Long beginTime;
    private Long endTime;
    /**
     * Null until a tap time is set; the other time fields are likewise null when unset.
     */
    private Long clikdTime;

    public IconsLabelsBean() {
    }

    /**
     * Sets only name and colour; all three time fields stay null.
     */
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


    /** When the user last tapped the item the label is on (the label hides after a tap). */
    public Long getClikdTime() {
        return clikdTime;
    }

    public void setClikdTime(Long clikdTime) {
        this.clikdTime = clikdTime;
    }
}
