/*
 * Wire protobuf message carrying an optional int64 id (tag 1) and an int32 version (tag 2), plus
 * any unrecognized fields. The companion ADAPTER sizes, encodes, decodes and redacts it. decode
 * keeps unknown tags, so encode writes them back after the known fields. Equality covers both
 * fields and the unknown bytes, and the hash is cached on the message.
 */
package com.heytap.baselib.cloudctrl.bean

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.WireField

import kotlin.DeprecationLevel
import kotlin.jvm.JvmField

import okio.ByteString

/**
 * 配置项ID和版本号version
 */
class CheckUpdateConfigItem(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    val id: Long? = null,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    val version: Int? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<CheckUpdateConfigItem, Nothing>(ADAPTER, unknownFields) {

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CheckUpdateConfigItem) return false
        return unknownFields == other.unknownFields
                && id == other.id
                && version == other.version
    }

    override fun hashCode(): Int {
        // hashCode is the cache field inherited from Message, where 0 means not yet computed. A
        // value that hashes to 0, such as both fields null, is recomputed on every call.
        var result = hashCode
        if (result == 0) {
            result = id.hashCode()
            result = result * 37 + version.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // Null fields are left out; id 5 with no version prints CheckUpdateConfigItem{id=5}.
        if (id != null) result += """id=$id"""
        if (version != null) result += """version=$version"""
        return result.joinToString(prefix = "CheckUpdateConfigItem{", separator = ", ", postfix = "}")
    }

    fun copy(
        id: Long? = this.id,
        version: Int? = this.version,
        unknownFields: ByteString = this.unknownFields
    ) =
        CheckUpdateConfigItem(id, version, unknownFields)

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN
    )
    /**
     * Kotlin callers use copy instead; this builder path always throws.
     */
    override fun newBuilder(): Nothing {
        throw AssertionError()
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<CheckUpdateConfigItem> = object : ProtoAdapter<CheckUpdateConfigItem>(
            FieldEncoding.LENGTH_DELIMITED,
            CheckUpdateConfigItem::class.java
        ) {
            // Null fields add 0 bytes; the retained unknown field bytes count toward the size.
            override fun encodedSize(value: CheckUpdateConfigItem): Int = ProtoAdapter.INT64.encodedSizeWithTag(1, value.id) +
                    ProtoAdapter.INT32.encodedSizeWithTag(2, value.version) +
                    value.unknownFields.size

            // Redaction keeps id and version and drops only the unknown fields.
            override fun redact(value: CheckUpdateConfigItem): CheckUpdateConfigItem = value.copy(
                unknownFields = ByteString.EMPTY
            )

            override fun decode(reader: ProtoReader): CheckUpdateConfigItem {
                var id: Long? = null
                var version: Int? = null
                val token = reader.beginMessage()
                // Reads tags until nextTag returns -1 at the end of the message; if a tag repeats,
                // the last value read is kept.
                while (true) {
                    when (val tag = reader.nextTag()) {
                        1 -> id = ProtoAdapter.INT64.decode(reader)
                        2 -> version = ProtoAdapter.INT32.decode(reader)
                        -1 -> break
                        else -> reader.readUnknownField(tag)
                    }
                }
                return CheckUpdateConfigItem(
                    id = id,
                    version = version,
                    unknownFields = reader.endMessageAndGetUnknownFields(token)
                )
            }

            override fun encode(writer: ProtoWriter, value: CheckUpdateConfigItem) {
                // encodeWithTag writes nothing for a null field; the unknown bytes follow the
                // known fields.
                ProtoAdapter.INT64.encodeWithTag(writer, 1, value.id)
                ProtoAdapter.INT32.encodeWithTag(writer, 2, value.version)
                writer.writeBytes(value.unknownFields)
            }
        }
    }
}
