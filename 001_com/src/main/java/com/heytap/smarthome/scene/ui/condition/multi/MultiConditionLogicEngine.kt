/*
 * Decides whether a scene condition being added clashes with conditions already selected, under
 * either an OR rule (value 0, shown to the user as a repeat) or an AND rule (value 1, shown as a
 * conflict). The checked condition's type picks a per-type strategy object. The engine then asks
 * that strategy about the checked condition paired with each selected one in turn, and stops at
 * the first hit. The public entry points differ only in whether they build the checked condition
 * from a bare type, guard against null or empty input, and show a toast.
 */
package com.heytap.smarthome.scene.ui.condition.multi

import com.heytap.smarthome.basic.util.LogUtil
import com.heytap.smarthome.basic.util.ToastUtil
import com.heytap.smarthome.network.application.bo.entity.scene.SceneConditionBo
import com.heytap.smarthome.scene.data.DataConstants
import com.heytap.smarthome.scene.data.SceneConditionAddResult
import com.heytap.smarthome.scene.ui.condition.multi.abstraction.SceneConditionConflictBoInterface
import com.heytap.smarthome.scene.ui.condition.multi.impl.SceneConditionConflictBoClockImpl
import com.heytap.smarthome.scene.ui.condition.multi.impl.SceneConditionConflictBoDeviceImpl
import com.heytap.smarthome.scene.ui.condition.multi.impl.SceneConditionConflictBoLocationImpl
import com.heytap.smarthome.scene.ui.condition.multi.impl.SceneConditionConflictBoManualImpl
import com.heytap.smarthome.scene.ui.condition.multi.impl.SceneConditionConflictBoStateChangeImpl
import com.heytap.smarthome.scene.ui.condition.multi.impl.SceneConditionConflictBoTimerImpl
import com.heytap.smarthome.scene.ui.condition.multi.impl.default_.SceneConditionConflictBoDefaultImpl
import com.heytap.smarthome.scenerouter.R

/**
 * 多场景冲突逻辑执行引擎
 */
object MultiConditionLogicEngine {

    /**
     * Log tag taken from the object's simple class name, used by the debug log in the type lookup.
     */
    private val TAG = MultiConditionLogicEngine::class.java.simpleName

    /**
     * 获取多条件冲突逻辑实现接口
     */
    private fun getConflictBoImpl(conditionType: Byte): SceneConditionConflictBoInterface {
        LogUtil.d(TAG, "getConflictBoImpl conditionType:$conditionType")
        // The six known types map to shared singleton strategies. Any other value gets a new
        // anonymous default strategy that reports itself as the manual type, so an unrecognised
        // type is still checked instead of failing the lookup.
        val sceneConditionConflictBoInterface: SceneConditionConflictBoInterface = when {
            conditionType == DataConstants.SCENE_CONDITION_TYPE_MANUAL -> {
                SceneConditionConflictBoManualImpl
            }
            conditionType == DataConstants.SCENE_CONDITION_TYPE_TIMER -> {
                SceneConditionConflictBoTimerImpl
            }
            conditionType == DataConstants.SCENE_CONDITION_TYPE_CLOCK -> {
                SceneConditionConflictBoClockImpl
            }
            conditionType == DataConstants.SCENE_CONDITION_TYPE_DEVICE -> {
                SceneConditionConflictBoDeviceImpl
            }
            conditionType == DataConstants.SCENE_CONDITION_TYPE_LOCATION -> {
                SceneConditionConflictBoLocationImpl
            }
            conditionType == DataConstants.SCENE_CONDITION_TYPE_STATE_CHANGE -> {
                SceneConditionConflictBoStateChangeImpl
            }
            else -> {
                object : SceneConditionConflictBoDefaultImpl() {
                    override fun belongToConditionType(): Byte {
                        return DataConstants.SCENE_CONDITION_TYPE_MANUAL
                    }
                }
            }
        }
        return sceneConditionConflictBoInterface
    }

    /**
     * 判断[checkedConditionBo]指定场景条件是否与[selectedConditionBoList]中已选条件存在满足AND冲突
     * @param checkedConditionBo 指定场景条件
     * @param selectedConditionBoList 已选条件列表
     */
    private fun isConflictAnd(checkedConditionBo: SceneConditionBo,
            selectedConditionBoList: List<SceneConditionBo>): Boolean {
        // The strategy comes from the checked condition's type only, so a new clock condition is
        // judged by the clock strategy even when it is paired with selected device conditions.
        val boImpl = getConflictBoImpl(checkedConditionBo.type)
        val isConflictAnd = isConflictAndBoImpl(boImpl, checkedConditionBo, selectedConditionBoList)
        if (isConflictAnd) {
            return true
        }
        return false
    }

    /**
     * 判断[conflictBoInterface]指定场景条件是否与[selectedConditionBoList]中已选条件存在满足AND冲突的具体实现
     * @param conflictBoInterface 指定场景条件接口
     * @param checkedConditionBo 指定场景条件
     * @param selectedConditionBoList 已选条件列表
     */
    private fun isConflictAndBoImpl(conflictBoInterface: SceneConditionConflictBoInterface,
            checkedConditionBo: SceneConditionBo, selectedConditionBoList: List<SceneConditionBo>): Boolean {
        // Returns true on the first selected condition the strategy reports as an AND conflict, so
        // later entries are not examined; an empty list yields false.
        for (selectedConditionBo in selectedConditionBoList) {
            val isConflictAnd =
                conflictBoInterface.isConflictAnd(checkedConditionBo, selectedConditionBo)
            if (isConflictAnd) {
                return true
            }
        }
        return false
    }

