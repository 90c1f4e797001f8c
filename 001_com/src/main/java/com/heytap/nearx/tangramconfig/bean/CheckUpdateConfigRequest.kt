package com.heytap.nearx.tangramconfig.bean

import com.squareup.wire.ProtoAdapter

/** One product's update check: the configs it holds, its version and the conditions it runs under. */
data class CheckUpdateConfigRequest(
    val item: List<CheckUpdateConfigItem> = emptyList(),
    val product_id: String? = null,
    val system_condition: SystemCondition? = null,
    val custom_params: Map<String, String> = emptyMap(),
    val req_id: String? = null,
    val product_version: Int? = null
) {
    class Builder {
        var item: List<CheckUpdateConfigItem> = emptyList()
        var product_id: String? = null
        var system_condition: SystemCondition? = null
        val custom_params: MutableMap<String, String> = LinkedHashMap()
        var req_id: String? = null
        var product_version: Int? = null

        /**
         * The list given replaces any earlier one; it is not copied.
         */
        fun item(item: List<CheckUpdateConfigItem>) = apply { this.item = item }
        fun system_condition(condition: SystemCondition) = apply { system_condition = condition }
        fun req_id(id: String) = apply { req_id = id }
        fun product_version(version: Int) = apply { product_version = version }

        /**
         * custom_params is copied on build, so later puts on the builder do not reach the request;
         * item is handed over as it is.
         */
        fun build() = CheckUpdateConfigRequest(item, product_id, system_condition, custom_params.toMap(), req_id, product_version)
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<CheckUpdateConfigRequest> = object : MessageAdapter<CheckUpdateConfigRequest>(CheckUpdateConfigRequest::class.java) {
            override fun fieldAdapters() = mapOf(
                1 to CheckUpdateConfigItem.ADAPTER, 2 to ProtoAdapter.STRING, 3 to SystemCondition.ADAPTER,
                4 to STRING_MAP, 5 to ProtoAdapter.STRING, 6 to ProtoAdapter.INT32
            )
            // Null optional values are left out of the message by encodeWithTag; an empty item
            // list or map writes nothing.
            override fun fields(value: CheckUpdateConfigRequest) = listOf(
                Triple(1, CheckUpdateConfigItem.ADAPTER.asRepeated(), value.item), Triple(2, ProtoAdapter.STRING, value.product_id),
                Triple(3, SystemCondition.ADAPTER, value.system_condition), Triple(4, STRING_MAP, value.custom_params),
                Triple(5, ProtoAdapter.STRING, value.req_id), Triple(6, ProtoAdapter.INT32, value.product_version)
            )
            // The arguments follow tags 1 to 6 in order; a new field needs its tag in all three
            // places.
            override fun read(fields: Map<Int, MutableList<Any?>>) = CheckUpdateConfigRequest(
                fields.many(1), fields.one(2), fields.one(3), fields.map(4), fields.one(5), fields.one(6)
            )
        }
    }
}
