package com.heytap.okhttp.extension.hubble.cloudconfig

import androidx.annotation.Keep
import com.heytap.nearx.tangramconfig.anotation.FieldIndex
import org.json.JSONObject

/** The Hubble settings of the cloud config "HubbleConfig" (delay thresholds, report sizes and intervals). */
@Keep
data class HubbleConfigEntity(
    @FieldIndex(index = 1) var isOpen: String = "0",
    @FieldIndex(index = 2) var dnsDelay: String = "",
    @FieldIndex(index = 3) var connectDelay: String = "",
    @FieldIndex(index = 4) var headerDelay: String = "",
    @FieldIndex(index = 5) var timeSlice: String = "",
    @FieldIndex(index = 6) var bandWidth: String = "",
    @FieldIndex(index = 7) var dbCacheMinSize: String = "",
    @FieldIndex(index = 8) var reportInterval: String = ""
) {
    /**
     * Writes the same keys that json2Entry reads, so this string parses back into an equal entity.
     */
    override fun toString(): String = JSONObject().apply {
        accumulate("isOpen", isOpen)
        accumulate("dnsDelay", dnsDelay)
        accumulate("connectDelay", connectDelay)
        accumulate("headerDelay", headerDelay)
        accumulate("timeSlice", timeSlice)
        accumulate("bandWidth", bandWidth)
        accumulate("dbCacheMinSize", dbCacheMinSize)
        accumulate("reportInterval", reportInterval)
    }.toString()

    companion object {
        @JvmStatic
        @Throws(Exception::class)
        fun json2Entry(json: JSONObject): HubbleConfigEntity = HubbleConfigEntity(
            json.getString("isOpen"), json.getString("dnsDelay"), json.getString("connectDelay"),
            json.getString("headerDelay"), json.getString("timeSlice"), json.getString("bandWidth"),
            json.getString("dbCacheMinSize"), json.getString("reportInterval")
        )
    }
}
