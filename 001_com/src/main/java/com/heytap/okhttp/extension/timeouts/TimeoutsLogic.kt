/*
 * Picks a per-call timeout from cloud-delivered rules keyed by name and protocol. Rules arrive
 * from TangramConfigCtrl through ITimeoutsUpdate and are kept two ways: as a flat list, and as a
 * map grouped by "name_protocol". They are also saved through SpUtil under "CallTimeoutsConfig",
 * so later runs can reload them. setCloudConfigCtrl loads the saved copy and subscribes once.
 * timeout reads from storage only while the list is empty, then applies the retry-based algorithm
 * to the first rule for the key.
 */
package com.heytap.okhttp.extension.timeouts

import android.content.Context
import com.heytap.common.Logger
import com.heytap.common.util.SpUtil
import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.okhttp.extension.HeyConfig
import org.json.JSONArray
import org.json.JSONObject

class TimeoutsLogic {

    private val TAG = "TimeoutsLogic"

    /**
     * Grouped view rebuilt by sort. It stays null until a load or update succeeds and is reset to
     * null on an update error; while it is null, timeout returns -1.
     */
    private var timeoutEntitiesMap: Map<String, List<TimeoutsEntity>>? = null
    private var timeoutEntities: MutableList<TimeoutsEntity> = mutableListOf()

    /**
     * Volatile so the unlocked first check in setCloudConfigCtrl sees a true value set under the
     * lock by another thread.
     */
    @Volatile
    private var hasInit = false

    /**
     * Call 超时时间计算方式
     */
    private fun algorithm(value: TimeoutsEntity?, retryCount: Int): Int {
        // A missing rule gives -1. Algorithm 0 uses the fixed timeout whatever the retry count,
        // and every other algorithm value goes to algorithm1.
        if (value == null) return -1
        return when (value.algorithm) {
            0 -> {
                value.timeout
            }
            else -> {
                algorithm1(value, retryCount)
            }
        }
    }

    /**
     * 算法1：超时时长调节。方式1：
     * 重试一次，最大timeout1，重试两次，最大timeout2
     */
    private fun algorithm1(value: TimeoutsEntity, retryCount: Int): Int {
        // Retry counts map to fields: 0 gives timeout, 1 gives timeout1, 2 gives timeout2, and any
        // other count, such as 5 or a negative number, gives timeout3.
        return when (retryCount) {
            0 -> {
                value.timeout
            }
            1 -> {
                value.timeout1
            }
            2 -> {
                value.timeout2
            }
            else -> {
                value.timeout3
            }
        }
    }

    /**
     * 加载磁盘缓存数据
     */
    private fun loadData(heyConfig: HeyConfig, logger: Logger) {
        // Without a context nothing is read. Storage is read only while the in-memory list is
        // empty, so once rules are loaded or pushed, later calls skip it.
        heyConfig.context?.let { c ->
            if (timeoutEntities.isEmpty()) {
                //Get Disk Cache Info
                val infoString = SpUtil.getString(
                    c,
                    "CallTimeoutsConfig",
                    "CallTimeoutsConfig",
                    ""
                )

                // Missing or empty stored text leaves both the list and the map unchanged.
                if (infoString == null || infoString.isEmpty()) {
                    return
                }

                try {
                    val jsonArray = JSONArray(infoString)
                    val length = jsonArray.length()
                    timeoutEntities.clear()
                    for (i in 0 until length) {
                        val jsonObject = jsonArray.get(i) as JSONObject
                        val timeoutsEntity = TimeoutsEntity.json2Entry(jsonObject)
                        timeoutEntities.add(timeoutsEntity)
                    }

                    //Sort
                    sort(timeoutEntities)
                } catch (e: Exception) {
                    // A parse or cast error is only logged. Entries added before the error stay in
                    // the list, and the map is not rebuilt from them.
                    logger.d(TAG, "TimeoutsLogic::loadData" + e.message)
                }
            }
        }
    }

