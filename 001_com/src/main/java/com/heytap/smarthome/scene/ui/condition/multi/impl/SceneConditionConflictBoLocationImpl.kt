/*
 * Supplies the conflict rules for location-type scene conditions as a stateless singleton over the
 * default implementation. It turns on the AND-trigger, OR-equal, AND-equal and AND-self rules by
 * having each is...() flag return true. Each flag pairs with a check...() method that compares two
 * conditions and returns true on conflict.
 */
package com.heytap.smarthome.scene.ui.condition.multi.impl

import com.heytap.smarthome.network.application.bo.entity.scene.SceneConditionBo
import com.heytap.smarthome.scene.data.DataConstants
import com.heytap.smarthome.scene.ui.condition.multi.impl.default_.SceneConditionConflictBoDefaultImpl
import com.heytap.smarthome.scene.ui.condition.multi.util.SceneConditionConflictUtil

object SceneConditionConflictBoLocationImpl : SceneConditionConflictBoDefaultImpl() {



    /**
     * Byte form of the location type code; checkConflictAndSelf compares the selected condition's
     * type against it.
     */
    override fun belongToConditionType(): Byte {
        return DataConstants.SCENE_CONDITION_TYPE_LOCATION.toByte()
    }

    override fun isConditionConflictAndTrigger(): Boolean {
        return true
    }

    // 检查触发条件冲突
    override fun checkConflictAndTrigger(
        checkedConditionBo: SceneConditionBo,
        selectedConditionBo: SceneConditionBo
    ): Boolean {
        // 待选择的条件的类型也需要是 触发条件才冲突
        // A B C三类条件只要两个以上触发，就需要互斥 或者逻辑
        if (!SceneConditionConflictUtil.isConditionTypeTrigger(checkedConditionBo)) return false
        if (!SceneConditionConflictUtil.isConditionTypeTrigger(selectedConditionBo)) return false
        return true
    }

    override fun isConditionConflictOrEqual(): Boolean {
        return true
    }

    // 类型相同且子类型相同才冲突
    override fun checkConflictOrEqual(
        checkedConditionBo: SceneConditionBo,
        selectedConditionBo: SceneConditionBo
    ): Boolean {
        // Types are compared as Int?, so two null types count as equal and go on to the subtype
        // test. With equal types, subtypes s and s give true and s and t give false; a null
        // selected subtype gives false.
        if (checkedConditionBo.type?.toInt() != selectedConditionBo.type?.toInt()) return false
        return selectedConditionBo.subType?.equals(checkedConditionBo.subType) ?: false
    }

    override fun isConditionConflictAndEqual(): Boolean {
        return true
    }

    override fun checkConflictAndEqual(
        checkedConditionBo: SceneConditionBo,
        selectedConditionBo: SceneConditionBo
    ): Boolean {
        // Looks only at type, not subtype, so two location conditions with different subtypes
        // still return true here.
        return checkedConditionBo.type?.toInt() == selectedConditionBo.type?.toInt()
    }

    override fun isConditionConflictAndSelf(): Boolean {
        return true
    }

    override fun checkConflictAndSelf(
        checkedConditionBo: SceneConditionBo,
        selectedConditionBo: SceneConditionBo
    ): Boolean {
        // The checked condition is ignored; a null selected type never equals the Byte code, so it
        // yields false.
        return selectedConditionBo.type == belongToConditionType()
    }
}
