/*
 * Decides whether a scene condition counts as a trigger. It first compares the condition's type
 * against four constants (clock, timer, location, state change). For any other type, it parses the
 * triggerCondition JSON and checks the parsed type field. Parse failures are logged and treated as
 * not a trigger.
 */
package com.heytap.smarthome.scene.ui.condition.multi.util

import com.google.gson.Gson
import com.heytap.smarthome.basic.util.LogUtil
import com.heytap.smarthome.network.application.bo.entity.scene.SceneConditionBo
import com.heytap.smarthome.scene.data.DataConstants
import com.heytap.smarthome.scene.data.DeviceConditionData

object SceneConditionConflictUtil {
    private val TAG = "SceneConditionConflictUtil"

    fun isConditionTypeTrigger(checkedConditionBo: SceneConditionBo): Boolean {
        if (checkedConditionBo.type?.toInt() == DataConstants.SCENE_CONDITION_TYPE_CLOCK?.toInt()
            || checkedConditionBo.type?.toInt() == DataConstants.SCENE_CONDITION_TYPE_TIMER?.toInt()
            || checkedConditionBo.type?.toInt() == DataConstants.SCENE_CONDITION_TYPE_LOCATION?.toInt()
            || checkedConditionBo.type?.toInt() == DataConstants.SCENE_CONDITION_TYPE_STATE_CHANGE?.toInt()
        ) {
            return true
        } else {
            // Otherwise look at the trigger type inside the device condition payload
            try {
                // Gson returns null for a null string, which the null check below handles;
                // malformed JSON throws and lands in the catch.
                val checkedDeviceConditionData: DeviceConditionData? = Gson().fromJson(
                    checkedConditionBo.triggerCondition,
                    DeviceConditionData::class.java
                )
                LogUtil.d(TAG, "isConditionTypeTrigger checkedDeviceConditionData:${checkedDeviceConditionData}")
                if (null != checkedDeviceConditionData && checkedDeviceConditionData.type == 2) {
                    return true
                }
            } catch (throwable: Throwable) {
                LogUtil.e(TAG, "isConditionTypeTrigger Throwable:${throwable.message}  checkedConditionBo:${checkedConditionBo}")
            }
        }
        // Reached for non-matching types when the payload is null, carries another type, or failed
        // to parse.
        return false
    }
}
