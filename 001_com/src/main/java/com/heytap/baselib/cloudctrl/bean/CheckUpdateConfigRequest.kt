package com.heytap.baselib.cloudctrl.bean

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import okio.ByteString

/** The check-update request of a product: the modules it holds (id and version) and the conditions it matches. */
class CheckUpdateConfigRequest(
    val item_list: List<CheckUpdateConfigItem> = emptyList(),
    val model: String? = null,
    val android_version: String? = null,
    val rom_version: String? = null,
    val os_version: String? = null,
    val package_name: String? = null,
    val channel_id: String? = null,
    val app_version: String? = null,
    val brand: String? = null,
    val product_id: Long? = null,
    val region_code: String? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<CheckUpdateConfigRequest, Nothing>(ADAPTER, unknownFields) {

    /**
     * There is no builder; a call from Java throws.
     */
    @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
    override fun newBuilder(): Nothing = throw AssertionError()

    /**
     * Shows only four of the fields.
     */
    override fun toString(): String =
        "CheckUpdateConfigRequest{item_list=$item_list, product_id=$product_id, model=$model, region_code=$region_code}"

    companion object {
        /**
         * The eight string fields in strings() order take tags 2 to 9: model is 2 and brand is 9,
         * so channel_id (index 5) is 7.
         */
        private val STRINGS = 2..9

        @JvmField
        val ADAPTER: ProtoAdapter<CheckUpdateConfigRequest> = object : ProtoAdapter<CheckUpdateConfigRequest>(
            FieldEncoding.LENGTH_DELIMITED, CheckUpdateConfigRequest::class.java
        ) {
            // This order must match STRINGS and the constructor's order; moving an entry changes
            // its wire tag.
            private fun strings(value: CheckUpdateConfigRequest) = listOf(
                value.model, value.android_version, value.rom_version, value.os_version, value.package_name,
                value.channel_id, value.app_version, value.brand
            )

            override fun encodedSize(value: CheckUpdateConfigRequest): Int {
                var size = CheckUpdateConfigItem.ADAPTER.asRepeated().encodedSizeWithTag(1, value.item_list)
                // Wire counts a null field as 0 bytes and does not write it, so unset strings are
                // left off the wire.
                strings(value).forEachIndexed { i, s -> size += ProtoAdapter.STRING.encodedSizeWithTag(STRINGS.first + i, s) }
                // product_id is tag 10 and region_code is tag 11, after the string range.
                size += ProtoAdapter.INT64.encodedSizeWithTag(10, value.product_id)
                size += ProtoAdapter.STRING.encodedSizeWithTag(11, value.region_code)
                return size
            }

            override fun encode(writer: ProtoWriter, value: CheckUpdateConfigRequest) {
                CheckUpdateConfigItem.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.item_list)
                strings(value).forEachIndexed { i, s -> ProtoAdapter.STRING.encodeWithTag(writer, STRINGS.first + i, s) }
                ProtoAdapter.INT64.encodeWithTag(writer, 10, value.product_id)
                ProtoAdapter.STRING.encodeWithTag(writer, 11, value.region_code)
            }

            override fun decode(reader: ProtoReader): CheckUpdateConfigRequest {
                val items = mutableListOf<CheckUpdateConfigItem>()
                // Eight slots, one per tag in STRINGS.
                val strings = arrayOfNulls<String>(8)
                var productId: Long? = null
                var region: String? = null
                reader.forEachTag { tag ->
                    when (tag) {
                        // Each tag-1 entry adds one item, in wire order.
                        1 -> items.add(CheckUpdateConfigItem.ADAPTER.decode(reader))
                        in STRINGS -> strings[tag - STRINGS.first] = ProtoAdapter.STRING.decode(reader)
                        10 -> productId = ProtoAdapter.INT64.decode(reader)
                        11 -> region = ProtoAdapter.STRING.decode(reader)
                        else -> reader.skip()
                    }
                }
                // Unknown tags were skipped, so the result keeps no unknown fields.
                return CheckUpdateConfigRequest(items, strings[0], strings[1], strings[2], strings[3], strings[4],
                    strings[5], strings[6], strings[7], productId, region)
            }

            // Nothing is redacted; the value is returned as it is.
            override fun redact(value: CheckUpdateConfigRequest): CheckUpdateConfigRequest = value
        }
    }
}
