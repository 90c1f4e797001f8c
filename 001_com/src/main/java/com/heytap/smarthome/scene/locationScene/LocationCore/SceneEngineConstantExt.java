/*
 * Numeric scene ids that LocationSceneTriggerHandlerImp turns into preference keys with
 * String.valueOf.
 */
package com.heytap.smarthome.scene.locationScene.LocationCore;

public class SceneEngineConstantExt {
    public static final int SCENE_ID_LEAVE_COMPANY_NEARBY_HOME = 40001;
    public static final int SCENE_ID_LEAVE_COMPANY_TO_HOME = 40000;
    public static final int SCENE_ID_LEAVE_HOME_NEARBY_COMPANY = 40003;
    public static final int SCENE_ID_LEAVE_HOME_TO_COMPANY = 40002;
}
