/*
 * Holds the TLS reuse settings delivered by config. Both values are strings that default to "-1",
 * and the class converts them to and from JSON.
 */
package com.heytap.okhttp.extension.tlsreuse

import androidx.annotation.Keep
import com.heytap.nearx.tangramconfig.anotation.FieldIndex
import org.json.JSONObject

@Keep
data class TlsConfigEntity(
    @FieldIndex(index = 1) var tlsReuseSwitch: String = "-1",
    @FieldIndex(index = 2) var sessionTimeout: String = "-1"
) {
    companion object {
        @JvmStatic
        fun json2Entry(jsonObject: JSONObject): TlsConfigEntity {
            return TlsConfigEntity().apply {
                // getString throws JSONException when either key is missing, so parsing fails as a
                // whole.
                tlsReuseSwitch = jsonObject.getString("tlsReuseSwitch")
                sessionTimeout = jsonObject.getString("sessionTimeout")
            }
        }
    }

    /**
     * Writes the same two keys that json2Entry reads, so the saved text can be parsed back.
     */
    override fun toString(): String {
        val jsonObject = JSONObject()
        jsonObject.apply {
            accumulate("tlsReuseSwitch", tlsReuseSwitch)
            accumulate("sessionTimeout", sessionTimeout)
        }
        return jsonObject.toString()
    }
}
