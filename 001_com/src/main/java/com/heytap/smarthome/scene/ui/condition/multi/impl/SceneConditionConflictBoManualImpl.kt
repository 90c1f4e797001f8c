/*
 * Conflict rules for manual-type scene conditions as a stateless singleton: it turns on the
 * AND-all and OR-all rules, and both checks return true for every pair without reading either
 * condition.
 */
package com.heytap.smarthome.scene.ui.condition.multi.impl

import com.heytap.smarthome.network.application.bo.entity.scene.SceneConditionBo
import com.heytap.smarthome.scene.data.DataConstants
import com.heytap.smarthome.scene.ui.condition.multi.impl.default_.SceneConditionConflictBoDefaultImpl

object SceneConditionConflictBoManualImpl: SceneConditionConflictBoDefaultImpl() {


    private val TAG = "SceneConditionConflictBoManualImpl"

    override fun belongToConditionType(): Byte {
        return DataConstants.SCENE_CONDITION_TYPE_MANUAL.toByte()
    }

    // 两个都是手动触发互斥
    override fun isConditionConflictAndAll(): Boolean {
        return true
    }

    /**
     * Both arguments are ignored, so any pair of conditions returns true.
     */
    override fun checkConflictAndAll(
        checkedConditionBo: SceneConditionBo,
        selectedConditionBo: SceneConditionBo
    ): Boolean {
        return true
    }

    override fun isConditionConflictOrAll(): Boolean {
        return true
    }

    override fun checkConflictOrAll(
        checkedConditionBo: SceneConditionBo,
        selectedConditionBo: SceneConditionBo
    ): Boolean {
           return true
    }
}
