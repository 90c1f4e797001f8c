package com.heytap.nearx.tangramconfig.stat

import android.content.Context
import com.heytap.nearx.tangramconfig.api.ICloudConfigCtrl
import com.heytap.nearx.tangramconfig.api.IConfigStateListener
import kotlin.random.Random

/**
 * The record of loading one config version: each step is told to the state listener (step 4, with the stored
 * path, means loaded); an exception ends it with its message. A sample of the records (by [sampleRatio] percent)
 * becomes a statistics event ([toMap]).
 */
class TaskStat private constructor(
    private val sampleRatio: Int,
    val productId: String,
    val configId: String,
    val configType: Int,
    val version: Int,
    val packageName: String,
    private val condition: Map<String, String>,
    private val controller: ICloudConfigCtrl,
    private val stateListener: IConfigStateListener,
    private val log: (String) -> Unit
) {
    /**
     * Volatile, so a step set on one thread is seen by whoever reads isSuccess or toMap.
     */
    @Volatile
    var taskStep: Int = 0

    var errorMessage: String = ""
        private set

    private val startTime = System.currentTimeMillis()

    /**
     * Any step at or above 4 counts as loaded.
     */
    val isSuccess: Boolean
        get() = taskStep >= Const.STEP_FINISH

    @JvmOverloads
    fun setStep(step: Int, path: String? = null) {
        taskStep = step
        log("config[$configId] step $step ${path ?: ""}")
        // A finish with no path falls through to onConfigLoading, so an update is reported only
        // with a stored path.
        if (step >= Const.STEP_FINISH && path != null) {
            stateListener.onConfigUpdated(configType, configId, version, path)
        } else if (step >= 0) {
            stateListener.onConfigLoading(configType, configId, step)
        }
    }

    fun onException(e: Throwable) {
        // toString() of the throwable, so the class name leads the message.
        errorMessage = e.toString()
        log("config[$configId] failed at step $taskStep: $e")
        controller.onUnexpectedException(errorMessage, e)
    }

    /** The statistics event of this record, or null when it is not in the sample. */
    fun toMap(context: Context): Map<String, String>? {
        // nextInt(100) gives 0..99: a ratio of 30 keeps about 30%, 0 keeps none and 100 or more
        // keeps all.
        if (Random.nextInt(100) >= sampleRatio) return null
        // The condition is copied first, so the keys below override same-named condition entries.
        return HashMap(condition).apply {
            put("product_id", productId)
            put("config_id", configId)
            put("config_type", configType.toString())
            put("config_version", version.toString())
            put("package_name", packageName)
            put("step", taskStep.toString())
            put("success", isSuccess.toString())
            put("error_message", errorMessage)
            // Measured from when this record was created.
            put("time_cost", (System.currentTimeMillis() - startTime).toString())
        }
    }

    companion object {
        fun newStat(
            sampleRatio: Int,
            productId: String,
            configId: String,
            configType: Int,
            version: Int,
            packageName: String,
            condition: Map<String, String>,
            controller: ICloudConfigCtrl,
            stateListener: IConfigStateListener,
            log: (String) -> Unit
        ): TaskStat = TaskStat(sampleRatio, productId, configId, configType, version, packageName, condition, controller, stateListener, log)
    }
}
