package com.oplus.nearx.track.internal.common

import org.json.JSONObject

/** A JSON object read without throwing: a missing or unreadable value reads as 0 or "". */
class JsonContainer private constructor(private val json: JSONObject) {

    /**
     * A missing key or one of the wrong type reads as 0.
     */
    fun getLong(key: String): Long = json.optLong(key)

    fun getInt(key: String): Int = json.optInt(key)

    fun getString(key: String): String = json.optString(key)

    companion object {
        // Null or malformed text gives an empty object, so every getter then returns 0 or "".
        @JvmStatic
        fun create(text: String?): JsonContainer = JsonContainer(
            runCatching { JSONObject(text ?: "") }.getOrDefault(JSONObject())
        )
    }
}
