/*
 * Adapts the IStatistics interface to SensorsDataAPI. init builds SAConfigOptions from the
 * config's saStatisticsConfig, starts the SDK and sets sdkInit; the other operations then forward
 * to SensorsDataAPI.sharedInstance(). Most public methods return early when
 * SDKSensorSwitch.isNeedSensorReport() is false, then call checkSDKIsInitialized, which throws
 * unless init has run with a non-null config. Work that arrives on the main thread moves to the
 * computation scheduler through executeNormalTask; on other threads it runs inline.
 */
package com.heytap.store.platform.trackdomestic

import android.os.Looper
import android.util.Log
import com.heytap.store.platform.track.EventData
import com.heytap.store.platform.track.IStatistics
import com.heytap.store.platform.track.OnCompleteListener
import com.heytap.store.platform.track.StatisticsConfig
import com.heytap.store.platform.track.StatisticsDataUtil
import com.heytap.store.sdk.channel.config.SDKSensorSwitch
import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.UUID
import org.json.JSONException
import org.json.JSONObject

private const val TAG = "SAStatistics"
class SAStatistics : IStatistics {

    /**
     * Starts false and is set by init and by reportEnable(Boolean). While false, report and
     * reportByOBus log and drop the event, and init turns off the SDK's network requests.
     */
    var reportEnable: Boolean = false
    /**
     * Set only after startWithConfigOptions returns in init. checkSDKIsInitialized throws while it
     * is false, so init must run before the guarded methods.
     */
    var sdkInit: Boolean = false

    /**
     * Empty means no id has been set through setUserId, or it was cleared by cleanUserId.
     */
    var cacheUserID: String = ""


    override fun addOnCompleteListener(listener: OnCompleteListener) {
        super.addOnCompleteListener(listener)
    }

    /**
     * The cache is cleared before logout, so getUserId falls back to the SDK's own ids afterwards.
     */
    override fun cleanUserId() {
        if (!SDKSensorSwitch.isNeedSensorReport()) return
        cacheUserID = ""
        SensorsDataAPI.sharedInstance().logout()
    }

    override fun flush() {
        if (!SDKSensorSwitch.isNeedSensorReport()) return
        checkSDKIsInitialized()
        SensorsDataAPI.sharedInstance().flush()
    }

    override fun getUserId(): String {
        // Returns an empty string without checking initialization when the switch is off.
        if (!SDKSensorSwitch.isNeedSensorReport()) return ""
        checkSDKIsInitialized()
        // Precedence is cached id, then loginId, then anonymousId. For example, with cacheUserID
        // "" and loginId "", the anonymousId is returned.
        return if (cacheUserID.isEmpty()) {
            if (SensorsDataAPI.sharedInstance().loginId.isEmpty()) {
                SensorsDataAPI.sharedInstance().anonymousId
            } else SensorsDataAPI.sharedInstance().loginId
        } else cacheUserID
    }

    override fun init(configs: StatisticsConfig) {
        if (!SDKSensorSwitch.isNeedSensorReport()) return
        val saStatisticsConfig = configs.saStatisticsConfig
        // With a null saStatisticsConfig nothing happens and sdkInit stays false, so later guarded
        // calls throw.
        saStatisticsConfig?.let {
            reportEnable = it.reportEnable
            val saConfigOptions = SAConfigOptions(it.serverURL).apply {
                setAutoTrackEventType(it.autoTrackEventType)
                enableLog(it.debug)
                enableJavaScriptBridge(it.enableJavascriptInterface)
                setMaxCacheSize(it.maxCacheSize)
                setFlushBulkSize(it.flushBulkSize)
                setFlushInterval(it.flushInterval.toInt())
                enableTrackPush(it.enableTrackPush)
                enableTrackPageLeave(it.enablePageLeave)
                setRemoteConfigUrl("")
            }
            SensorsDataAPI.startWithConfigOptions(it.context, saConfigOptions)
            sdkInit = true
            // When reporting is disabled, the SDK starts with networking off. reportEnable(true)
            // later turns it back on and flushes.
            if (!reportEnable) SensorsDataAPI.sharedInstance().enableNetworkRequest(false)
        }
    }

