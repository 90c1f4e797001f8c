/*
 * Extends DefaultHomeIdRequest with a list of SceneOrder entries; the list starts null, and
 * setSceneOrders stores the caller's reference without copying.
 */
package com.heytap.smarthome.network.application.bo.request.scene;

import com.heytap.smarthome.network.application.bo.entity.scene.SceneOrder;
import com.heytap.smarthome.network.application.bo.request.DefaultHomeIdRequest;

import java.util.List;

public class SceneOrderChangeRequest extends DefaultHomeIdRequest {
    private List<SceneOrder> sceneOrders;

    public List<SceneOrder> getSceneOrders() {
        return this.sceneOrders;
    }

    public void setSceneOrders(List<SceneOrder> sceneOrders) {
        this.sceneOrders = sceneOrders;
    }
}
