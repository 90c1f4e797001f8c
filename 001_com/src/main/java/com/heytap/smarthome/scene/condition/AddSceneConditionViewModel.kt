/*
 * Holds the state for the screen where a scene condition is added, and builds that screen's list
 * of condition items. loadData reads the launching Intent's extras into private fields on an IO
 * thread. It then asks the repository for the items, passing an action object whose callbacks
 * decide which Intent each condition type opens and whether a condition key conflicts with those
 * already chosen. Those callbacks read the fields, so they depend on loadData's extras being read
 * first. Results go to caller lambdas on viewModelScope's main dispatcher.
 */
package com.heytap.smarthome.scene.condition

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.heytap.smarthome.basic.util.utils.VersionUtil
import com.heytap.smarthome.scene.addscene.AddSceneActivity
import com.heytap.smarthome.scene.condition.repository.SceneConditionRepository
import com.heytap.smarthome.scene.condition.statechange.StateChangeActivity
import com.heytap.smarthome.scene.condition.timing.ConditionTimingActivity
import com.heytap.smarthome.scene.data.NormalItemBaseData
import com.heytap.smarthome.scene.data.SceneConditionAddResult
import com.heytap.smarthome.scene.locationScene.LocationCore.LocationSceneUtil
import com.heytap.smarthome.scene.locationScene.activity.LocationInfoActivity
import com.heytap.smarthome.scene.ui.condition.multi.MultiConditionLogicEngine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AddSceneConditionViewModel(
    private val repository: SceneConditionRepository = SceneConditionRepository()
) : ViewModel() {
    /**
     * These fields keep their defaults (false, 0, null) until loadData copies the matching Intent
     * extras into them.
     */
    private var _hasManualTask: Boolean = false
    private var _multiConditionType: Int = 0
    private var _availableTaskAmount: Int = 0
    private var _conditionAddResult: SceneConditionAddResult? = null

    /** 加载场景条件数据 */
    fun loadData(context: Context, intent: Intent, callback: (List<NormalItemBaseData>) -> Unit): Job {
        // The returned Job lets the caller cancel the load; it is also cancelled when the
        // ViewModel is cleared.
        return viewModelScope.launch {
            val channel = withContext(Dispatchers.IO) {
                _hasManualTask = intent.getBooleanExtra("data_has_manul_task", false)
                _multiConditionType = intent.getIntExtra("data_scene_condition_multi_type", 0)
                _availableTaskAmount =
                    intent.getIntExtra("data_scene_condition_available_task_amount", 0)
                // The VersionUtil.isT branch uses the typed getSerializableExtra overload; the
                // other branch casts the untyped result. A missing extra gives null, which makes
                // isConflict report no conflict.
                _conditionAddResult =
                    if (VersionUtil.isT) {
                        intent.getSerializableExtra(
                            "data_scene_condition_list",
                            SceneConditionAddResult::class.java
                        )
                    } else {
                        intent.getSerializableExtra(
                                "data_scene_condition_list"
                            ) as SceneConditionAddResult?
                    }

                // Runs inside the IO block, so the repository call stays off the main thread. Its
                // returned list becomes the value passed to callback.
                repository.getSceneConditionList(
                    context,
                    object : SceneConditionRepository.SceneConditionAction {
                        override fun actionByManual(
                            context: Context,
                            result: SceneConditionAddResult
                        ): Intent? {
                            // Manual triggering is offered only when the scene has no manual task
                            // yet. The Intent returns to AddSceneActivity with the result, and
                            // CLEAR_TOP brings an existing instance forward. Null means no
                            // navigation.
                            if (!_hasManualTask) {
                                val intent = Intent(context, AddSceneActivity::class.java)
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                intent.putExtra(
                                    "data_scene_condition_list",
                                    result
                                )
                                return intent
                            }
                            return null
                        }

                        override fun actionByTimer(context: Context): Intent {
                            return Intent(context, ConditionTimingActivity::class.java)
                        }

                        override fun actionByStateChanged(context: Context): Intent {
                            return Intent(context, StateChangeActivity::class.java)
                        }

                        override fun actionByLocationChange(context: Context): Intent? {
                            // The location entry gets an Intent only when this version check
                            // passes; otherwise null.
                            if (LocationSceneUtil.isSupportBreenoLocationSceneTriggerByVersionCode()) {

                                val intent = Intent(context, LocationInfoActivity::class.java)
                                intent.putExtra("LocationInfoActivity", 100)
                                return intent
                            }
                            return null
                        }

                        // With no earlier result, no key counts as conflicting. Otherwise the
                        // engine checks the key against the multi-condition type and the chosen
                        // conditions, using an empty list if none are stored.
                        override fun isConflict(conditionKey: Byte): Boolean {
                            if (_conditionAddResult != null) {
                                return MultiConditionLogicEngine.isConflict(
                                    _multiConditionType, conditionKey,
                                    _conditionAddResult?.sceneConditionBoList ?: mutableListOf()
                                )
                            }
                            return false
                        }

                        override fun lastConditionResult(): SceneConditionAddResult? {
                            return _conditionAddResult
                        }
                    })
            }
            // Runs after the IO block finishes, back on viewModelScope's dispatcher, so callback
            // may touch UI.
            callback(channel)
        }
    }

    /**
     * Reads the location statement state on IO and hands the Boolean to invoke on viewModelScope's
     * dispatcher. No Job is returned, so only clearing the ViewModel cancels it.
     */
    fun queryBreenoLocationState(invoke: (Boolean) -> Unit) {
        viewModelScope.launch {
            val channel = withContext(Dispatchers.IO) {
                LocationSceneUtil.isAgreeBreenoLocationSceneStatementState()
            }
            invoke(channel)
        }
    }
}
