package com.heytap.nearx.tangramconfig.bean

import com.squareup.wire.ProtoAdapter

/** The server's answer for one product: its current version and the configs that changed. */
data class CheckUpdateConfigResponse(
    val product_id: String? = null,
    val product_version: Int = 0,
    val item: MutableList<UpdateConfigItem> = mutableListOf()
) {
    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<CheckUpdateConfigResponse> = object : MessageAdapter<CheckUpdateConfigResponse>(CheckUpdateConfigResponse::class.java) {
            override fun fieldAdapters() = mapOf(1 to ProtoAdapter.STRING, 2 to ProtoAdapter.INT32, 3 to UpdateConfigItem.ADAPTER)
            override fun fields(value: CheckUpdateConfigResponse) = listOf(
                Triple(1, ProtoAdapter.STRING, value.product_id), Triple(2, ProtoAdapter.INT32, value.product_version),
                Triple(3, UpdateConfigItem.ADAPTER.asRepeated(), value.item)
            )
            override fun read(fields: Map<Int, MutableList<Any?>>) =
                CheckUpdateConfigResponse(fields.one(1), fields.one(2) ?: 0, fields.many<UpdateConfigItem>(3).toMutableList())
        }
    }
}
