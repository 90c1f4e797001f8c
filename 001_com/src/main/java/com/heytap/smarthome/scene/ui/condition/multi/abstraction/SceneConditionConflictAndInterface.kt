/*
 * Declares five yes/no switches for AND conflict categories: with itself, identical content of the
 * same type, both being triggers, manual conditions, and all conditions.
 */
package com.heytap.smarthome.scene.ui.condition.multi.abstraction

interface SceneConditionConflictAndInterface {
    /**
     * 是否自身冲突
     */
    fun isConditionConflictAndSelf(): Boolean

    /**
     * 是否指定条件类型与指定条件类型下内容完全相同冲突
     */
    fun isConditionConflictAndEqual(): Boolean

    /**
     * 是否不共同满足触发条件冲突
     */
    fun isConditionConflictAndTrigger(): Boolean

    /**
     * 是否手动条件冲突
     */
    fun isConditionConflictAndManual(): Boolean

    /**
     * 是否与所有条件冲突
     */
    fun isConditionConflictAndAll(): Boolean
}
