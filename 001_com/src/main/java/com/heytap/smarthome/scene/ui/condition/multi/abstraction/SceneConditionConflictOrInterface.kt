/*
 * Declares five yes/no switches for OR repeat categories: with itself, identical content of the
 * same type, both being triggers, manual conditions, and all conditions.
 */
package com.heytap.smarthome.scene.ui.condition.multi.abstraction

interface SceneConditionConflictOrInterface {
    /**
     * 是否自身重复
     */
    fun isConditionConflictOrSelf(): Boolean

    /**
     * 是否指定条件类型与指定条件类型下内容完全相同重复
     */
    fun isConditionConflictOrEqual(): Boolean

    /**
     * 是否不共同满足触发条件重复
     */
    fun isConditionConflictOrTrigger(): Boolean

    /**
     * 是否手动条件重复
     */
    fun isConditionConflictOrManual(): Boolean

    /**
     * 是否与所有条件重复
     */
    fun isConditionConflictOrAll(): Boolean
}
