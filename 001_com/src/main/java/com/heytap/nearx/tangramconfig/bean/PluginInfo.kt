package com.heytap.nearx.tangramconfig.bean

import com.squareup.wire.ProtoAdapter

/** One plugin file of a plugin config: its name, MD5, size and where it was unpacked. */
data class PluginInfo(
    val pluginName: String? = null,
    val md5: String? = null,
    val size: Long? = null,
    val path: String? = null
) {
    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<PluginInfo> = object : MessageAdapter<PluginInfo>(PluginInfo::class.java) {
            // size is INT64, so a file larger than Int's 2,147,483,647 bytes still fits. All four
            // fields are optional, and an absent tag reads as null.
            override fun fieldAdapters() = mapOf(1 to ProtoAdapter.STRING, 2 to ProtoAdapter.STRING, 3 to ProtoAdapter.INT64, 4 to ProtoAdapter.STRING)
            override fun fields(value: PluginInfo) = listOf(
                Triple(1, ProtoAdapter.STRING, value.pluginName), Triple(2, ProtoAdapter.STRING, value.md5),
                Triple(3, ProtoAdapter.INT64, value.size), Triple(4, ProtoAdapter.STRING, value.path)
            )
            override fun read(fields: Map<Int, MutableList<Any?>>) = PluginInfo(fields.one(1), fields.one(2), fields.one(3), fields.one(4))
        }
    }
}
