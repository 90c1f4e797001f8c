/*
 * Holds one scene subscription record as a serializable bean of string fields. The fields link a
 * scene, a scene condition, a product, a device and a manufacturer code, plus creation and update
 * time strings. The identifier setters strip surrounding whitespace before storing a value, while
 * the two time setters store their argument unchanged.
 */
package com.heytap.smarthome.network.application.bo.entity.scene;

import java.io.Serializable;

public class SceneSubscribeBo implements Serializable {
    private String id;

    private String sceneId;

    private String createTime;

    private String updateTime;

    private String productId;

    private String deviceId;

    private String sceneConditionId;

    private String manufacturerCode;

    public String getCreateTime() {
        return createTime;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getId() {
        return id;
    }

    public String getManufacturerCode() {
        return manufacturerCode;
    }

    public String getProductId() {
        return productId;
    }

    public String getSceneConditionId() {
        return sceneConditionId;
    }

    public String getSceneId() {
        return sceneId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDeviceId(String deviceId) {
        // Null passes through as null and any other value is trimmed, so " 58289160 " is stored as
        // "58289160". The other identifier setters below follow the same rule.
        this.deviceId = deviceId == null ? null : deviceId.trim();
    }

    public void setId(String id) {
        this.id = id == null ? null : id.trim();
    }

    public void setManufacturerCode(String manufacturerCode) {
        this.manufacturerCode = manufacturerCode == null ? null : manufacturerCode.trim();
    }

    public void setProductId(String productId) {
        this.productId = productId == null ? null : productId.trim();
    }

    public void setSceneConditionId(String sceneConditionId) {
        this.sceneConditionId = sceneConditionId == null ? null : sceneConditionId.trim();
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId == null ? null : sceneId.trim();
    }

    /**
     * Unlike the identifier setters, this one does no trimming, so any whitespace around a time
     * string is kept.
     */
    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
