package com.heytap.store.platform.tools

import com.google.gson.Gson
import com.google.gson.JsonParser
import java.lang.reflect.Type

/** JSON to and from objects for the store modules (one shared Gson). */
object GsonUtils {
    private val gson = Gson()

    @JvmStatic
    fun toJson(any: Any?): String = gson.toJson(any)

    @JvmStatic
    fun toJsonString(any: Any?): String = gson.toJson(any)

    /**
     * Throws on malformed JSON; null or empty input gives null.
     */
    @JvmStatic
    fun <T> fromJson(json: String?, type: Class<T>): T = gson.fromJson(json, type)

    @JvmStatic
    fun <T> fromJson(json: String?, type: Type): T = gson.fromJson(json, type)

    /** The object, or null when the JSON is empty or does not read. */
    @JvmStatic
    fun <T> jsonToObject(json: String?, type: Class<T>): T? =
        if (json.isNullOrEmpty()) null else try { gson.fromJson(json, type) } catch (e: Exception) { null }

    @JvmStatic
    fun isJSONValid(json: String?): Boolean =
        try { JsonParser.parseString(json); true } catch (e: Exception) { false }
}
