/*
 * Holds weak-network-detection settings for the foreground and background app states. Each state
 * is a parsed entity kept in a field, backed by a copy in SharedPreferences, and replaced whenever
 * the cloud config pushes a new one. The getters load the entity from SharedPreferences on first
 * use and then read one field as an Int or Double. They fall back to a built-in default when the
 * service center, entity or value is missing, cannot be converted, or lies outside 0..1.
 * setCloudConfigCtrl runs once per instance: it primes both caches from SharedPreferences, then
 * subscribes to two cloud services. Each push replaces the cached entity, sends the resolved
 * values through WeakNetSendUtil, and writes the entity back to SharedPreferences.
 */
package com.heytap.okhttp.extension.weaknetdetect.cloudconfig

import android.content.Context
import com.heytap.common.util.SpUtil
import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.okhttp.extension.weaknetdetect.WeakNetSendUtil
import org.json.JSONObject

/**
 * One instance is kept per productId by WeakNetLogicCache. All its state lives in instance fields,
 * so a new instance starts with empty caches and hasInit false.
 */
class WeakNetLogic {

    companion object {

        /**
         * Returned by both enable getters whenever no usable value exists, so detection stays on
         * by default.
         */
        const val ENABLE = 1

        /**
         * Foreground defaults for the three score sources; 0.2 + 0.4 + 0.4 = 1.0.
         */
        const val PING_SCORE_WEIGHTS = 0.2
        const val HTTP_CALL_SCORE_WEIGHTS = 0.4
        const val SYSTEM_SCORE_WEIGHTS = 0.4

        /**
         * Background defaults for the two score sources; 0.4 + 0.6 = 1.0.
         */
        const val BACK_PING_SCORE_WEIGHTS = 0.4
        const val BACK_SYSTEM_SCORE_WEIGHTS = 0.6

        /**
         * Defaults for combining round-trip time and loss rate; 0.7 + 0.3 = 1.0.
         */
        const val RTT_WEIGHTS = 0.7
        const val LOSS_RATE_WEIGHTS = 0.3
    }

    /**
     * Volatile so the unsynchronized first check in setCloudConfigCtrl sees a value set inside the
     * lock by another thread.
     */
    @Volatile
    private var hasInit = false
    private val TAG = "WeakNetLogic"

    /**
     * Null until loaded from SharedPreferences or set by a cloud push. Once non-null, the load
     * methods return the field as is and do not read SharedPreferences again.
     */
    private var appBackGroundRunningDetectEntity: AppBackGroundRunningDetectEntity? = null
    private var appRunningDetectEntity: AppRunningDetectEntity? = null
    /*---保存数据的 SP 文件名称---*/
    private var fileNameWeakNetConfig = "WNDCloudConfig"
    /**
     * Both entities are stored under these keys in the same SharedPreferences file.
     */
    private var keyAppRunningDetectConfig = "AppRunningDetectConfig"
    private var keyAppBackGroundRunningDetectConfig = "AppBackGroundRunningDetectConfig"

    //备份配置数据
    private fun loadAppBackGroundRunningData(serviceCenter: HeyCenter?): AppBackGroundRunningDetectEntity? {
        // A cached entity short-circuits the read, so after the first successful load only cloud
        // pushes change the value. With a null service center there is no context, so the current
        // field (possibly null) is returned.
        if (null == serviceCenter || null != appBackGroundRunningDetectEntity) {
            return appBackGroundRunningDetectEntity
        }

        val jsonStr = SpUtil.getString(
            serviceCenter.context,
            fileNameWeakNetConfig,
            keyAppBackGroundRunningDetectConfig,
            ""
        )

        // An absent or empty stored string clears the field, and every getter then uses its
        // default.
        if (jsonStr.isNullOrEmpty()) {
            appBackGroundRunningDetectEntity = null
            return null
        }

        // The stored text must be JSON that json2Entry accepts. On a parse failure the error is
        // logged and the field keeps its previous value, which is normally still null here.
        return try {
            val jsonObject = JSONObject(jsonStr)
            appBackGroundRunningDetectEntity =
                AppBackGroundRunningDetectEntity.json2Entry(jsonObject)

            appBackGroundRunningDetectEntity
        } catch (e: Exception) {
            serviceCenter.logger.d(TAG, "HubbleConfigLogic:loadData" + e.message)
            appBackGroundRunningDetectEntity
        }
    }

