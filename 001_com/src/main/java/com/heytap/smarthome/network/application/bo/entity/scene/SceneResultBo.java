package com.heytap.smarthome.network.application.bo.entity.scene;

import java.io.Serializable;

/**
 * One result record of a scene, with a serial and its times.
 */
public class SceneResultBo implements Serializable {
    private String id;

    private String sceneId;

    private String result;

    private String serial;

    private String createTime;

    private String updateTime;

    public String getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    public String getResult() {
        return result;
    }

    public String getSceneId() {
        return sceneId;
    }

    public String getSerial() {
        return serial;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(String id) {
        // id, result and sceneId drop surrounding whitespace and keep null. For example, " ok "
        // becomes "ok". serial and the times are kept as given.
        this.id = id == null ? null : id.trim();
    }

    public void setResult(String result) {
        this.result = result == null ? null : result.trim();
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId == null ? null : sceneId.trim();
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