    /**
     * 缓存计算好的TimeoutsEntity
     */
    private fun saveCache(context: Context?, timeoutEntitys: List<TimeoutsEntity>?) {
        context ?: return
        // A null or empty list clears the whole "CallTimeoutsConfig" store. Otherwise the list's
        // toString text is saved, and loadData later parses that text as a JSON array.
        timeoutEntitys.let {
            if (timeoutEntitys == null || timeoutEntitys.isEmpty()) {
                SpUtil.clear(
                    context,
                    "CallTimeoutsConfig"
                )
            } else {
                SpUtil.save(
                    context,
                    "CallTimeoutsConfig",
                    "CallTimeoutsConfig",
                    timeoutEntitys.toString()
                )
            }
        }
    }

    /**
     * Sort
     * eg: Map<"name_protocol", List<TimeoutsEntity>>
     */
    private fun sort(timeoutEntities: List<TimeoutsEntity>) {
        //SortMap
        val sortMap = linkedMapOf<String, ArrayList<TimeoutsEntity>>()
        // Grouping keeps arrival order. If entries A then B both have name "api" and protocol
        // "h2", key "api_h2" maps to [A, B], and timeout uses A.
        for (timeout in timeoutEntities) {
            val key = timeout.name + "_" + timeout.protocol
            var arrayList = sortMap[key]
            if (arrayList == null) {
                arrayList = arrayListOf()
                sortMap[key] = arrayList
            }
            arrayList.add(timeout)
        }
        // The map is replaced as a whole, not edited in place.
        timeoutEntitiesMap = sortMap
    }

    fun setCloudConfigCtrl(cloudConfigCtrl: TangramConfigCtrl, heyConfig: HeyConfig?, logger: Logger) {
        // Double-checked start: only the call that sets hasInit goes on to subscribe, so each
        // instance subscribes once. Later calls return here, even if they pass a different
        // controller.
        if (hasInit) {
            return
        }
        synchronized(this) {
            if (hasInit) {
                return
            }
            // The stored copy is loaded before subscribing, so lookups can use saved rules before
            // any update is delivered.
            heyConfig?.let { hC -> loadData(hC, logger) }
            hasInit = true
        }

        val timeouts = cloudConfigCtrl.create(ITimeoutsUpdate::class.java)
        timeouts.getTimeoutObs().subscribe({
            // Each update replaces all rules, regroups them and writes the new set to storage.
            timeoutEntities.clear()
            timeoutEntitiesMap = null
            timeoutEntities.addAll(it)
            //Sort
            sort(timeoutEntities)

            heyConfig?.let { hC ->
                hC.context?.let { c ->
                    saveCache(c, timeoutEntities)
                }
            }
        }, {
            // On a stream error the rules are dropped from memory and storage. timeout then finds
            // an empty list, reads the cleared store and returns -1.
            timeoutEntities.clear()
            timeoutEntitiesMap = null
            heyConfig?.let { hC ->
                hC.context?.let { c -> SpUtil.clear(c, "CallTimeoutsConfig") }
            }
        })
    }

    fun timeout(
        heyConfig: HeyConfig,
        protocol: String?,
        name: String?,
        retryCount: Int
    ): Int {
        // A new Logger is built on every call from the config's level and hook. It is used only if
        // reading from storage fails.
        val logger = Logger(heyConfig.logLevel).also { logger ->
            heyConfig.logHook?.let { logger.setLogHook(it) }
        }
        loadData(heyConfig, logger)
        // A null name or protocol becomes the text "null" in the key, so it only matches rules
        // whose own name or protocol produced the same text.
        val timeoutEntitys = timeoutEntitiesMap?.get("${name}_${protocol}")
        return if (timeoutEntitys == null || timeoutEntitys.isEmpty()) {
            -1
        } else {
            algorithm(timeoutEntitys[0], retryCount)
        }
    }
}