    //备份配置数据
    private fun loadAppRunningData(serviceCenter: HeyCenter?): AppRunningDetectEntity? {
        // Same caching rule as the background loader: a non-null field wins over
        // SharedPreferences.
        if (null == serviceCenter || null != appRunningDetectEntity) {
            return appRunningDetectEntity
        }

        val jsonStr = SpUtil.getString(
            serviceCenter.context,
            fileNameWeakNetConfig,
            keyAppRunningDetectConfig,
            ""
        )

        if (jsonStr.isNullOrEmpty()) {
            appRunningDetectEntity = null
            return null
        }

        return try {
            val jsonObject = JSONObject(jsonStr)
            // Both JSONObject and json2Entry are inside the try, so a malformed string or a
            // rejected object leaves the field unchanged.
            appRunningDetectEntity = AppRunningDetectEntity.json2Entry(jsonObject)

            appRunningDetectEntity
        } catch (e: Exception) {
            serviceCenter.logger.d(TAG, "HubbleConfigLogic:loadData" + e.message)
            appRunningDetectEntity
        }
    }

    /**
     * Stores the entity's toString() text, which loadAppBackGroundRunningData later reads back
     * through JSONObject. A null entity deletes the key, so the next fresh load yields null and
     * the defaults apply.
     */
    private fun saveAppBackGroundRunningCache(
        context: Context?,
        appBackGroundRunningDetectEntity: AppBackGroundRunningDetectEntity?
    ) {
        // Without a context there is nothing to write to, and the stored copy stays as it was.
        if (null == context) {
            return
        }
        if (null != appBackGroundRunningDetectEntity) {
            SpUtil.save(
                context,
                fileNameWeakNetConfig,
                keyAppBackGroundRunningDetectConfig,
                appBackGroundRunningDetectEntity.toString()
            )
        } else {
            SpUtil.remove(
                context,
                fileNameWeakNetConfig,
                keyAppBackGroundRunningDetectConfig
            )
        }
    }

    //备份配置数据
    private fun saveAppRunningCache(
        context: Context?,
        appRunningDetectEntity: AppRunningDetectEntity?
    ) {
        // A null context skips the write. A null entity removes the stored key instead of saving
        // it.
        if (null == context) {
            return
        }
        if (null != appRunningDetectEntity) {
            SpUtil.save(
                context,
                fileNameWeakNetConfig,
                keyAppRunningDetectConfig,
                appRunningDetectEntity.toString()
            )
        } else {
            SpUtil.remove(
                context,
                fileNameWeakNetConfig,
                keyAppRunningDetectConfig
            )
        }
    }

    /**
     * Returns the background enable flag as an Int. If the entity is absent or its value cannot be
     * converted, it logs and returns ENABLE (1).
     */
    fun getAppBackRunningEnable(serviceCenter: HeyCenter?): Int     //配置生效
    {
        if (null == serviceCenter) {
            return ENABLE
        }
        val appBackGroundRunningDetectEntity = loadAppBackGroundRunningData(serviceCenter)
        if (null != appBackGroundRunningDetectEntity) {
            try {
                // The converted value is returned as is; unlike the weights, no range check is
                // applied.
                return appBackGroundRunningDetectEntity.enable.toInt()
            } catch (e: Exception) {
                serviceCenter.logger.d(TAG, "WeakNetLogic:getAppBackRunningEnable" + e.message)
            }
        }
        return ENABLE
    }

    /**
     * Same pattern as every weight getter below: convert, reject values outside 0..1, fall back on
     * any failure. For example, 1.5 or -0.1 returns 0.4, and 0.25 returns 0.25.
     */
    fun getAppBackRunningPingScoreWeights(serviceCenter: HeyCenter?): Double        //pingScore 权重,默认0.4
    {
        if (null == serviceCenter) {
            return BACK_PING_SCORE_WEIGHTS
        }

        val appBackGroundRunningDetectEntity = loadAppBackGroundRunningData(serviceCenter)
        if (null != appBackGroundRunningDetectEntity) {
            try {
                val value = appBackGroundRunningDetectEntity.pingScoreWeights.toDouble()
                // Each weight is checked only on its own. Nothing here makes a set of weights add
                // up to 1; only the defaults do.
                if (value < 0 || value > 1) {
                    return BACK_PING_SCORE_WEIGHTS
                }
                return value
            } catch (e: Exception) {
                serviceCenter.logger.d(
                    TAG,
                    "WeakNetLogic:getAppBackRunningPingScoreWeights" + e.message
                )
            }
        }
        return BACK_PING_SCORE_WEIGHTS
    }

