/*
 * Bundles a scene with its action and condition lists plus three flags marking which of the three
 * parts changed. The flags are independent booleans set by the caller. Nothing here compares the
 * lists or the scene to decide them, and no setter updates a flag when its data is replaced.
 */
package com.heytap.smarthome.network.application.bo.request.scene;

import com.heytap.smarthome.network.application.bo.entity.scene.SceneActionBo;
import com.heytap.smarthome.network.application.bo.entity.scene.SceneBo;
import com.heytap.smarthome.network.application.bo.entity.scene.SceneConditionBo;

import java.util.List;

public class SceneRequest {
    /**
     * Defaults to false, as do conditionIsChanged and sceneIsChanged, so an unset flag reads as
     * unchanged.
     */
    private boolean actionIsChanged;
    private boolean conditionIsChanged;
    /**
     * Stored as given, so null and an empty list stay distinct.
     */
    private List<SceneActionBo> sceneActionBos;
    private SceneBo sceneBo;
    private List<SceneConditionBo> sceneConditionBos;
    private boolean sceneIsChanged;

    public List<SceneActionBo> getSceneActionBos() {
        return this.sceneActionBos;
    }

    public SceneBo getSceneBo() {
        return this.sceneBo;
    }

    public List<SceneConditionBo> getSceneConditionBos() {
        return this.sceneConditionBos;
    }

    public boolean isActionIsChanged() {
        return this.actionIsChanged;
    }

    public boolean isConditionIsChanged() {
        return this.conditionIsChanged;
    }

    public boolean isSceneIsChanged() {
        return this.sceneIsChanged;
    }

    public void setActionIsChanged(boolean actionIsChanged) {
        this.actionIsChanged = actionIsChanged;
    }

    public void setConditionIsChanged(boolean conditionIsChanged) {
        this.conditionIsChanged = conditionIsChanged;
    }

    public void setSceneActionBos(List<SceneActionBo> sceneActionBos) {
        this.sceneActionBos = sceneActionBos;
    }

    public void setSceneBo(SceneBo sceneBo) {
        this.sceneBo = sceneBo;
    }

    public void setSceneConditionBos(List<SceneConditionBo> sceneConditionBos) {
        this.sceneConditionBos = sceneConditionBos;
    }

    public void setSceneIsChanged(boolean sceneIsChanged) {
        this.sceneIsChanged = sceneIsChanged;
    }

    /**
     * Nests the scene and both lists through their own toString methods, then appends the three
     * flags.
     */
    public String toString() {
        return "SceneRequest{sceneBo=" + this.sceneBo + ", sceneActionBos=" + this.sceneActionBos + ", sceneConditionBos=" + this.sceneConditionBos + ", sceneIsChanged=" + this.sceneIsChanged + ", actionIsChanged=" + this.actionIsChanged + ", conditionIsChanged=" + this.conditionIsChanged + '}';
    }
}
