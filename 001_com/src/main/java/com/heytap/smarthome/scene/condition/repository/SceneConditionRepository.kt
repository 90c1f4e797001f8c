/*
 * Builds the ordered list of rows for picking a scene trigger condition. The caller's
 * SceneConditionAction decides which options appear: each intent callback returns the Intent to
 * launch for that option, or null to hide it. The list always starts with a tip row and a
 * common-conditions header and ends with a device header. Manual, timer, location and state-change
 * entries sit between them in that order. Conflict flags are only asked for when the callback
 * reports a previous condition result.
 */
package com.heytap.smarthome.scene.condition.repository

import android.content.Context
import android.content.Intent
import com.heytap.smarthome.network.application.bo.entity.scene.SceneConditionBo
import com.heytap.smarthome.scene.data.DataConstants
import com.heytap.smarthome.scene.data.NormalItemBaseData
import com.heytap.smarthome.scene.data.SceneConditionAddResult
import com.heytap.smarthome.scenerouter.R

class SceneConditionRepository:ISceneConditionRepository {
    /**
     * Per build, each intent callback and lastConditionResult are called exactly once, while
     * isConflict may be called once for each visible option.
     */
    interface SceneConditionAction{
        /**
         * Receives the DataConstants condition type of an entry, and is only consulted when
         * lastConditionResult returned non-null.
         */
        fun isConflict(conditionKey:Byte):Boolean
        fun actionByLocationChange(context: Context):Intent?
        fun actionByStateChanged(context: Context):Intent?
        fun lastConditionResult():SceneConditionAddResult?
        fun actionByTimer(context: Context):Intent?
        fun actionByManual(context: Context,result: SceneConditionAddResult):Intent?
    }

    /**
     * Row kinds go by type: 10 for the tip, 1 for section headers, and 2 for selectable entries,
     * which also carry key, icon and intent. For example, if only actionByTimer returns non-null
     * and lastConditionResult is null, four items come back: tip, common header, timer (isConflict
     * not set here), and device header.
     */
    override fun getSceneConditionList(context: Context,actionInvoke: SceneConditionAction):List<NormalItemBaseData> {
        val list= mutableListOf<NormalItemBaseData>()
        val tipItem= NormalItemBaseData()
        tipItem.title=context.getString(R.string.scene_add_condition_tips_text)
        tipItem.type=10
        list.add(tipItem)

        val titleItem= NormalItemBaseData()
        titleItem.title=context.getString(R.string.scene_new_scene_condition_common)
        titleItem.type=1
        list.add(titleItem)

        // Fetched once and used only as a null test; its contents are not read here.
        val lastConditionResult = actionInvoke.lastConditionResult()
        //手动
        val manualAction = actionInvoke.actionByManual(context,SceneConditionAddResult(arrayListOf(buildManualCondition(
            context.getString(R.string.scene_scene_excute_manul)))))
        // The manual callback is always called with a new single-condition result from
        // buildManualCondition, even when its null return then hides the entry.
        if (manualAction != null) {
            val manualItem= NormalItemBaseData()
            manualItem.title=context.getString(R.string.scene_scene_excute_manul)
            manualItem.imgId=R.drawable.scene_addscene_condition_manul
            manualItem.type=2
            manualItem.key=DataConstants.SCENE_CONDITION_TYPE_MANUAL
            manualItem.intent=manualAction

            //判断是否冲突
            if (lastConditionResult != null) {
                manualItem.isConflict=actionInvoke.isConflict(DataConstants.SCENE_CONDITION_TYPE_MANUAL)
            }
            list.add(manualItem)
        }

        //定时
        val timerAction = actionInvoke.actionByTimer(context)
        // Same pattern as manual, but the timer row also gets a description line.
        if (timerAction != null) {
            val timerItem= NormalItemBaseData()
            timerItem.title=context.getString(R.string.scene_new_scene_condition_timer)
            timerItem.des=context.getString(R.string.scene_new_scene_condition_timer_des)
            timerItem.type=2
            timerItem.key=DataConstants.SCENE_CONDITION_TYPE_TIMER
            timerItem.imgId=R.drawable.scene_addscene_condition_timer
            timerItem.intent=timerAction

            //判断是否冲突
            if (lastConditionResult != null) {
                timerItem.isConflict=actionInvoke.isConflict(DataConstants.SCENE_CONDITION_TYPE_TIMER)
            }
            list.add(timerItem)
        }

        //位置动态
        val locationChangeAction = actionInvoke.actionByLocationChange(context)
        if (locationChangeAction != null) {
            val locationItem= NormalItemBaseData()
            locationItem.title=context.getString(R.string.scene_new_scene_condition_location)
            locationItem.des=context.getString(R.string.scence_when_arriving_home)
            locationItem.type=2
            locationItem.key=DataConstants.SCENE_CONDITION_TYPE_LOCATION
            locationItem.imgId=R.drawable.scene_addscene_condition_location
            locationItem.intent=locationChangeAction

            //判断是否冲突
            if (lastConditionResult != null) {
                locationItem.isConflict=actionInvoke.isConflict(DataConstants.SCENE_CONDITION_TYPE_LOCATION)
            }
            list.add(locationItem)
        }

        //系统动态
        val stateChangeAction = actionInvoke.actionByStateChanged(context)
        // The state-change entry is the last option before the device header; a null intent leaves
        // it out.
        if(stateChangeAction!=null){
            val stateItem= NormalItemBaseData()
            stateItem.title=context.getString(R.string.scene_new_scene_condition_statechange)
            stateItem.des=context.getString(R.string.scence_after_sleep_tip)
            stateItem.type=2
            stateItem.key=DataConstants.SCENE_CONDITION_TYPE_STATE_CHANGE
            stateItem.imgId=R.drawable.scene_addscene_condition_statechange
            stateItem.intent=stateChangeAction

            //判断是否冲突
            if (lastConditionResult != null) {
                stateItem.isConflict=actionInvoke.isConflict(DataConstants.SCENE_CONDITION_TYPE_STATE_CHANGE)
            }
            list.add(stateItem)
        }

        // Added unconditionally, so the list ends with the device header even when every option is
        // hidden.
        val deviceTitleItem= NormalItemBaseData()
        deviceTitleItem.title=context.getString(R.string.scene_new_scene_select_device_title)
        deviceTitleItem.type=1
        list.add(deviceTitleItem)

        return list
    }

    /**
     * Makes a manual-type condition with the given name and the default priority, and nulls the
     * device, product and trigger fields.
     */
    private fun buildManualCondition(cName: String): SceneConditionBo {
        val sceneConditionBo1 = SceneConditionBo()
        sceneConditionBo1.type = DataConstants.SCENE_CONDITION_TYPE_MANUAL
        sceneConditionBo1.name=cName
        sceneConditionBo1.priority = DataConstants.DEFAULT_PRIORITY
        // clientLocalId and updateTime each read the clock separately, so they can differ by a
        // millisecond. updateTime holds the epoch milliseconds as a decimal string.
        sceneConditionBo1.clientLocalId =System.currentTimeMillis()
        sceneConditionBo1.deviceId = null
        sceneConditionBo1.productId = null
        sceneConditionBo1.triggerCondition = null
        sceneConditionBo1.updateTime =System.currentTimeMillis().toString()
        return sceneConditionBo1
    }
}
