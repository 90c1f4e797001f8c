/*
 * Carries a list of scene id and display position pairs on top of the fields inherited from
 * DefaultHomeIdRequest. The list is kept exactly as given.
 */
package com.heytap.iot.smarthome.server.service.bo.scene;

import com.heytap.smarthome.network.application.bo.request.DefaultHomeIdRequest;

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
