package com.heytap.nearx.tangramconfig.bean

import com.squareup.wire.ProtoAdapter

/** The server's answers to a batch: 200 with one answer per product that changed. */
data class BatchCheckUpdateConfigResponse(
    val error_code: Int? = null,
    val product: List<CheckUpdateConfigResponse> = emptyList()
) {
    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<BatchCheckUpdateConfigResponse> = object : MessageAdapter<BatchCheckUpdateConfigResponse>(BatchCheckUpdateConfigResponse::class.java) {
            // These are element adapters for reading; for writing, fields wraps the product
            // adapter with asRepeated.
            override fun fieldAdapters() = mapOf(1 to ProtoAdapter.INT32, 2 to CheckUpdateConfigResponse.ADAPTER)
            override fun fields(value: BatchCheckUpdateConfigResponse) = listOf(
                Triple(1, ProtoAdapter.INT32, value.error_code), Triple(2, CheckUpdateConfigResponse.ADAPTER.asRepeated(), value.product)
            )
            // An absent tag 1 leaves error_code null, not 0; an absent tag 2 gives an empty
            // product list.
            override fun read(fields: Map<Int, MutableList<Any?>>) = BatchCheckUpdateConfigResponse(fields.one(1), fields.many(2))
        }
    }
}
