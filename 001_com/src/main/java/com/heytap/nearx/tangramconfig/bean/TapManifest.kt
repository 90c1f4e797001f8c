package com.heytap.nearx.tangramconfig.bean

import com.squareup.wire.ProtoAdapter

/** The manifest of a plugin config: its artifact, version and plugin files; [success]/[errorCode] tell a failed load. */
data class TapManifest(
    val artifactId: String? = null,
    val artifactVersion: Int? = null,
    val pluginList: List<PluginInfo> = emptyList(),
    val extInfo: String? = null,
    val success: Boolean? = null,
    val errorCode: Int? = null
) {
    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<TapManifest> = object : MessageAdapter<TapManifest>(TapManifest::class.java) {
            // Only tags 1 to 4 are mapped. success and errorCode have no tag, so a decoded
            // manifest always carries null for both.
            override fun fieldAdapters() = mapOf(1 to ProtoAdapter.STRING, 2 to ProtoAdapter.INT32, 3 to PluginInfo.ADAPTER, 4 to ProtoAdapter.STRING)
            // Tag 3 is repeated: one PluginInfo record per plugin, in list order.
            override fun fields(value: TapManifest) = listOf(
                Triple(1, ProtoAdapter.STRING, value.artifactId), Triple(2, ProtoAdapter.INT32, value.artifactVersion),
                Triple(3, PluginInfo.ADAPTER.asRepeated(), value.pluginList), Triple(4, ProtoAdapter.STRING, value.extInfo)
            )
            override fun read(fields: Map<Int, MutableList<Any?>>) = TapManifest(fields.one(1), fields.one(2), fields.many(3), fields.one(4))
        }
    }
}
