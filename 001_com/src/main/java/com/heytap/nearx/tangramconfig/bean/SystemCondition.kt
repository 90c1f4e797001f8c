package com.heytap.nearx.tangramconfig.bean

import com.squareup.wire.ProtoAdapter

/** The app and device a product's configs are matched to. */
data class SystemCondition(
    val package_name: String? = null,
    val version_code: Int? = null,
    val build_number: String? = null,
    val channel_id: String? = null,
    val region_code: String? = null,
    val platform_os_version: String? = null,
    val platform_android_version: String? = null,
    val adg_model: Int? = null,
    val preview: Int? = null,
    val version_name: String? = null,
    val resolution_width: Int? = null,
    val resolution_height: Int? = null,
    val imei: String? = null
) {
    /**
     * Builder over the same thirteen fields. Only the first nine have setter functions;
     * version_name, the resolution fields and imei are set through their public properties.
     */
    class Builder {
        var package_name: String? = null
        var version_code: Int? = null
        var build_number: String? = null
        var channel_id: String? = null
        var region_code: String? = null
        var platform_os_version: String? = null
        var platform_android_version: String? = null
        var adg_model: Int? = null
        var preview: Int? = null
        var version_name: String? = null
        var resolution_width: Int? = null
        var resolution_height: Int? = null
        var imei: String? = null

        fun package_name(v: String?) = apply { package_name = v }
        fun version_code(v: Int?) = apply { version_code = v }
        fun build_number(v: String?) = apply { build_number = v }
        fun channel_id(v: String?) = apply { channel_id = v }
        fun region_code(v: String?) = apply { region_code = v }
        fun platform_os_version(v: String?) = apply { platform_os_version = v }
        fun platform_android_version(v: String?) = apply { platform_android_version = v }
        fun adg_model(v: Int?) = apply { adg_model = v }
        fun preview(v: Int?) = apply { preview = v }

        /**
         * Arguments are positional, so a new field must sit at the same place here as in the
         * constructor.
         */
        fun build() = SystemCondition(
            package_name, version_code, build_number, channel_id, region_code, platform_os_version,
            platform_android_version, adg_model, preview, version_name, resolution_width, resolution_height, imei
        )
    }

    companion object {
        /**
         * Shorthands for the wire string and int32 adapters used by every field below.
         */
        private val S = ProtoAdapter.STRING
        private val I = ProtoAdapter.INT32

        @JvmField
        val ADAPTER: ProtoAdapter<SystemCondition> = object : MessageAdapter<SystemCondition>(SystemCondition::class.java) {
            // Tags 1 to 13 follow constructor order. A tag must keep its number and adapter once
            // messages exist, or stored and sent bytes decode into the wrong fields.
            override fun fieldAdapters() = mapOf(1 to S, 2 to I, 3 to S, 4 to S, 5 to S, 6 to S, 7 to S, 8 to I, 9 to I, 10 to S, 11 to I, 12 to I, 13 to S)
            // Each triple is tag, adapter and value. Tag and adapter must agree with
            // fieldAdapters.
            override fun fields(value: SystemCondition) = listOf(
                Triple(1, S, value.package_name), Triple(2, I, value.version_code), Triple(3, S, value.build_number),
                Triple(4, S, value.channel_id), Triple(5, S, value.region_code), Triple(6, S, value.platform_os_version),
                Triple(7, S, value.platform_android_version), Triple(8, I, value.adg_model), Triple(9, I, value.preview),
                Triple(10, S, value.version_name), Triple(11, I, value.resolution_width), Triple(12, I, value.resolution_height),
                Triple(13, S, value.imei)
            )
            // The thirteen positions match tags 1 to 13 and the constructor order.
            override fun read(fields: Map<Int, MutableList<Any?>>) = SystemCondition(
                fields.one(1), fields.one(2), fields.one(3), fields.one(4), fields.one(5), fields.one(6), fields.one(7),
                fields.one(8), fields.one(9), fields.one(10), fields.one(11), fields.one(12), fields.one(13)
            )
        }
    }
}
