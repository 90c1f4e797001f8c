package com.heytap.smarthome.network.application.bo.entity.scene;

import java.io.Serializable;

/**
 * One THEN action of a scene: a device property, another scene (run / switch), a delay or a notification (operationType as in DataConstants).
 */
public class SceneActionBo implements Serializable {

    /** sourceType of a device action: one property set / a product method (a combination of properties). */
    public static final Integer ACTION_SOURCE_TYPE_PROPERTY = 0;
    public static final Integer ACTION_SOURCE_TYPE_COMBO = 1;

    /**
     * The class is Serializable, so every field added must be serializable too.
     */
    private String id;
    private String sceneId;
    private String name;
    private String description;
    private String deviceId;
    private String productId;
    private String productName;
    private String imgUrl;
    private String propertyCode;
    private String propertyCodeStr;
    /**
     * The boxed fields are null when not set; unbox only after a null check.
     */
    private Byte operationType;
    private Byte type;
    private Byte subType;
    private Byte status;
    private Integer order;
    private Integer delayInterval;
    private String subSceneId;
    private String subSceneName;
    private Byte subSceneStatus;
    /**
     * Defaults to 0 rather than null, unlike the other boxed fields.
     */
    private Integer markType = 0;
    private Integer sourceType;
    private String action;
    private Long clientLocalId;
    private String createTime;
    private String updateTime;
    private String appStatisticsSceneData;
    private boolean invokeActionResult;
    /**
     * Public fields with no accessors; they are read and written directly.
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

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getPropertyCode() {
        return propertyCode;
    }

    public void setPropertyCode(String propertyCode) {
        this.propertyCode = propertyCode;
    }

    public String getPropertyCodeStr() {
        return propertyCodeStr;
    }

    public void setPropertyCodeStr(String propertyCodeStr) {
        this.propertyCodeStr = propertyCodeStr;
    }

    public Byte getOperationType() {
        return operationType;
    }

    public void setOperationType(Byte operationType) {
        this.operationType = operationType;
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

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public Integer getDelayInterval() {
        return delayInterval;
    }

    public void setDelayInterval(Integer delayInterval) {
        this.delayInterval = delayInterval;
    }

    public String getSubSceneId() {
        return subSceneId;
    }

    public void setSubSceneId(String subSceneId) {
        this.subSceneId = subSceneId;
    }

    public String getSubSceneName() {
        return subSceneName;
    }

    public void setSubSceneName(String subSceneName) {
        this.subSceneName = subSceneName;
    }

    public Byte getSubSceneStatus() {
        return subSceneStatus;
    }

    public void setSubSceneStatus(Byte subSceneStatus) {
        this.subSceneStatus = subSceneStatus;
    }

    public Integer getMarkType() {
        return markType;
    }

    public void setMarkType(Integer markType) {
        this.markType = markType;
    }

    public Integer getSourceType() {
        return sourceType;
    }

    public void setSourceType(Integer sourceType) {
        this.sourceType = sourceType;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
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

    public boolean isInvokeActionResult() {
        return invokeActionResult;
    }

    public void setIsInvokeActionResult(boolean invokeActionResult) {
        this.invokeActionResult = invokeActionResult;
    }

    /**
     * What the action does, without ids or times: two actions with the same string act alike.
     */
    public String compareString() {
        // Leaves out the ids, names, order, status, markType, sourceType, clientLocalId and times,
        // so the same action in two scenes, or renamed, gives one string. A field that changes
        // what an action does must be added here. Otherwise, actions differing only in it compare
        // alike. Null fields print as "null". Example: deviceId d1, productId p1, the rest unset
        // gives "{d1|p1|null|null|null|null|null|null|null}".
        return "{" + deviceId + "|" + productId + "|" + type + "|" + subType + "|" + propertyCode + "|" + operationType
                + "|" + subSceneId + "|" + delayInterval + "|" + action + "}";
    }

    @Override
    public String toString() {
        // Only the fields that identify the action go into logs.
        return "SceneActionBo{id='" + id + "', name='" + name + "', operationType=" + operationType
                + ", deviceId='" + deviceId + "', propertyCode='" + propertyCode + "', subSceneId='" + subSceneId + "'}";
    }
}
