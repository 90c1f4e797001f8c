/*
 * Bundles one scene with its action list and condition list, a master flag and an integer ordering
 * value into one serializable holder. The setters keep the lists they are given rather than
 * copies, so a caller that later edits its list changes what this object returns.
 */
package com.heytap.iot.smarthome.server.service.bo.scene;

import com.heytap.smarthome.network.application.bo.entity.scene.SceneActionBo;
import com.heytap.smarthome.network.application.bo.entity.scene.SceneBo;
import com.heytap.smarthome.network.application.bo.entity.scene.SceneConditionBo;

import java.io.Serializable;
import java.util.List;

public class SceneDetailBo implements Serializable {
    private SceneBo scene;
    private List<SceneActionBo> sceneActions;
    private List<SceneConditionBo> sceneConditions;
    /**
     * Primitive boolean, so an object built without a call to setIsHomeMaster reports false. Its
     * setter is named setIsHomeMaster, while its getter is isHomeMaster.
     */
    private boolean isHomeMaster;
    private int loacalOderIndex;

    public int getLoacalOderIndex() {
        return loacalOderIndex;
    }

    public SceneBo getScene() {
        return scene;
    }

    public List<SceneActionBo> getSceneActions() {
        return sceneActions;
    }

    public List<SceneConditionBo> getSceneConditions() {
        return sceneConditions;
    }

    public boolean isHomeMaster() {
        return isHomeMaster;
    }

    public void setIsHomeMaster(boolean homeMaster) {
        isHomeMaster = homeMaster;
    }

    public void setLoacalOderIndex(int loacalOderIndex) {
        this.loacalOderIndex = loacalOderIndex;
    }

    public void setScene(SceneBo scene) {
        this.scene = scene;
    }

    public void setSceneActions(List<SceneActionBo> sceneActions) {
        this.sceneActions = sceneActions;
    }

    public void setSceneConditions(List<SceneConditionBo> sceneConditions) {
        this.sceneConditions = sceneConditions;
    }
}
