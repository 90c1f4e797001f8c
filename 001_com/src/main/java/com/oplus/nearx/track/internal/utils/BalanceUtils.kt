package com.oplus.nearx.track.internal.utils

import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceCompleteness
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceHashCompleteness
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceRealtimeCompleteness
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.IBalanceCompleteness
import org.json.JSONObject

/** The balance rows as the track provider hands them over (JSON texts). */
object BalanceUtils {

    /**
     * Writes the four fields under their own names; read() takes back exactly these keys.
     */
    fun toJson(balance: IBalanceCompleteness): JSONObject = JSONObject()
        .put("_id", balance._id)
        .put("eventTime", balance.eventTime)
        .put("createNum", balance.createNum)
        .put("uploadNum", balance.uploadNum)

    /**
     * The three readers differ only in the class they fill, that is the table the row belongs to.
     */
    fun fromJson(json: String): BalanceCompleteness? = read(json) { BalanceCompleteness() }

    fun fromHashJson(json: String): BalanceHashCompleteness? = read(json) { BalanceHashCompleteness() }

    fun fromRealTimeJson(json: String): BalanceRealtimeCompleteness? = read(json) { BalanceRealtimeCompleteness() }

    /**
     * Malformed text is logged and gives null instead of throwing; a missing key reads as 0.
     */
    private fun <T : IBalanceCompleteness> read(json: String, create: () -> T): T? = runCatching {
        val obj = JSONObject(json)
        create().apply {
            _id = obj.optLong("_id")
            eventTime = obj.optLong("eventTime")
            createNum = obj.optLong("createNum")
            uploadNum = obj.optLong("uploadNum")
        }
    }.getOrElse {
        logger.e("BalanceUtils", "balance row not readable: $json", it)
        null
    }
}
