package com.heytap.nearx.tangramconfig.bean

import com.squareup.wire.ProtoAdapter

/** The device and user a batch of config requests comes from. */
data class CommonSystemCondition(
    val duid: String? = null,
    val ouid: String? = null,
    val guid: String? = null,
    val model: String? = null,
    val platform_brand: String? = null,
    val android_version: String? = null,
    val os_version: String? = null
) {
    /**
     * Every field starts null; build takes their values at the time of the call.
     */
    class Builder {
        var duid: String? = null
        var ouid: String? = null
        var guid: String? = null
        var model: String? = null
        var platform_brand: String? = null
        var android_version: String? = null
        var os_version: String? = null

        fun build() = CommonSystemCondition(duid, ouid, guid, model, platform_brand, android_version, os_version)
    }

    companion object {
        /**
         * S is the string adapter shared by all seven tags.
         */
        private val S = ProtoAdapter.STRING

        @JvmField
        val ADAPTER: ProtoAdapter<CommonSystemCondition> = object : MessageAdapter<CommonSystemCondition>(CommonSystemCondition::class.java) {
            // Tags 1 to 7 follow the constructor order; renumbering one changes the wire format,
            // so the server would read the value into another field.
            override fun fieldAdapters() = (1..7).associateWith { S }
            override fun fields(value: CommonSystemCondition) = listOf(
                Triple(1, S, value.duid), Triple(2, S, value.ouid), Triple(3, S, value.guid), Triple(4, S, value.model),
                Triple(5, S, value.platform_brand), Triple(6, S, value.android_version), Triple(7, S, value.os_version)
            )
            override fun read(fields: Map<Int, MutableList<Any?>>) = CommonSystemCondition(
                fields.one(1), fields.one(2), fields.one(3), fields.one(4), fields.one(5), fields.one(6), fields.one(7)
            )
        }
    }
}
