/*
 * Holds the five integer QUIC switches, serialises them to JSON for the preferences cache and
 * parses them back; toString and json2Entry must use the same keys, or a cached entry will fail to
 * reload.
 */
package com.heytap.okhttp.extension.quicconfig

import androidx.annotation.Keep
import com.heytap.nearx.tangramconfig.anotation.FieldIndex
import org.json.JSONObject

@Keep
data class QuicConfigEntity(
    @FieldIndex(index = 1) var enable: Int = 0,
    @FieldIndex(index = 2) var is_closed_quic: Int = 0,
    @FieldIndex(index = 3) var is_closed_reuse: Int = 0,
    @FieldIndex(index = 4) var max_concurrent_streams: Int = 0,
    @FieldIndex(index = 5) var is_close_0rtt: Int = 0
) {
    /**
     * Writes each field as a string, e.g. "8"; JSONObject.getInt accepts such numeric strings, so
     * json2Entry can read this output.
     */
    override fun toString(): String {
        val ob = JSONObject()
        ob.accumulate("enable", enable.toString())
        ob.accumulate("is_closed_quic", is_closed_quic.toString())
        ob.accumulate("is_closed_reuse", is_closed_reuse.toString())
        ob.accumulate("max_concurrent_streams", max_concurrent_streams.toString())
        ob.accumulate("is_close_0rtt", is_close_0rtt.toString())
        return ob.toString()
    }

    companion object {
        @JvmStatic
        @Throws(Exception::class)
        fun json2Entry(json: JSONObject): QuicConfigEntity {
            val quicConfigEntity = QuicConfigEntity()
            quicConfigEntity.enable = json.getInt("enable")
            quicConfigEntity.is_closed_quic = json.getInt("is_closed_quic")
            quicConfigEntity.is_closed_reuse = json.getInt("is_closed_reuse")
            quicConfigEntity.max_concurrent_streams = json.getInt("max_concurrent_streams")
            quicConfigEntity.is_close_0rtt = json.getInt("is_close_0rtt")
            return quicConfigEntity
        }

    }
}
