/*
 * Holds a protobuf response to an update-config check: an error code, a list of UpdateConfigItem
 * entries, a product id and a maximum version. The companion ADAPTER writes and parses it in
 * Wire's wire format and hands each list entry to UpdateConfigItem.ADAPTER. Tags it does not
 * recognise are kept as raw unknown-field bytes, so re-encoding a decoded message writes them
 * back. Instances are immutable, and copy builds changed versions.
 */
package com.heytap.baselib.cloudctrl.bean

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.WireField
import okio.ByteString
import kotlin.DeprecationLevel
import kotlin.jvm.JvmField

/**
 * Null scalars and an empty item_list mean the field was absent on the wire, and encoding writes
 * nothing for them.
 */
class CheckUpdateConfigResponse(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    val error_code: Int? = null,
    @field:WireField(
        tag = 2,
        adapter = "com.heytap.baselib.cloudctrl.bean.UpdateConfigItem#ADAPTER",
        label = WireField.Label.REPEATED
    )
    val item_list: List<UpdateConfigItem> = emptyList(),
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    val product_id: Long? = null,
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    val product_max_version: Int? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<CheckUpdateConfigResponse, Nothing>(ADAPTER, unknownFields) {
    fun copy(
        error_code: Int? = this.error_code,
        item_list: List<UpdateConfigItem> = this.item_list,
        product_id: Long? = this.product_id,
        product_max_version: Int? = this.product_max_version,
        unknownFields: ByteString = this.unknownFields
    ): CheckUpdateConfigResponse =
        CheckUpdateConfigResponse(error_code, item_list, product_id, product_max_version, unknownFields)

    /**
     * Unknown fields take part in equality, so two messages with equal named fields but different
     * unrecognised bytes are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CheckUpdateConfigResponse) return false
        if (unknownFields != other.unknownFields) return false
        if (error_code != other.error_code) return false
        if (item_list != other.item_list) return false
        if (product_id != other.product_id) return false
        if (product_max_version != other.product_max_version) return false
        return true
    }

    /**
     * The result is cached in the inherited hashCode field, and 0 means not yet computed. With
     * every field absent, the trace is 0, then 0*37+1=1 (an empty list hashes to 1), then 37, then
     * 1369. A result that really is 0 is recomputed on each call.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = error_code?.hashCode() ?: 0
            result = result * 37 + item_list.hashCode()
            result = result * 37 + (product_id?.hashCode() ?: 0)
            result = result * 37 + (product_max_version?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    /**
     * Only fields that are set are listed, and unknown fields are never shown, so an empty message
     * prints as CheckUpdateConfigResponse{}.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        if (error_code != null) result += """error_code=$error_code"""
        if (item_list.isNotEmpty()) result += """item_list=$item_list"""
        if (product_id != null) result += """product_id=$product_id"""
        if (product_max_version != null) result += """product_max_version=$product_max_version"""
        return result.joinToString(prefix = "CheckUpdateConfigResponse{", separator = ", ", postfix = "}")
    }

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN
    )
    /**
     * No builder exists for this type, so Kotlin code must use the constructor or copy.
     */
    override fun newBuilder(): Nothing = throw AssertionError()

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<CheckUpdateConfigResponse> = object : ProtoAdapter<CheckUpdateConfigResponse>(
            FieldEncoding.LENGTH_DELIMITED, 
            CheckUpdateConfigResponse::class.java
        ) {
            // The size must match exactly the bytes that encode writes, because the writer uses it
            // as the length prefix when this message is nested.
            override fun encodedSize(value: CheckUpdateConfigResponse): Int {
                var size = value.unknownFields.size
                size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.error_code)
                size += UpdateConfigItem.ADAPTER.asRepeated().encodedSizeWithTag(2, value.item_list)
                size += ProtoAdapter.INT64.encodedSizeWithTag(3, value.product_id)
                size += ProtoAdapter.INT32.encodedSizeWithTag(4, value.product_max_version)
                return size
            }

            override fun encode(writer: ProtoWriter, value: CheckUpdateConfigResponse) {
                ProtoAdapter.INT32.encodeWithTag(writer, 1, value.error_code)
                UpdateConfigItem.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.item_list)
                ProtoAdapter.INT64.encodeWithTag(writer, 3, value.product_id)
                ProtoAdapter.INT32.encodeWithTag(writer, 4, value.product_max_version)
                // Unknown fields are written last, after the named fields, in the order they were
                // read.
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): CheckUpdateConfigResponse {
                var error_code: Int? = null
                val item_list = mutableListOf<UpdateConfigItem>()
                var product_id: Long? = null
                var product_max_version: Int? = null
                // A tag 2 entry may appear any number of times, and each one is appended to
                // item_list. If a scalar tag repeats, the last value wins. forEachTag returns the
                // bytes of every tag that readUnknownField consumed.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> error_code = ProtoAdapter.INT32.decode(reader)
                        2 -> item_list.add(UpdateConfigItem.ADAPTER.decode(reader))
                        3 -> product_id = ProtoAdapter.INT64.decode(reader)
                        4 -> product_max_version = ProtoAdapter.INT32.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return CheckUpdateConfigResponse(
                    error_code = error_code,
                    item_list = item_list,
                    product_id = product_id,
                    product_max_version = product_max_version,
                    unknownFields = unknownFields
                )
            }

            // Each item is replaced by the version its own adapter redacts, and the unknown fields
            // are dropped. The scalar fields are kept unchanged because none of them is marked as
            // redacted.
            override fun redact(value: CheckUpdateConfigResponse): CheckUpdateConfigResponse = value.copy(
                item_list = value.item_list.redactElements(UpdateConfigItem.ADAPTER),
                unknownFields = ByteString.EMPTY
            )
        }
    }
}
