package com.heytap.smarthome.network.application.bo.request.scene;

import com.heytap.smarthome.network.application.bo.request.DefaultHomeIdRequest;

/**
 * Runs a one-tap scene of a home now.
 */
public class SceneInvokeRequest extends DefaultHomeIdRequest {

    /**
     * homeId comes from DefaultHomeIdRequest; set both fields.
     */
    private String sceneId;

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }
}
