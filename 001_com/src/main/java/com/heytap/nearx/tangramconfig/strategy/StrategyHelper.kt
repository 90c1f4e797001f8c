package com.heytap.nearx.tangramconfig.strategy

import android.content.Context
import com.heytap.nearx.tangramconfig.kit.DataCallback
import com.heytap.nearx.tangramconfig.kit.KitSdk
import com.heytap.nearx.tangramconfig.util.KitSPUtils
import org.json.JSONObject

/**
 * The kit strategy: whether configs are taken from the config kit (the MSP app) rather than the server, whether
 * only from it, and how long (ms) a server error holds requests back. The kit hands it over; it is kept as JSON.
 */
object StrategyHelper {
    private const val KEY = "strategy"
    private const val MIN_MSP_VERSION = 1_000_000L

    class Strategy(val supportKit: Boolean, val forceKit: Boolean, val backoff: Int)

    fun convJsonToStrategy(json: String): Strategy {
        val o = JSONObject(json)
        /**
         * Missing flags read as false; a missing backoff reads as 120.
         */
        return Strategy(o.optBoolean("supportKit"), o.optBoolean("forceKit"), o.optInt("backoff", 120))
    }

    /**
     * An empty or unparsable stored strategy counts as none, so both kit modes are off.
     */
    private fun strategy(): Strategy? = KitSPUtils.getSpString(KEY)?.takeIf { it.isNotEmpty() }?.let {
        try {
            convJsonToStrategy(it)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Needs both an MSP that supports cloud control and a strategy that allows the kit.
     */
    fun getSupportKitMode(context: Context): Boolean = KitSdk.isMspSupportCloudCtrl(context) && strategy()?.supportKit == true

    /**
     * Does not check the MSP; only the stored strategy decides.
     */
    fun isForceKitMode(context: Context): Boolean = strategy()?.forceKit == true

    /**
     * The MSP version code must be at least 1,000,000.
     */
    fun mspVersionCanSupport(context: Context): Boolean = KitSdk.mspVersionCode(context) >= MIN_MSP_VERSION

    fun initKitMode(context: Context, productId: String, host: String) {
        syncStrategyConfig(context, productId, host)
    }

    fun syncStrategyConfig(context: Context, productId: String, host: String) {
        KitSdk.getStrategy(context, productId, host, object : DataCallback<String> {
            override fun callback(result: String?) {
                // A null or empty answer keeps the strategy stored before.
                if (!result.isNullOrEmpty()) KitSPUtils.updateSpString(KEY, result)
            }
        })
    }
}
