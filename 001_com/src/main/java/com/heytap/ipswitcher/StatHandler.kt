/*
 * Carries what stat reporting needs, and computes the package name and version code lazily on
 * first access. Events from IPSwitcherImpl and StrategyInterceptor arrive through onEvent.
 */
package com.heytap.ipswitcher

import android.content.Context
import com.heytap.common.Logger
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import com.heytap.nearx.taphttp.statitics.StatisticCallback
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class StatHandler(
    val context: Context,
    val appCode: Int = HttpStatHelper.APP_CODE,
    val statisticCallback: StatisticCallback?,
    val logger: Logger?,
    val executor: Executor = Executors.newSingleThreadExecutor()
) {

    private val packageName by lazy { context.packageName }
    private val versionCode by lazy {
        try {
            // A lookup failure of any kind gives version code 0 instead of throwing.
            context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        } catch (e: Throwable) {
            0
        }
    }

    // Only logs the event; nothing is reported to the statistic callback.
    fun onEvent(event: String, vararg keyValue: Pair<String, String>) {

        // toMap keeps the last value when a key repeats.
        logger?.d("IPv6 StatHandler", "event $event,value ${keyValue.toMap()}")
        return
    }
}