    /**
     * The background system weight is resolved separately from the ping weight, so a pushed 0.9
     * and 0.9 pair passes unchanged.
     */
    fun getAppBackRunningSystemScoreWeights(serviceCenter: HeyCenter?): Double      //systemScore 权重,默认0.6
    {
        if (null == serviceCenter) {
            return BACK_SYSTEM_SCORE_WEIGHTS
        }
        val appBackGroundRunningDetectEntity = loadAppBackGroundRunningData(serviceCenter)
        if (null != appBackGroundRunningDetectEntity) {
            try {
                val value = appBackGroundRunningDetectEntity.systemScoreWeights.toDouble()
                if (value < 0 || value > 1) {
                    return BACK_SYSTEM_SCORE_WEIGHTS
                }
                return value
            } catch (e: Exception) {
                serviceCenter.logger.d(
                    TAG,
                    "WeakNetLogic:getAppBackRunningSystemScoreWeights" + e.message
                )
            }
        }
        return BACK_SYSTEM_SCORE_WEIGHTS
    }

    /**
     * Foreground counterpart of getAppBackRunningEnable, read from the foreground entity.
     */
    fun getAppRunningEnable(serviceCenter: HeyCenter?): Int     //配置生效
    {
        if (null == serviceCenter) {
            return ENABLE
        }
        val appRunningDetectEntity = loadAppRunningData(serviceCenter)
        if (null != appRunningDetectEntity) {
            try {
                return appRunningDetectEntity.enable.toInt()
            } catch (e: Exception) {
                serviceCenter.logger.d(TAG, "WeakNetLogic:getAppRunningEnable" + e.message)
            }
        }
        return ENABLE
    }

    /**
     * Uses the foreground entity; a missing or out-of-range value gives 0.4.
     */
    fun getAppRunningHttpCallScoreWeights(serviceCenter: HeyCenter?): Double        //httpScore 权重,默认0.4
    {
        if (null == serviceCenter) {
            return HTTP_CALL_SCORE_WEIGHTS
        }
        val appRunningDetectEntity = loadAppRunningData(serviceCenter)
        if (null != appRunningDetectEntity) {
            try {
                val value = appRunningDetectEntity.httpCallScoreWeights.toDouble()
                if (value < 0 || value > 1) {
                    return HTTP_CALL_SCORE_WEIGHTS
                }
                return value
            } catch (e: Exception) {
                serviceCenter.logger.d(
                    TAG,
                    "WeakNetLogic:getAppRunningHttpCallScoreWeights" + e.message
                )
            }
        }
        return HTTP_CALL_SCORE_WEIGHTS
    }

    /**
     * Pairs with getAppRunningRttWeights (defaults 0.3 and 0.7).
     */
    fun getAppRunningLossRateWeights(serviceCenter: HeyCenter?): Double     //lossRateScore 权重,默认0.3
    {
        if (null == serviceCenter) {
            return LOSS_RATE_WEIGHTS
        }
        val appRunningDetectEntity = loadAppRunningData(serviceCenter)
        if (null != appRunningDetectEntity) {
            try {
                val value = appRunningDetectEntity.lossRateWeights.toDouble()
                if (value < 0 || value > 1) {
                    return LOSS_RATE_WEIGHTS
                }
                return value
            } catch (e: Exception) {
                serviceCenter.logger.d(TAG, "WeakNetLogic:getAppRunningLossRateWeights" + e.message)
            }
        }
        return LOSS_RATE_WEIGHTS
    }

    /**
     * Defaults to 0.2, unlike the background ping weight, which defaults to 0.4.
     */
    fun getAppRunningPingScoreWeights(serviceCenter: HeyCenter?): Double    //pingScore 权重,默认0.2
    {
        if (null == serviceCenter) {
            return PING_SCORE_WEIGHTS
        }
        val appRunningDetectEntity = loadAppRunningData(serviceCenter)
        if (null != appRunningDetectEntity) {
            try {
                val value = appRunningDetectEntity.pingScoreWeights.toDouble()
                if (value < 0 || value > 1) {
                    return PING_SCORE_WEIGHTS
                }
                return value
            } catch (e: Exception) {
                serviceCenter.logger.d(TAG, "WeakNetLogic:getAppRunningPingScoreWeights" + e.message)
            }
        }
        return PING_SCORE_WEIGHTS
    }

    /**
     * A value exactly 0 or 1 is accepted, because only values strictly outside the range are
     * rejected.
     */
    fun getAppRunningRttWeights(serviceCenter: HeyCenter?): Double      //Rtt () 权重,默认0.7
    {
        if (null == serviceCenter) {
            return RTT_WEIGHTS
        }
        val appRunningDetectEntity = loadAppRunningData(serviceCenter)
        if (null != appRunningDetectEntity) {
            try {
                val value = appRunningDetectEntity.rttWeights.toDouble()
                if (value < 0 || value > 1) {
                    return RTT_WEIGHTS
                }
                return value
            } catch (e: Exception) {
                serviceCenter.logger.d(TAG, "WeakNetLogic:getAppRunningRttWeights" + e.message)
            }
        }
        return RTT_WEIGHTS
    }

