package com.heytap.smarthome.network.application.bo.entity.scene;

import java.io.Serializable;

/**
 * One IF condition of a scene: time, device property, location, alarm clock, weather or state change (type / subType as in DataConstants).
 */
public class SceneConditionBo implements Serializable {

    private String id;
    private String sceneId;
    private String name;
    private String description;
    private String deviceId;
    private String productId;
    private String imgUrl;
    private String triggerCondition;
    private Byte type;
    private Byte subType;
    private Byte status;
    private Byte priority;
    /**
     * The only field with a default: a new condition has markType 0, not null. setMarkType(null)
     * still stores null.
     */
    private Integer markType = 0;
    private Byte subSceneStatus;
    private Long clientLocalId;
    private String createTime;
    private String updateTime;
    private String appStatisticsSceneData;
    /**
     * suggestPid and suggestUrl are public fields with no accessors. compareString and toString
     * both leave them out.
     */
    public String suggestPid;
    public String suggestUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTriggerCondition() {
        return triggerCondition;
    }

    public void setTriggerCondition(String triggerCondition) {
        this.triggerCondition = triggerCondition;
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

    public Byte getPriority() {
        return priority;
    }

    public void setPriority(Byte priority) {
        this.priority = priority;
    }

    public Integer getMarkType() {
        return markType;
    }

    public void setMarkType(Integer markType) {
        this.markType = markType;
    }

    public Byte getSubSceneStatus() {
        return subSceneStatus;
    }

    public void setSubSceneStatus(Byte subSceneStatus) {
        this.subSceneStatus = subSceneStatus;
    }

    public Long getClientLocalId() {
        return clientLocalId;
    }

    public void setClientLocalId(Long clientLocalId) {
        this.clientLocalId = clientLocalId;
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

    public String getAppStatisticsSceneData() {
        return appStatisticsSceneData;
    }

    public void setAppStatisticsSceneData(String appStatisticsSceneData) {
        this.appStatisticsSceneData = appStatisticsSceneData;
    }

    /** Older spelling the first app generation used. */
    public String getTrigerCondition() {
        return triggerCondition;
    }

    /**
     * Writes the same field as setTriggerCondition, so either spelling reads what the other wrote.
     */
    public void setTrigerCondition(String trigerCondition) {
        this.triggerCondition = trigerCondition;
    }

    /**
     * What the condition does, without ids or times: two conditions with the same string trigger alike.
     */
    public String compareString() {
        // Also ignores name, status, priority and markType, so a disabled copy matches an enabled
        // one. A null field prints as "null". Example: device "d1", product "p1", type 1, subType
        // 2, trigger "t" gives "{d1|p1|1|2|t}".
        return "{" + deviceId + "|" + productId + "|" + type + "|" + subType + "|" + triggerCondition + "}";
    }

    @Override
    public String toString() {
        // Shows only id, name, kind, device and trigger; other fields are not printed.
        return "SceneConditionBo{id='" + id + "', name='" + name + "', type=" + type + ", subType=" + subType
                + ", deviceId='" + deviceId + "', triggerCondition='" + triggerCondition + "'}";
    }
}