    /**
     * 判断[checkedConditionBo]指定场景条件是否与[selectedConditionBoList]中已选条件存在满足OR冲突
     * @param checkedConditionBo 指定场景条件
     * @param selectedConditionBoList 已选条件列表
     */
    private fun isConflictOr(checkedConditionBo: SceneConditionBo,
            selectedConditionBoList: List<SceneConditionBo>): Boolean {
        // As in the AND path, the checked condition's type alone chooses the strategy.
        val boImpl = getConflictBoImpl(checkedConditionBo.type)
        val isConflictOr = isConflictOrBoImpl(boImpl, checkedConditionBo, selectedConditionBoList)
        if (isConflictOr) {
            return true
        }
        return false
    }

    /**
     * 判断[conflictBoInterface]指定场景条件是否与[selectedConditionBoList]中已选条件存在满足OR冲突的具体实现
     * @param conflictBoInterface 指定场景条件接口
     * @param checkedConditionBo 指定场景条件
     * @param selectedConditionBoList 已选条件列表
     */
    private fun isConflictOrBoImpl(conflictBoInterface: SceneConditionConflictBoInterface,
            checkedConditionBo: SceneConditionBo, selectedConditionBoList: List<SceneConditionBo>): Boolean {
        // Stops at the first OR match; an empty list yields false.
        for (selectedConditionBo in selectedConditionBoList) {
            val isConflictOr =
                conflictBoInterface.isConflictOr(checkedConditionBo, selectedConditionBo)
            if (isConflictOr) {
                return true
            }
        }
        return false
    }

    /**
     * 通过场景条件类型，判断添加创建的场景条件与已选条件是否存在冲突
     * @param sceneConditionConflictRuleType 场景条件冲突条件类型
     * @param conditionType 创建的场景条件类型
     * @param selectedConditionBoList 添加创建的场景条件列表
     * @return true表示与已选条件存在冲突，否则不存在
     */
    fun isConflict(sceneConditionConflictRuleType: Int, conditionType: Byte,
            selectedConditionBoList: List<SceneConditionBo>): Boolean {
        // Only the type is set on this probe object, so any strategy check that reads deviceId or
        // triggerCondition sees the fresh object's unset fields.
        val checkedConditionBo = SceneConditionBo()
        checkedConditionBo.type = conditionType
        return isConflict(sceneConditionConflictRuleType, checkedConditionBo, selectedConditionBoList)
    }

    /**
     * 判断[checkedConditionBo]指定场景条件是否与[sceneConditionAddResult]中已选条件存在冲突(同时会弹出冲突提示toast)
     * @param sceneConditionConflictRuleType 场景条件冲突条件类型
     * @param checkedConditionBo 指定场景条件
     * @param sceneConditionAddResult 已选条件
     * @return true表示与已选条件存在冲突，否则不存在
     */
    fun isConflictAndShowToast(sceneConditionConflictRuleType: Int,
            checkedConditionBo: SceneConditionBo?, sceneConditionAddResult: SceneConditionAddResult?): Boolean {
        // Missing input of any kind, including an empty selected list, means no conflict and no
        // toast.
        if (checkedConditionBo == null) {
            return false
        }
        if (sceneConditionAddResult == null) {
            return false
        }
        if (sceneConditionAddResult.sceneConditionBoList == null || sceneConditionAddResult.sceneConditionBoList.isEmpty()) {
            return false
        }
        // Rule 0 uses the OR check with the repeat message, and rule 1 uses the AND check with the
        // conflict message. The toast appears only when a clash is found.
        when (sceneConditionConflictRuleType) {
            // OR冲突规则
            0 -> {
                val isConflict = isConflictOr(checkedConditionBo, sceneConditionAddResult.sceneConditionBoList)
                if (isConflict) {
                    ToastUtil.getInstance().showToast(R.string.scene_condition_repeat_toast)
                }
                return isConflict
            }
            // AND冲突规则
            1 -> {
                val isConflict = isConflictAnd(checkedConditionBo, sceneConditionAddResult.sceneConditionBoList)
                if (isConflict) {
                    ToastUtil.getInstance()
                        .showToast(R.string.scene_condition_conflict_toast)
                }
                return isConflict
            }
            else -> {}
        }
        // Reached only for rule values other than 0 and 1, which return false without a toast.
        return false
    }

    /**
     * 判断[checkedConditionBo]指定场景条件是否与[selectedConditionBoList]中已选条件存在冲突
     * @param sceneConditionConflictRuleType 场景条件冲突条件类型
     * @param checkedConditionBo 指定场景条件
     * @param selectedConditionBoList 已选条件列表
     * @return true表示与已选条件存在冲突，否则不存在
     */
    fun isConflict(sceneConditionConflictRuleType: Int, checkedConditionBo: SceneConditionBo,
            selectedConditionBoList: List<SceneConditionBo>): Boolean {
        // Same rule dispatch as the toast variant, but without null guards or UI side effects; an
        // unknown rule value returns false.
        when (sceneConditionConflictRuleType) {
            // OR冲突规则
            0 -> {
                return isConflictOr(checkedConditionBo, selectedConditionBoList)
            }
            // AND冲突规则
            1 -> {
                return isConflictAnd(checkedConditionBo, selectedConditionBoList)
            }
            else -> {}
        }
        return false
    }
}
