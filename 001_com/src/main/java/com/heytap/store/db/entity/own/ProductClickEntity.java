package com.heytap.store.db.entity.own;


/** When the user last tapped a product whose label (name, begin and end time) the home shows, so the label hides after a tap. */
public class ProductClickEntity {
    private Long productId;
    /**
     * The field name is kept as spelled, because the getter and setter names follow it.
     */
    private Long clikdTime;
    private Long beginTime;
    /**
     * beginTime and endTime bound when the label is shown, and clikdTime records the last tap.
     */
    private Long endTime;
    private String name;
    private String title;

    /**
     * The empty constructor lets the entity be created first and filled by its setters.
     */
    public ProductClickEntity() {
    }

    /**
     * Arguments are stored as given, nulls included, in the order of the fields.
     */
    public ProductClickEntity(Long productId, Long clikdTime, Long beginTime, Long endTime, String name, String title) {
        this.productId = productId;
        this.clikdTime = clikdTime;
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.name = name;
        this.title = title;
    }

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public Long getClikdTime() {
        return clikdTime;
    }

    public void setClikdTime(Long clikdTime) {
        this.clikdTime = clikdTime;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
