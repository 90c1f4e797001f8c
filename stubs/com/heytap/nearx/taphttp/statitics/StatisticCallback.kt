// Stand-in for com.heytap.nearx.taphttp.statitics.StatisticCallback of the HeyTap TapHttp core (not in the
// source, served by no registry): the app's receiver of the SDK's statistics events.
package com.heytap.nearx.taphttp.statitics

import android.content.Context

interface StatisticCallback {
    fun recordCustomEvent(context: Context, appId: Int, categoryId: String, eventId: String, map: Map<String, String>)
}