    /**
     * Defaults to 0.4 in the foreground, against 0.6 for the background system weight.
     */
    fun getAppRunningSystemScoreWeights(serviceCenter: HeyCenter?): Double      //systemScore 权重,默认0.4
    {
        if (null == serviceCenter) {
            return SYSTEM_SCORE_WEIGHTS
        }
        val appRunningDetectEntity = loadAppRunningData(serviceCenter)
        if (null != appRunningDetectEntity) {
            try {
                val value = appRunningDetectEntity.systemScoreWeights.toDouble()
                if (value < 0 || value > 1) {
                    return SYSTEM_SCORE_WEIGHTS
                }
                return value
            } catch (e: Exception) {
                serviceCenter.logger.d(
                    TAG,
                    "WeakNetLogic:getAppRunningSystemScoreWeights" + e.message
                )
            }
        }
        return SYSTEM_SCORE_WEIGHTS
    }

    //提供SDK外部需要的配置ctrl
    fun setCloudConfigCtrl(cloudConfigCtrl: TangramConfigCtrl, serviceCenter: HeyCenter) {
        // Double-checked locking: this fast path skips the lock once init has run. The recheck
        // inside the lock stops two racing callers from both subscribing.
        if (hasInit) {
            return
        }

        synchronized(this) {
            if (hasInit) {
                return
            }
            //读取SP保存的配置信息
            loadAppRunningData(serviceCenter)
            // Priming both caches before subscribing lets the getters return stored values before
            // the first cloud push arrives.
            loadAppBackGroundRunningData(serviceCenter)
            // Set before the subscriptions are created. A later call returns early even if
            // subscribing below throws.
            hasInit = true
        }
        // Only the call that set hasInit reaches this point, so each instance subscribes at most
        // once per service.
        cloudConfigCtrl.create(WeakNetConfigAppRunningService::class.java).run {
            this.getAppRunningDetect().subscribe {
                try {
                    // Assigning the field first makes the getters below read the pushed entity,
                    // because loadAppRunningData returns a non-null field without touching
                    // SharedPreferences.
                    appRunningDetectEntity = it
                    //用云控的值设置参数
                    WeakNetSendUtil.sendAppRunningData(
                        getAppRunningEnable(serviceCenter),
                        getAppRunningPingScoreWeights(serviceCenter),
                        getAppRunningHttpCallScoreWeights(serviceCenter),
                        getAppRunningSystemScoreWeights(serviceCenter),
                        getAppRunningRttWeights(serviceCenter),
                        getAppRunningLossRateWeights(serviceCenter),
                        serviceCenter.logger
                    )
                    serviceCenter.logger.d(TAG, "CloudConfig#AppRunningDetectEntity: $appRunningDetectEntity")
                    // Persisted after sending, so a failure while sending skips the save. The next
                    // cold start then reloads the older stored copy.
                    saveAppRunningCache(serviceCenter?.context, appRunningDetectEntity)
                } catch (e: Exception) {
                    serviceCenter.logger.d(TAG, "WeakNetLogic:setCloudConfigCtrl" + e.message)
                }
            }
        }

        cloudConfigCtrl.create(WeakNetConfigAppBackRunningService::class.java).run {
            this.getAppBackGroundRunningDetect().subscribe {
                try {
                    // As in the foreground handler, the field must be set before the getters run
                    // so they resolve values from this push.
                    appBackGroundRunningDetectEntity = it
                    //用云控的值设置参数
                    WeakNetSendUtil.sendAppBackRunningData(
                        getAppBackRunningEnable(serviceCenter),
                        getAppBackRunningPingScoreWeights(serviceCenter),
                        getAppBackRunningSystemScoreWeights(serviceCenter),
                        serviceCenter.logger
                    )

                    serviceCenter.logger.d(
                        TAG,
                        "CloudConfig#AppBackGroundRunningDetectEntity: $appBackGroundRunningDetectEntity"
                    )

                    // Writing the pushed entity back lets later instances, which start with empty
                    // fields, restore it from SharedPreferences.
                    saveAppBackGroundRunningCache(
                        serviceCenter?.context,
                        appBackGroundRunningDetectEntity
                    )
                } catch (e: Exception) {
                    serviceCenter.logger.d(TAG, "WeakNetLogic:setCloudConfigCtrl" + e.message)
                }
            }
        }

    }
}
