package com.heytap.nearx.tangramconfig.bean

import com.squareup.wire.ProtoAdapter

/** The update checks of several products from one device. */
data class BatchCheckUpdateConfigRequest(
    val product: List<CheckUpdateConfigRequest> = emptyList(),
    val common_system_condition: CommonSystemCondition? = null
) {
    /**
     * The builder collects products in its own list; build copies it, so products added afterwards
     * do not reach a request already built.
     */
    class Builder {
        val product: MutableList<CheckUpdateConfigRequest> = ArrayList()
        var common_system_condition: CommonSystemCondition? = null

        fun common_system_condition(condition: CommonSystemCondition) = apply { common_system_condition = condition }

        fun build() = BatchCheckUpdateConfigRequest(product.toList(), common_system_condition)
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<BatchCheckUpdateConfigRequest> = object : MessageAdapter<BatchCheckUpdateConfigRequest>(BatchCheckUpdateConfigRequest::class.java) {
            override fun fieldAdapters() = mapOf(1 to CheckUpdateConfigRequest.ADAPTER, 2 to CommonSystemCondition.ADAPTER)
            override fun fields(value: BatchCheckUpdateConfigRequest) = listOf(
                Triple(1, CheckUpdateConfigRequest.ADAPTER.asRepeated(), value.product),
                Triple(2, CommonSystemCondition.ADAPTER, value.common_system_condition)
            )
            // Tag 1 repeats, and every decoded product is kept in arrival order; if tag 2 appears
            // more than once, only the last condition is kept.
            override fun read(fields: Map<Int, MutableList<Any?>>) = BatchCheckUpdateConfigRequest(fields.many(1), fields.one(2))
        }
    }
}
