/*
 * Serializable wrapper around a list of SceneConditionBo that lets the whole list travel as one
 * object. It works only if the list and its elements serialize.
 */
package com.heytap.smarthome.scene.data;

import com.heytap.smarthome.network.application.bo.entity.scene.SceneConditionBo;

import java.io.Serializable;
import java.util.List;

public class SceneConditionAddResult implements Serializable {
    private List<SceneConditionBo> sceneConditionBoList;

    /**
     * The list is kept as passed, not copied, so later changes to it show through the getter.
     */
    public SceneConditionAddResult(List<SceneConditionBo> sceneConditionBoList) {
        this.sceneConditionBoList = sceneConditionBoList;
    }

    public List<SceneConditionBo> getSceneConditionBoList() {
        return sceneConditionBoList;
    }

    public void setSceneConditionBoList(List<SceneConditionBo> sceneConditionBoList) {
        this.sceneConditionBoList = sceneConditionBoList;
    }
}
