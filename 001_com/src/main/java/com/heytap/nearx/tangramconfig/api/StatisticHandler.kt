package com.heytap.nearx.tangramconfig.api

import android.content.Context

/** Records the SDK's statistics events. */
interface StatisticHandler {
    /**
     * appId, categoryId and eventId identify the event; map holds its fields.
     */
    fun recordCustomEvent(context: Context, appId: Int, categoryId: String, eventId: String, map: Map<String, String>)
}
