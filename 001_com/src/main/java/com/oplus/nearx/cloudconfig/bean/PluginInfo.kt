/*
 * Holds one plugin record (name, checksum, size, path) as an immutable protobuf message with four
 * optional fields under tags 1 to 4, plus any unrecognised bytes kept as unknownFields. The
 * companion ADAPTER is handed to the Message base class and does all wire work: decode builds an
 * instance from a ProtoReader, while encodedSize and encode write it back in tag order. Equality,
 * hashing and toString are written out by hand, and copy plus redact derive new instances instead
 * of changing one.
 */
package com.oplus.nearx.cloudconfig.bean

import com.oplus.nearx.protobuff.wire.FieldEncoding
import com.oplus.nearx.protobuff.wire.Message
import com.oplus.nearx.protobuff.wire.ProtoAdapter
import com.oplus.nearx.protobuff.wire.ProtoReader
import com.oplus.nearx.protobuff.wire.ProtoWriter
import com.oplus.nearx.protobuff.wire.WireField
import okio.ByteString

/**
 * Every field may be null, which stands for an absent tag; tag numbers and adapters in the
 * annotations must match the ones used in ADAPTER.
 */
class PluginInfo(
        @field:WireField(
                tag = 1,
                adapter = "com.oplus.nearx.protobuff.wire.ProtoAdapter#STRING"
        )
        val pluginName: String? = null,
        @field:WireField(
                tag = 2,
                adapter = "com.oplus.nearx.protobuff.wire.ProtoAdapter#STRING"
        )
        val md5: String? = null,
        @field:WireField(
                tag = 3,
                adapter = "com.oplus.nearx.protobuff.wire.ProtoAdapter#UINT64"
        )
        val size: Long? = null,
        @field:WireField(
                tag = 4,
                adapter = "com.oplus.nearx.protobuff.wire.ProtoAdapter#STRING"
        )
        val path: String? = null,
        unknownFields: ByteString = ByteString.EMPTY
) : Message<PluginInfo, Nothing>(ADAPTER, unknownFields) {
    /**
     * The builder type is Nothing, so there is no builder to return; a caller that still reaches
     * this gets an AssertionError and should use copy instead.
     */
    @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
    override fun newBuilder(): Nothing = throw AssertionError()

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PluginInfo) return false
        // Unknown bytes count for equality, so two records with the same four fields but different
        // unknown tags are not equal.
        return unknownFields() == other.unknownFields()
                && pluginName == other.pluginName
                && md5 == other.md5
                && size == other.size
                && path == other.path
    }

    // The computed hash is cached in the inherited Message field
    override fun hashCode(): Int {
        var result = super.hashCode
        // Zero doubles as "not yet computed", so a record whose hash works out to 0 (for example,
        // all fields null) is hashed again on every call; with only size = 1 the steps give 0, 0,
        // 1, then 1 * 37 + 0 = 37.
        if (result == 0) {
            result = pluginName?.hashCode() ?: 0
            result = result * 37 + (md5?.hashCode() ?: 0)
            result = result * 37 + (size?.hashCode() ?: 0)
            result = result * 37 + (path?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        // Only non-null fields are listed, e.g. name "a" and size 5 give "PluginInfo{pluginName=a,
        // size=5}" and an empty record gives "PluginInfo{}".
        val result = mutableListOf<String>()
        if (pluginName != null) result += """pluginName=$pluginName"""
        if (md5 != null) result += """md5=$md5"""
        if (size != null) result += """size=$size"""
        if (path != null) result += """path=$path"""
        return result.joinToString(prefix = "PluginInfo{", separator = ", ", postfix = "}")
    }

    /**
     * Every argument defaults to the current value, so naming one argument replaces just that
     * field and carries the unknown bytes over.
     */
    fun copy(
            pluginName: String? = this.pluginName,
            md5: String? = this.md5,
            size: Long? = this.size,
            path: String? = this.path,
            unknownFields: ByteString = this.unknownFields()
    ): PluginInfo = PluginInfo(pluginName, md5, size, path, unknownFields)

    companion object {
        // @JvmField exposes the adapter as a plain static field so Java code and the Message base
        // class can reach it directly.
        @JvmField
        public val ADAPTER: ProtoAdapter<PluginInfo> = object : ProtoAdapter<PluginInfo>(
                FieldEncoding.LENGTH_DELIMITED,
                PluginInfo.javaClass
        ) {
            // The total must equal what encode writes, field by field and in the same order, so a
            // new tag has to be added to both methods.
            override fun encodedSize(value: PluginInfo): Int {
                var size = 0
                size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.pluginName)
                size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.md5)
                size += ProtoAdapter.UINT64.encodedSizeWithTag(3, value.size)
                size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.path)
                size += value.unknownFields().size
                return size
            }

            override fun encode(writer: ProtoWriter, value: PluginInfo) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.pluginName)
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.md5)
                ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.size)
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.path)
                // Unknown bytes are appended after the known tags, which lets fields this class
                // does not model survive a decode and re-encode.
                writer.writeBytes(value.unknownFields())
            }

            override fun decode(reader: ProtoReader): PluginInfo {
                var pluginName: String? = null
                var md5: String? = null
                var size: Long? = null
                var path: String? = null
                // forEachTag reads tags until the message ends and returns the bytes that
                // readUnknownField captured; if a tag appears twice, the later value overwrites
                // the earlier one.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> pluginName = ProtoAdapter.STRING.decode(reader)
                        2 -> md5 = ProtoAdapter.STRING.decode(reader)
                        3 -> size = ProtoAdapter.UINT64.decode(reader)
                        4 -> path = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return PluginInfo(
                        pluginName = pluginName,
                        md5 = md5,
                        size = size,
                        path = path,
                        unknownFields = unknownFields
                )
            }

            // Redaction only drops the unknown bytes; all four known fields, path included, are
            // kept as they are.
            override fun redact(value: PluginInfo): PluginInfo = value.copy(unknownFields = ByteString.EMPTY)
        }
    }
}
