/*
 * Serializable wrapper around a list of SceneActionBo that lets the whole list travel as one
 * object. Serialization succeeds only if the list and its elements are themselves serializable.
 */
package com.heytap.smarthome.scene.data;

import com.heytap.smarthome.network.application.bo.entity.scene.SceneActionBo;

import java.io.Serializable;
import java.util.List;

public class SceneActionAddResult implements Serializable {
    private List<SceneActionBo> sceneActionBoList;

    public List<SceneActionBo> getSceneActionBoList() {
        return sceneActionBoList;
    }

    public void setSceneActionBoList(List<SceneActionBo> sceneActionBoList) {
        this.sceneActionBoList = sceneActionBoList;
    }
}
