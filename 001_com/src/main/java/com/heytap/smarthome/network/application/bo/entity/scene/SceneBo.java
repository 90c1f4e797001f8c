package com.heytap.smarthome.network.application.bo.entity.scene;

import java.io.Serializable;

/**
 * A scene as the cloud keeps it: name, home, type (manual / automatic kinds of DataConstants), on/off status, order.
 */
public class SceneBo implements Serializable {

    private String id;
    private String name;
    private String homeId;
    private String ssoid;
    /**
     * type, subType and status are boxed, so a missing value stays null; unboxing one into a byte
     * then throws NullPointerException.
     */
    private Byte type;
    private Byte subType;
    private Byte status;
    /**
     * displayOrder, conditionRelation and actionTime are boxed too and may be null when the cloud
     * leaves them out.
     */
    private Integer displayOrder;
    private Integer conditionRelation;
    private Long actionTime;
    private String createTime;
    private String updateTime;
    /**
     * Primitive, so an absent value reads as false rather than null.
     */
    private boolean owner;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHomeId() {
        return homeId;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public String getSsoid() {
        return ssoid;
    }

    public void setSsoid(String ssoid) {
        this.ssoid = ssoid;
    }

    public Byte getType() {
        return type;
    }

    public void setType(Byte type) {
        this.type = type;
    }

    public Byte getSubType() {
        return subType;
    }

    public void setSubType(Byte subType) {
        this.subType = subType;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public Integer getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(Integer displayOrder) {
        this.displayOrder = displayOrder;
    }

    public Integer getConditionRelation() {
        return conditionRelation;
    }

    public void setConditionRelation(Integer conditionRelation) {
        this.conditionRelation = conditionRelation;
    }

    public Long getActionTime() {
        return actionTime;
    }

    public void setActionTime(Long actionTime) {
        this.actionTime = actionTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public boolean isOwner() {
        return owner;
    }

    /**
     * Named setIsOwner while the getter is isOwner; the two names do not form a standard JavaBeans
     * pair for "owner".
     */
    public void setIsOwner(boolean owner) {
        this.owner = owner;
    }

    @Override
    public String toString() {
        // Leaves out ssoid, conditionRelation, actionTime, both times and owner.
        return "SceneBo{id='" + id + "', name='" + name + "', homeId='" + homeId + "', type=" + type
                + ", subType=" + subType + ", status=" + status + ", displayOrder=" + displayOrder + "}";
    }
}
