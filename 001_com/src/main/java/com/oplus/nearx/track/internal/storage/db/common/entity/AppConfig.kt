package com.oplus.nearx.track.internal.storage.db.common.entity

import org.json.JSONObject

/** The track configuration of one app module (its id, the channel and the custom heads it sends). */
data class AppConfig(
    var appId: Long = 0L,
    var channel: String = "",
    var customHead: String = ""
) {
    /**
     * toJson and fromJson use the same three keys, so a config survives the round trip.
     */
    companion object {
        fun toJson(appConfig: AppConfig): JSONObject = JSONObject()
            .put("appId", appConfig.appId)
            .put("channel", appConfig.channel)
            .put("customHead", appConfig.customHead)

        /**
         * Malformed text throws JSONException; a missing key reads as 0 or "".
         */
        fun fromJson(json: String): AppConfig {
            val obj = JSONObject(json)
            return AppConfig(obj.optLong("appId"), obj.optString("channel"), obj.optString("customHead"))
        }
    }
}
