/*
 * Serializable value for one recommended scene that holds its name, description and image URL as
 * strings, so it can be written with Java serialization, for example into an Intent extra.
 */
package com.heytap.smarthome.scene.data;

import java.io.Serializable;

/**
 * 整个推荐场景的bean
 */
public class RecommendSceneListData implements Serializable{

    private String sceneName; //推荐场景名
    private String sceneDesc; //推荐场景描述
    private String sceneImgUrl; //推荐场景的图片url

    /**
     * All three fields are set here and can be replaced later with the setters; null is stored as
     * given.
     */
    public RecommendSceneListData(String sceneName, String sceneDesc, String sceneImgUrl) {
        this.sceneName = sceneName;
        this.sceneDesc = sceneDesc;
        this.sceneImgUrl = sceneImgUrl;
    }

    public String getSceneDesc() {
        return sceneDesc;
    }

    public String getSceneImgUrl() {
        return sceneImgUrl;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneDesc(String sceneDesc) {
        this.sceneDesc = sceneDesc;
    }

    public void setSceneImgUrl(String sceneImgUrl) {
        this.sceneImgUrl = sceneImgUrl;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }
}
