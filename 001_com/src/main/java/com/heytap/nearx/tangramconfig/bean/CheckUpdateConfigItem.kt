package com.heytap.nearx.tangramconfig.bean

import com.squareup.wire.ProtoAdapter

/** A config the client asks about: its code and the versions it holds. */
data class CheckUpdateConfigItem(
    val config_code: String,
    val version: Int? = null,
    val config_version: Int? = null
) {
    class Builder {
        var config_code: String = ""
        var version: Int? = null
        var config_version: Int? = null

        fun config_code(code: String) = apply { config_code = code }

        fun version(version: Int) = apply { this.version = version }

        fun build() = CheckUpdateConfigItem(config_code, version, config_version)
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<CheckUpdateConfigItem> = object : MessageAdapter<CheckUpdateConfigItem>(CheckUpdateConfigItem::class.java) {
            // Both versions are SINT32 (zigzag), so the server must use the same type; for example
            // -1 goes on the wire as 1, and an INT32 reader would take it as 1.
            override fun fieldAdapters() = mapOf(1 to ProtoAdapter.STRING, 2 to ProtoAdapter.SINT32, 3 to ProtoAdapter.SINT32)
            override fun fields(value: CheckUpdateConfigItem) = listOf(
                Triple(1, ProtoAdapter.STRING, value.config_code), Triple(2, ProtoAdapter.SINT32, value.version),
                Triple(3, ProtoAdapter.SINT32, value.config_version)
            )
            override fun read(fields: Map<Int, MutableList<Any?>>) =
                CheckUpdateConfigItem(fields.one(1) ?: "", fields.one(2), fields.one(3))
        }
    }
}
