/*
 * Contract for building the scene-condition choice list, with caller callbacks supplying intents
 * and conflict checks.
 */
package com.heytap.smarthome.scene.condition.repository

import android.content.Context
import com.heytap.smarthome.scene.data.NormalItemBaseData

interface ISceneConditionRepository {
    //获取data source
    fun getSceneConditionList(context: Context,actionInvoke: SceneConditionRepository.SceneConditionAction):List<NormalItemBaseData>
}
