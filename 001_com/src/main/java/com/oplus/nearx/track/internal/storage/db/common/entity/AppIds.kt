package com.oplus.nearx.track.internal.storage.db.common.entity

import org.json.JSONObject

/** One app module id the track SDK was started for, and when. */
data class AppIds(
    var appId: Long = 0L,
    var createTime: Long = 0L
) {
    /**
     * The keys match the field names, as in AppConfig.toJson.
     */
    companion object {
        fun toJson(appIds: AppIds): JSONObject = JSONObject()
            .put("appId", appIds.appId)
            .put("createTime", appIds.createTime)
    }
}
