/*
 * Carries a scene with its actions and conditions, each paired with a boolean that marks whether
 * that part was changed, on top of the inherited BaseNetRequest fields. Flags and data are set
 * independently: setting a list does not raise its flag, so the caller must set both.
 */
package com.heytap.iot.smarthome.server.service.bo.scene;

import com.heytap.iot.smarthome.server.service.bo.BaseNetRequest;
import com.heytap.smarthome.network.application.bo.entity.scene.SceneActionBo;
import com.heytap.smarthome.network.application.bo.entity.scene.SceneBo;
import com.heytap.smarthome.network.application.bo.entity.scene.SceneConditionBo;

import java.util.List;

public class SceneRequest extends BaseNetRequest {
    private SceneBo sceneBo;
    /**
     * Defaults to false, like the other two flags, so a part counts as unchanged unless its flag
     * is set explicitly.
     */
    private boolean sceneIsChanged;
    /**
     * Kept as given. An empty list and null are both stored unchanged, and nothing here checks the
     * list against actionIsChanged.
     */
    private List<SceneActionBo> sceneActionBos;
    private boolean actionIsChanged;
    private List<SceneConditionBo> sceneConditionBos;
    private boolean conditionIsChanged;

    public List<SceneActionBo> getSceneActionBos() {
        return sceneActionBos;
    }

    public SceneBo getSceneBo() {
        return sceneBo;
    }

    public List<SceneConditionBo> getSceneConditionBos() {
        return sceneConditionBos;
    }

    public boolean isActionIsChanged() {
        return actionIsChanged;
    }

    public boolean isConditionIsChanged() {
        return conditionIsChanged;
    }

    public boolean isSceneIsChanged() {
        return sceneIsChanged;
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
}
