/*
 * A protobuf message for a config-update check. It carries a repeated list of items, an optional
 * product id, an optional system condition, a string-to-string map, and any unknown fields kept as
 * raw bytes. The companion ADAPTER is handed to the Message base constructor. It decodes by
 * walking tags, writes fields in tag order followed by the unknown bytes, and sums the same parts
 * for the encoded size. equals, hashCode and toString all work over the same four fields, and
 * redact builds its stripped result through copy.
 */
package com.oplus.nearx.cloudconfig.bean

import com.oplus.nearx.protobuff.wire.FieldEncoding
import com.oplus.nearx.protobuff.wire.Message
import com.oplus.nearx.protobuff.wire.ProtoAdapter
import com.oplus.nearx.protobuff.wire.ProtoReader
import com.oplus.nearx.protobuff.wire.ProtoWriter
import com.oplus.nearx.protobuff.wire.WireField
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * custom_params has no default, so every caller, including decode and copy, must pass a map. The
 * other fields default to an empty list or null.
 */
class CheckUpdateConfigRequest(
    @field:WireField(
        tag = 1,
        adapter = "com.oplus.nearx.cloudconfig.bean.CheckUpdateConfigItem#ADAPTER",
        label = WireField.Label.REPEATED
    )
    val item_list: List<CheckUpdateConfigItem> = emptyList(),
    @field:WireField(
        tag = 2,
        adapter = "com.oplus.nearx.protobuff.wire.ProtoAdapter#STRING"
    )
    val product_id: String? = null,
    @field:WireField(
        tag = 3,
        adapter = "com.oplus.nearx.cloudconfig.bean.SystemCondition#ADAPTER"
    )
    val system_condition: SystemCondition? = null,
    @field:WireField(
        tag = 4,
        adapter = "com.oplus.nearx.protobuff.wire.ProtoAdapter#STRING",
        keyAdapter = "com.oplus.nearx.protobuff.wire.ProtoAdapter#STRING"
    )
    val custom_params: Map<String, String>,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<CheckUpdateConfigRequest, Nothing>(ADAPTER, unknownFields) {

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN
    )
    /**
     * This always throws and is hidden from Kotlin callers, so copy is the only way to derive a
     * changed instance.
     */
    public override fun newBuilder(): Nothing = throw AssertionError()

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CheckUpdateConfigRequest) return false
        // Unknown bytes are part of equality, so two messages with the same known fields but
        // different retained unknown fields are not equal.
        return unknownFields() == other.unknownFields()
                && item_list == other.item_list
                && product_id == other.product_id
                && system_condition == other.system_condition
                && custom_params == other.custom_params
    }

    override fun hashCode(): Int {
        // The result is cached in the inherited hashCode field, where 0 means not yet computed, so
        // a hash that really is 0 is recomputed on every call. For all-empty fields the empty list
        // gives 1, and the steps are 1*37+0=37, 37*37+0=1369, then 1369*37+0=50653.
        var result = hashCode
        if (result == 0) {
            result = item_list.hashCode()
            result = result * 37 + (product_id?.hashCode() ?: 0)
            result = result * 37 + (system_condition?.hashCode() ?: 0)
            result = result * 37 + custom_params.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // An empty list, an empty map or a null field is skipped, so a message with nothing set
        // prints as CheckUpdateConfigRequest{}.
        if (item_list.isNotEmpty()) result += """item_list=$item_list"""
        if (product_id != null) result += """product_id=$product_id"""
        if (system_condition != null) result += """system_condition=$system_condition"""
        if (custom_params.isNotEmpty()) result += """custom_params=$custom_params"""
        return result.joinToString(prefix = "CheckUpdateConfigRequest{", separator = ", ", postfix = "}")
    }

    fun copy(
        item_list: List<CheckUpdateConfigItem> = this.item_list,
        product_id: String? = this.product_id,
        system_condition: SystemCondition? = this.system_condition,
        custom_params: Map<String, String> = this.custom_params,
        unknownFields: ByteString = this.unknownFields()
    ): CheckUpdateConfigRequest =
        CheckUpdateConfigRequest(item_list, product_id, system_condition, custom_params, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<CheckUpdateConfigRequest> = object : ProtoAdapter<CheckUpdateConfigRequest>(
            FieldEncoding.LENGTH_DELIMITED,
            javaClass
        ) {

            // This adapter is built once per ADAPTER and is used by decode, encode and encodedSize
            // for tag 4.
            private val custom_paramsAdapter =
                ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING)

            override fun decode(reader: ProtoReader): CheckUpdateConfigRequest {
                val item_list = mutableListOf<CheckUpdateConfigItem>()
                var product_id: String? = null
                var system_condition: SystemCondition? = null
                val custom_params = mutableMapOf<String, String>()
                // Each repeat of tag 1 appends another item. For tags 2 and 3 the last occurrence
                // wins. Each tag 4 occurrence is merged with putAll, so a later duplicate key
                // overwrites an earlier one. Other tags are kept as the returned unknown bytes.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> item_list.add(CheckUpdateConfigItem.ADAPTER.decode(reader))
                        2 -> product_id = ProtoAdapter.STRING.decode(reader)
                        3 -> system_condition = SystemCondition.ADAPTER.decode(reader)
                        4 -> custom_params.putAll(custom_paramsAdapter.decode(reader))
                        else -> reader.readUnknownField(tag)
                    }
                }
                return CheckUpdateConfigRequest(item_list, product_id, system_condition, custom_params, unknownFields)
            }

            override fun encode(writer: ProtoWriter, value: CheckUpdateConfigRequest) {
                CheckUpdateConfigItem.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.item_list)
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.product_id)
                SystemCondition.ADAPTER.encodeWithTag(writer, 3, value.system_condition)
                custom_paramsAdapter.encodeWithTag(writer, 4, value.custom_params)
                // The unknown bytes go last, after the known fields in tag order, so a decode then
                // encode round trip keeps fields this class does not model.
                writer.writeBytes(value.unknownFields())
            }

            // Each term mirrors one write in encode, so a change to either method must be made in
            // both.
            override fun encodedSize(value: CheckUpdateConfigRequest) = CheckUpdateConfigItem.ADAPTER.asRepeated().encodedSizeWithTag(1, value.item_list) +
                    ProtoAdapter.STRING.encodedSizeWithTag(2, value.product_id) +
                    SystemCondition.ADAPTER.encodedSizeWithTag(3, value.system_condition) +
                    custom_paramsAdapter.encodedSizeWithTag(4, value.custom_params) +
                    value.unknownFields().size

            // Only nested messages are redacted: each item and the system condition. product_id
            // and custom_params are kept as they are, and the unknown bytes are dropped.
            override fun redact(value: CheckUpdateConfigRequest): CheckUpdateConfigRequest = value.copy(
                item_list = value.item_list.redactElements(CheckUpdateConfigItem.ADAPTER),
                system_condition = value.system_condition?.let(SystemCondition.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }
    }
}
