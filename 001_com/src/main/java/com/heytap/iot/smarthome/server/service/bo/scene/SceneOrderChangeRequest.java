package com.heytap.iot.smarthome.server.service.bo.scene;

import com.heytap.iot.smarthome.server.service.bo.DefaultHomeIdRequest;

import java.util.List;

public class SceneOrderChangeRequest extends DefaultHomeIdRequest {

    private List<SceneOrder> sceneOrders;

    public List<SceneOrder> getSceneOrders() {
        return sceneOrders;
    }

    public void setSceneOrders(List<SceneOrder> sceneOrders) {
        this.sceneOrders = sceneOrders;
    }
}
