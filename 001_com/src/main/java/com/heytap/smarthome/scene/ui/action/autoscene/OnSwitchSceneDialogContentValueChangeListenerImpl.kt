/*
 * Gathers a scene's id, name, action local id and selected value through setters, and on save
 * turns them into a switch-scene action that the subclass receives through onSaveAction. The
 * setters must run before onSave, or the empty-string and zero defaults go into the action.
 * getValue returns the stored selected value for any code asked for, and cancelling does nothing.
 */
package com.heytap.smarthome.scene.ui.action.autoscene

import com.google.gson.Gson
import com.heytap.smarthome.basic.util.LogUtil
import com.heytap.smarthome.network.application.bo.entity.scene.SceneActionBo
import com.heytap.smarthome.scene.data.DataConstants
import com.heytap.smarthome.scene.data.SceneDesInfo
import com.heytap.smarthome.scene.data.wrapper.ConditionAndActionSelectResultWrapper
import com.heytap.smarthome.scene.dialog.OnDialogContentValueChangeListener

abstract class OnSwitchSceneDialogContentValueChangeListenerImpl : OnDialogContentValueChangeListener {

    private val TAG: String = "OnSwitchSceneListenerImpl"
    private var mCurrentSceneId: String = ""
    private var mSelectedValue: String = ""
    private var mCurrentSceneName: String = ""
    private var mSelectedLocalId: Long = 0

    override fun onSave(selectResultWrapper: ConditionAndActionSelectResultWrapper?): Boolean {

        val sceneActionBo = SceneActionBo()
        sceneActionBo.subSceneId = mCurrentSceneId
        // A null wrapper or null value leaves subSceneStatus null instead of failing.
        sceneActionBo.subSceneStatus = selectResultWrapper?.value?.toByte()
        sceneActionBo.name = mCurrentSceneName

        val infoBo = SceneDesInfo()
        // A null wrapper or des puts the text "null" before the name, because toString on a null
        // receiver yields "null".
        infoBo.sceneMainListDes = selectResultWrapper?.des.toString() + mCurrentSceneName
        infoBo.sceneDetailsDes = mCurrentSceneName

        val gson = Gson()
        sceneActionBo.propertyCode = "3"
        sceneActionBo.propertyCodeStr = gson.toJson(infoBo)
        sceneActionBo.order = 10000
        sceneActionBo.operationType = DataConstants.SCENE_ACTION_TYPE_SWITCH_SCENE

        val currentTime = System.currentTimeMillis()
        sceneActionBo.updateTime = "" .plus(currentTime)
        // A selected id of zero or below is replaced by the current time, so clientLocalId equals
        // the number in updateTime; a positive id such as 42 is kept, so the saved action keeps
        // that id.
        if (mSelectedLocalId <= 0) {
            sceneActionBo.clientLocalId = currentTime
        } else {
            sceneActionBo.clientLocalId = mSelectedLocalId
        }

        onSaveAction(sceneActionBo)

        // Always reports success once the action is handed to the subclass.
        return true
    }

    fun setSceneID(sceneId: String) {
        mCurrentSceneId = sceneId
        LogUtil.d(TAG, "setSceneID sceneId:" + sceneId)
    }

    fun setSceneName(sceneName: String) {
        mCurrentSceneName = sceneName
        LogUtil.d(TAG, "setSceneName sceneName:" + sceneName)
    }

    fun setSelectedActionLocalId(time: Long) {
        mSelectedLocalId = time
        LogUtil.d(TAG, "setSelectedActionCreateTime time:" + time)
    }

    fun setSelectedValue(value: String) {
        mSelectedValue = value
        LogUtil.d(TAG, "setSelectedValue value:" + value)
    }

    override fun onCancel() {

    }

    abstract fun onSaveAction(actionBo: SceneActionBo)

    override fun getValue(code: String?): String {
        return mSelectedValue
    }
}
