/*
 * Defines the protobuf message returned by a cloud-config update check, together with its
 * hand-written codec. The message carries an error code, a repeated list of UpdateConfigItem
 * entries, a product id and a product max version. The companion ADAPTER sizes, writes and reads
 * the four tagged fields, and carries any unrecognised tags through as unknownFields bytes. Value
 * semantics come from copy, equals, a cached hashCode and a toString that skips unset fields.
 */
package com.oplus.nearx.cloudconfig.bean

import com.oplus.nearx.protobuff.wire.FieldEncoding
import com.oplus.nearx.protobuff.wire.Message
import com.oplus.nearx.protobuff.wire.ProtoAdapter
import com.oplus.nearx.protobuff.wire.ProtoReader
import com.oplus.nearx.protobuff.wire.ProtoWriter
import com.oplus.nearx.protobuff.wire.WireField
import kotlin.DeprecationLevel
import kotlin.jvm.JvmField
import okio.ByteString

/**
 * 包含所有的参数：错误码，产品id；把每个配置项对应的请求和返回的参数都封装到列表中
 */
class CheckUpdateConfigResponse(
    @field:WireField(
        tag = 1,
        adapter = "com.oplus.nearx.protobuff.wire.ProtoAdapter#INT32"
    )
    val error_code: Int? = null,

    @field:WireField(
        tag = 2,
        adapter = "com.oplus.nearx.cloudconfig.bean.UpdateConfigItem#ADAPTER",
        label = WireField.Label.REPEATED
    )
    val item_list: List<UpdateConfigItem> = emptyList(),

    @field:WireField(
        tag = 3,
        adapter = "com.oplus.nearx.protobuff.wire.ProtoAdapter#STRING"
    )
    val product_id: String? = null,

    @field:WireField(
        tag = 4,
        adapter = "com.oplus.nearx.protobuff.wire.ProtoAdapter#INT32"
    )
    val product_max_version: Int? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<CheckUpdateConfigResponse, Nothing>(ADAPTER, unknownFields) {


    companion object {

        /**
         * Shared codec passed to the Message base constructor; the field tags 1 to 4 used here
         * must match the WireField annotations on the constructor parameters.
         */
        @JvmField
        val ADAPTER: ProtoAdapter<CheckUpdateConfigResponse> =
            object : ProtoAdapter<CheckUpdateConfigResponse>(
                FieldEncoding.LENGTH_DELIMITED,
                javaClass
            ) {
                // The byte size is the sum of each field's tagged size plus the raw unknown bytes,
                // so any field added to encode must be added here too.
                override fun encodedSize(value: CheckUpdateConfigResponse): Int =
                    ProtoAdapter.INT32.encodedSizeWithTag(1, value.error_code) +
                            UpdateConfigItem.ADAPTER.asRepeated()
                                .encodedSizeWithTag(2, value.item_list) +
                            ProtoAdapter.STRING.encodedSizeWithTag(3, value.product_id) +
                            ProtoAdapter.INT32.encodedSizeWithTag(4, value.product_max_version) +
                            value.unknownFields().sizes()

                override fun encode(writer: ProtoWriter, value: CheckUpdateConfigResponse) {
                    ProtoAdapter.INT32.encodeWithTag(writer, 1, value.error_code)
                    UpdateConfigItem.ADAPTER.asRepeated()
                        .encodeWithTag(writer, 2, value.item_list)
                    ProtoAdapter.STRING.encodeWithTag(writer, 3, value.product_id)
                    ProtoAdapter.INT32.encodeWithTag(writer, 4, value.product_max_version)
                    // Unknown fields are appended after the known ones, so bytes that were read
                    // but not understood survive a decode and re-encode.
                    writer.writeBytes(value.unknownFields())
                }

                override fun decode(reader: ProtoReader): CheckUpdateConfigResponse {
                    var error_code: Int? = null
                    // Tag 2 is repeated: every occurrence appends one item, while a repeated
                    // scalar tag keeps only the last value read.
                    val item_list = mutableListOf<UpdateConfigItem>()
                    var product_id: String? = null
                    var product_max_version: Int? = null
                    // forEachTag runs the lambda once per tag, and its result, built from
                    // readUnknownField for tags other than 1 to 4, becomes unknownFields.
                    val unknownFields = reader.forEachTag { tag ->
                        when (tag) {
                            1 -> error_code = ProtoAdapter.INT32.decode(reader)
                            2 -> item_list.add(UpdateConfigItem.ADAPTER.decode(reader))
                            3 -> product_id = ProtoAdapter.STRING.decode(reader)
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

                // Redaction keeps the scalar fields, passes each item through UpdateConfigItem's
                // adapter redaction and drops the unknown bytes.
                override fun redact(value: CheckUpdateConfigResponse): CheckUpdateConfigResponse =
                    value.copy(
                        item_list = value.item_list.redactElements(UpdateConfigItem.ADAPTER),
                        unknownFields = ByteString.EMPTY
                    )
            }
    }

    /**
     * Every parameter defaults to this instance's value, including unknownFields, so callers
     * override only what changes.
     */
    fun copy(
        error_code: Int? = this.error_code,
        item_list: List<UpdateConfigItem> = this.item_list,
        product_id: String? = this.product_id,
        product_max_version: Int? = this.product_max_version,
        unknownFields: ByteString = this.unknownFields()
    ): CheckUpdateConfigResponse = CheckUpdateConfigResponse(
        error_code = error_code,
        item_list = item_list,
        product_id = product_id,
        product_max_version = product_max_version,
        unknownFields = unknownFields
    )

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CheckUpdateConfigResponse) return false
        // Unknown bytes take part in equality, so two responses that differ only there are
        // unequal, though hashCode ignores them.
        return !(unknownFields() != other.unknownFields() ||
                error_code != other.error_code ||
                item_list != other.item_list ||
                product_id != other.product_id ||
                product_max_version != other.product_max_version)
    }

    override fun hashCode(): Int {
        var result = super.hashCode
        // Zero means not yet computed, so a result that is itself zero is recomputed on each call.
        // Example: error_code 1, an empty list and both other fields null give 1, then 38, 1406
        // and 52022.
        if (result == 0) {
            result = error_code?.hashCode() ?: 0
            result = result * 37 + item_list.hashCode()
            result = result * 37 + (product_id?.hashCode() ?: 0)
            result = result * 37 + (product_max_version?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    /**
     * Null fields and an empty item list are left out, so a response with only error_code 0 prints
     * CheckUpdateConfigResponse{error_code=0}.
     */
    override fun toString(): String = "CheckUpdateConfigResponse{${
        arrayListOf<String>().apply {
            error_code?.let { add("error_code=$it") }
            if (item_list.isNotEmpty()) add("item_list=$item_list")
            product_id?.let { add("product_id=$it") }
            product_max_version?.let { add("product_max_version=$it") }
        }.joinToString(prefix = "", separator = ", ", postfix = "")
    }}"

    /**
     * The builder type is Nothing, so this override is hidden from Kotlin and only throws
     * AssertionError if reached.
     */
    @Suppress("Unused")
    @Deprecated(level = DeprecationLevel.HIDDEN, message = "Shouldn't be used in Kotlin")
    override fun newBuilder(): Nothing = throw AssertionError()
}
