/*
 * Reads a TLS-reuse setting stored as JSON in shared preferences through SpUtil. It parses the
 * JSON into a cached TlsConfigEntity. It then returns the entity's switch and session-timeout
 * strings as integers. Each getter falls back to -1 when the context is null, nothing is stored,
 * or the value does not parse.
 */
package com.heytap.okhttp.extension.tlsreuse

import android.content.Context
import com.heytap.common.util.SpUtil
import org.json.JSONObject

object TlsReuseConfig {
    const val DEFAULT_TLS_REUSE_SWITCH = -1
    const val DEFAULT_SESSION_TIMEOUT = -1
    var tlsConfigEntity: TlsConfigEntity? = null
    var fileNameTlsReuseConfig = "TLSCloudConfig"
    var keyTlsReuseConfig = "TlsReuseConfig"

    /**
     * Preferences are read only while the cache is null. Once an entity parses, later calls return
     * it without rereading. An empty store or a JSON error leaves the cache null, so the next call
     * reads again.
     */
    private fun loadTlsReuseData(context: Context?): TlsConfigEntity? {
        if ((context != null) && (tlsConfigEntity == null)) {
            val metaLenData = SpUtil.getString(
                context,
                fileNameTlsReuseConfig, keyTlsReuseConfig, "")
            if (metaLenData.isNullOrEmpty()) {
                tlsConfigEntity = null
                return tlsConfigEntity
            }
            try {
                val jsonObject = JSONObject(metaLenData)
                tlsConfigEntity = TlsConfigEntity.json2Entry(jsonObject)
            }catch (e:Exception){
                //json parse error
            }
            return tlsConfigEntity
        }
        return tlsConfigEntity
    }

    fun getTlsReuseSwitch(context: Context?): Int {
        if (context == null) return DEFAULT_TLS_REUSE_SWITCH

        val tlsConfigEntity = loadTlsReuseData(context)
        return if (tlsConfigEntity != null) {
            try {
                // The string "1" gives 1. A non-numeric or null string lands in the catch and
                // gives -1.
                Integer.parseInt(tlsConfigEntity.tlsReuseSwitch)
            } catch (e: Exception) {
                DEFAULT_TLS_REUSE_SWITCH
            }
        } else {
            DEFAULT_TLS_REUSE_SWITCH
        }
    }

    fun getSessionTimeout(context: Context?): Int {
        if (context == null) return DEFAULT_SESSION_TIMEOUT

        val tlsConfigEntity = loadTlsReuseData(context)
        return if (tlsConfigEntity != null) {
            try {
                Integer.parseInt(tlsConfigEntity.sessionTimeout)
            } catch (e: Exception) {
                DEFAULT_SESSION_TIMEOUT
            }
        } else {
            DEFAULT_SESSION_TIMEOUT
        }
    }
}
