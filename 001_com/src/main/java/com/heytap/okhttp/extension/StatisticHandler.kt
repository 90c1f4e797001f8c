package com.heytap.okhttp.extension

import android.content.Context
import com.heytap.nearx.taphttp.statitics.HttpStatConfig
import com.heytap.nearx.tangramconfig.api.StatisticHandler as CloudStatisticHandler

/** Hands the cloud config's statistics events to the client's statistics callback, when it reports. */
class StatisticHandler(private val statConfig: HttpStatConfig) : CloudStatisticHandler {
    override fun recordCustomEvent(context: Context, appId: Int, categoryId: String, eventId: String, map: Map<String, String>) {
        // Events are dropped when statistics are off or no callback is set. Nothing is queued for
        // later.
        if (statConfig.enable) {
            statConfig.statisticCallback?.recordCustomEvent(context, appId, categoryId, eventId, map)
        }
    }
}
