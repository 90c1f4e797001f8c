package com.heytap.store.db.entity.bean;

/**
 * A label shown on a product (name, colours, time window).
 */
public class ProductLabelsBean implements java.io.Serializable {

    private String name;
    private String color;
    private String pigment;
    /**
     * beginAt and endAt are nullable Longs. Nothing here checks that a label's window is open or
     * that beginAt comes before endAt.
     */
    private Long beginAt;
    private Long endAt;

    public ProductLabelsBean() {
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

    public String getPigment() {
        return pigment;
    }

    public void setPigment(String pigment) {
        this.pigment = pigment;
    }

    public Long getBeginAt() {
        return beginAt;
    }

    public void setBeginAt(Long beginAt) {
        this.beginAt = beginAt;
    }

    public Long getEndAt() {
        return endAt;
    }

    public void setEndAt(Long endAt) {
        this.endAt = endAt;
    }

}
