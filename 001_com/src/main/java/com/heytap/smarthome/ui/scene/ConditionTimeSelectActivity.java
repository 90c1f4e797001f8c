package com.heytap.smarthome.ui.scene;

import com.heytap.smarthome.scene.condition.timing.ConditionTimingActivity;

/**
 * The time-condition screen under the name the older scene screens (ui/scene) start it by: the newer
 * ConditionTimingActivity, which reads the condition being edited from the "data_scene_condition" extra.
 */
public class ConditionTimeSelectActivity extends ConditionTimingActivity {
}
