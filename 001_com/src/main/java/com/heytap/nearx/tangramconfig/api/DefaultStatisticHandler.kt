package com.heytap.nearx.tangramconfig.api

import android.content.Context
import com.heytap.common.Logger

/** The statistics handler used when the app gives none: it logs the events. */
class DefaultStatisticHandler(private val context: Context, private val logger: Logger) : StatisticHandler {
    /**
     * Logs the event with its map and nothing more; no statistics are sent anywhere.
     */
    override fun recordCustomEvent(context: Context, appId: Int, categoryId: String, eventId: String, map: Map<String, String>) {
        logger.d("Statistics", "event $appId/$categoryId/$eventId: $map")
    }
}
