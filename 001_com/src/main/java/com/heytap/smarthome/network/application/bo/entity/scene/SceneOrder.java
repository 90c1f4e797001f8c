package com.heytap.smarthome.network.application.bo.entity.scene;

/**
 * One scene's place in the display order, by scene id.
 */
public class SceneOrder {
    private String sceneId;

    private Integer displayOrder;

    public Integer getDisplayOrder() {
        return displayOrder;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setDisplayOrder(Integer displayOrder) {
        this.displayOrder = displayOrder;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }
}
