/*
 * Singleton conflict strategy for clock conditions. It switches on the AND self, AND equal, OR
 * equal and AND trigger categories and supplies the matching pairwise checks, which compare types
 * and the raw triggerCondition text.
 */
package com.heytap.smarthome.scene.ui.condition.multi.impl

import com.heytap.smarthome.network.application.bo.entity.scene.SceneConditionBo
import com.heytap.smarthome.scene.data.DataConstants
import com.heytap.smarthome.scene.ui.condition.multi.impl.default_.SceneConditionConflictBoDefaultImpl
import com.heytap.smarthome.scene.ui.condition.multi.util.SceneConditionConflictUtil

object SceneConditionConflictBoClockImpl : SceneConditionConflictBoDefaultImpl() {

    override fun belongToConditionType(): Byte {
        return DataConstants.SCENE_CONDITION_TYPE_CLOCK
    }

    override fun isConditionConflictAndSelf(): Boolean {
        return true
    }

    override fun isConditionConflictOrEqual(): Boolean {
        return true
    }

    override fun isConditionConflictAndEqual(): Boolean {
        return true
    }

    /**
     * An OR repeat needs equal types and identical triggerCondition text; a null selected trigger
     * never matches.
     */
    override fun checkConflictOrEqual(checkedConditionBo: SceneConditionBo,
            selectedConditionBo: SceneConditionBo): Boolean {
        if (checkedConditionBo.type?.toInt() != selectedConditionBo.type?.toInt()) {
            return false
        }
        return selectedConditionBo.triggerCondition?.equals(checkedConditionBo.triggerCondition) == true
    }

    /**
     * Under AND, any two conditions of the same type clash whatever their trigger content, for
     * example two clocks with different triggerCondition values.
     */
    override fun checkConflictAndEqual(checkedConditionBo: SceneConditionBo,
            selectedConditionBo: SceneConditionBo): Boolean {
        if (checkedConditionBo.type?.toInt() != selectedConditionBo.type?.toInt()) {
            return false
        }
        return true
    }

    /**
     * Only the selected condition's type is tested: any selected clock condition counts, and the
     * checked one is ignored.
     */
    override fun checkConflictAndSelf(checkedConditionBo: SceneConditionBo,
            selectedConditionBo: SceneConditionBo): Boolean {
        if (selectedConditionBo.type != belongToConditionType()) {
            return false
        }
        return true
    }

    override fun isConditionConflictAndTrigger(): Boolean {
        return true
    }

    /**
     * True only when SceneConditionConflictUtil marks both conditions as trigger types.
     */
    override fun checkConflictAndTrigger(checkedConditionBo: SceneConditionBo,
            selectedConditionBo: SceneConditionBo): Boolean {
        if (!SceneConditionConflictUtil.isConditionTypeTrigger(checkedConditionBo)) {
            return false
        }
        if (!SceneConditionConflictUtil.isConditionTypeTrigger(selectedConditionBo)) {
            return false
        }
        return true
    }
}
