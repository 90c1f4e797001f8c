package com.heytap.okhttp.extension.timeouts

import androidx.annotation.Keep
import com.heytap.nearx.tangramconfig.anotation.FieldIndex
import org.json.JSONObject

/**
 * 配置下发的Call超时实体类: the call [timeout] (ms) of requests named [name] over [protocol]; with [algorithm] 1
 * the n-th retry gets timeout1..timeout3.
 */
@Keep
data class TimeoutsEntity(
    @FieldIndex(index = 1) var name: String = "",
    @FieldIndex(index = 2) var protocol: String = "",
    @FieldIndex(index = 3) var algorithm: Int = 0,
    @FieldIndex(index = 4) var timeout: Int = -1,
    @FieldIndex(index = 5) var timeout1: Int = -1,
    @FieldIndex(index = 6) var timeout2: Int = -1,
    @FieldIndex(index = 7) var timeout3: Int = -1
) {
    companion object {
        @JvmStatic
        fun json2Entry(json: JSONObject): TimeoutsEntity = TimeoutsEntity(
            json.getString("name"), json.getString("protocol"), json.getInt("algorithm"), json.getInt("timeout"),
            json.getInt("timeout1"), json.getInt("timeout2"), json.getInt("timeout3")
        )
    }

    /**
     * Writes the same keys that json2Entry reads, so this string parses back.
     */
    override fun toString(): String = JSONObject().apply {
        put("name", name)
        put("protocol", protocol)
        put("algorithm", algorithm)
        put("timeout", timeout)
        put("timeout1", timeout1)
        put("timeout2", timeout2)
        put("timeout3", timeout3)
    }.toString()
}