    override fun <T> report(event: String, data: EventData<T>) {
        if (!SDKSensorSwitch.isNeedSensorReport()) return
        checkSDKIsInitialized()
        if (!reportEnable) {
            Log.e(TAG, "report: 请开启上报权限")
            return
        }
        // On the main thread, JSON conversion and track run later on a computation thread so the
        // caller is not blocked. Elsewhere they run synchronously on the caller's thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            executeNormalTask(Runnable {
                val jsonObject = StatisticsDataUtil.handleStatisticsEventDataToJSONObject(data)
                // Each event is tagged with a random UUID, an underscore and the current epoch
                // milliseconds. If the conversion returned null, the tag is skipped and track
                // receives null.
                jsonObject?.put(
                    "data_sequence_id",
                    "${UUID.randomUUID()}_${System.currentTimeMillis()}"
                )
                jsonObject?.let { JSONObject(it.toString()) }
                SensorsDataAPI.sharedInstance().track(event, jsonObject)
            })
        } else {
            val jsonObject = StatisticsDataUtil.handleStatisticsEventDataToJSONObject(data)
            jsonObject?.put(
                "data_sequence_id",
                "${UUID.randomUUID()}_${System.currentTimeMillis()}"
            )
            jsonObject?.let { JSONObject(it.toString()) }
            SensorsDataAPI.sharedInstance().track(event, jsonObject)
        }

    }

    @Throws(JSONException::class)
    override fun <T> reportByOBus(eventGroup: String, event: String, data: EventData<T>) {
        checkSDKIsInitialized()
        if (!reportEnable) {
            Log.e(TAG, "report: 请开启上报权限")
            return
        }

        if (Looper.myLooper() == Looper.getMainLooper()) {
            executeNormalTask(Runnable {
                val jsonObject = StatisticsDataUtil.handleStatisticsEventDataToJSONObject(data)
                jsonObject?.put(
                    "data_sequence_id",
                    "${UUID.randomUUID()}_${System.currentTimeMillis()}"
                )
            })
        } else {
            val jsonObject = StatisticsDataUtil.handleStatisticsEventDataToJSONObject(data)
            jsonObject?.put(
                "data_sequence_id",
                "${UUID.randomUUID()}_${System.currentTimeMillis()}"
            )
        }
    }

    override fun reportEnable(enable: Boolean) {
        if (!SDKSensorSwitch.isNeedSensorReport()) return
        checkSDKIsInitialized()
        reportEnable = enable
        // Enabling turns network requests back on and flushes queued data. Disabling only sets the
        // flag and leaves the SDK's network setting unchanged.
        if (reportEnable) {
            SensorsDataAPI.sharedInstance().enableNetworkRequest(true)
            SensorsDataAPI.sharedInstance().flush()
        }
    }

    override fun <T> setCommonProperties(event: String, data: EventData<T>) {
        if (!SDKSensorSwitch.isNeedSensorReport()) return
        checkSDKIsInitialized()
        // Uses the same threading rule as report. The converted object is registered as super
        // properties, without a sequence tag.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            executeNormalTask(Runnable {
                val jsonObject = StatisticsDataUtil.handleStatisticsEventDataToJSONObject(data)
                SensorsDataAPI.sharedInstance().registerSuperProperties(jsonObject)
            })
        } else {
            val jsonObject = StatisticsDataUtil.handleStatisticsEventDataToJSONObject(data)
            SensorsDataAPI.sharedInstance().registerSuperProperties(jsonObject)
        }
    }

    override fun setUserId(userId: String) {
        if (!SDKSensorSwitch.isNeedSensorReport()) return
        checkSDKIsInitialized()
        // The id is cached before login so that getUserId returns it in preference to the SDK's
        // values.
        cacheUserID = userId
        SensorsDataAPI.sharedInstance().login(cacheUserID)
    }

    override fun setUserProperties(data: JSONObject) {
        if (!SDKSensorSwitch.isNeedSensorReport()) return
        checkSDKIsInitialized()
        if (Looper.myLooper() == Looper.getMainLooper()) {
            executeNormalTask(Runnable {
                // This mutates the caller's JSONObject. On the main thread the tag is added later
                // on another thread, after this method has returned.
                data.put(
                    "data_sequence_id",
                    "${UUID.randomUUID()}_${System.currentTimeMillis()}"
                )
                JSONObject(data.toString())
                SensorsDataAPI.sharedInstance().profileSet(data)
            })
        } else {
            data.put(
                "data_sequence_id",
                "${UUID.randomUUID()}_${System.currentTimeMillis()}"
            )
            JSONObject(data.toString())
            SensorsDataAPI.sharedInstance().profileSet(data)
        }
    }

    private fun checkSDKIsInitialized() {
        if (!sdkInit) {
            throw IllegalArgumentException("Place init SAStatistics")
        }
    }

    // Runs the task on the computation scheduler, off the calling thread
    private fun executeNormalTask(task: Runnable) {
        // The call returns before the task finishes. Separate calls may land on different
        // computation workers, so their order relative to each other is not fixed.
        Observable.just("").doOnNext { task.run() }.subscribeOn(Schedulers.computation()).subscribe()
    }
}
