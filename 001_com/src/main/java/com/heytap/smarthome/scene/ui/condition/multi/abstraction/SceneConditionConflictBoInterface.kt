/*
 * Per-type conflict strategy contract: names its condition type and answers, for one checked and
 * one selected condition, whether they clash under the AND or the OR rule.
 */
package com.heytap.smarthome.scene.ui.condition.multi.abstraction

import com.heytap.smarthome.network.application.bo.entity.scene.SceneConditionBo

interface SceneConditionConflictBoInterface {
    /**
     * 所属的条件类型
     */
    fun belongToConditionType(): Byte

    /**
     * 是否AND冲突
     */
    fun isConflictAnd(checkedConditionBo: SceneConditionBo,
            selectedConditionBo: SceneConditionBo): Boolean

    /**
     * 是否OR冲突
     */
    fun isConflictOr(checkedConditionBo: SceneConditionBo,
            selectedConditionBo: SceneConditionBo): Boolean
}
