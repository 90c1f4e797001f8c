/*
 * Holds one configuration-update entry as a Wire protobuf message with five optional fields, tags
 * 1 to 5. The companion ADAPTER computes the encoded size, writes the fields in tag order and
 * decodes them back. Any tags it does not recognise are kept in unknownFields and written again on
 * encode, so they survive a round trip. The equals, hashCode, toString and copy methods are
 * written out by hand because the class is not a data class, and newBuilder is hidden and throws,
 * so copy is the way to derive a changed instance.
 */
package com.heytap.baselib.cloudctrl.bean

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.WireField

import kotlin.DeprecationLevel

import okio.ByteString

/**
 * Every field is nullable, and null means the field is absent: encoding writes nothing for it and
 * decoding leaves it null.
 */
class UpdateConfigItem(
//    待更新配置的ID
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT64"
    ) val id: Long? = null,
//    当前对应ID配置的版本号
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    ) val version: Int? = null,
//    当前对应配置更新地址
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    ) val url: String? = null,
//    对当前配置内容的签名公钥
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    ) val pub_key: String? = null,
//    当前配置的更新间隔时间
    @field:WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    ) val interval_time: Int? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<UpdateConfigItem, Nothing>(
    ADAPTER,
    unknownFields
) {
    /**
     * Each argument defaults to the current value, so copy(url = x) changes only the url. redact
     * relies on this to clear unknownFields alone.
     */
    fun copy(
        id: Long? = this.id,
        version: Int? = this.version,
        url: String? = this.url,
        pub_key: String? = this.pub_key,
        interval_time: Int? = this.interval_time,
        unknownFields: ByteString = this.unknownFields
    ): UpdateConfigItem {
        return UpdateConfigItem(id, version, url, pub_key, interval_time, unknownFields)
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is UpdateConfigItem) return false
        // Two items with the same fields but different unknown bytes are not equal. hashCode
        // leaves unknownFields out, which still gives equal objects equal hashes.
        if (unknownFields != other.unknownFields) return false
        if (id != other.id) return false
        if (version != other.version) return false
        if (url != other.url) return false
        if (pub_key != other.pub_key) return false
        if (interval_time != other.interval_time) return false
        return true
    }

    override fun hashCode(): Int {
        // hashCode is a field cached by Message, with 0 meaning "not yet computed". An item whose
        // combined result is 0, such as one with all fields null, is recomputed on each call.
        var result = hashCode
        if (result == 0) {
            result = id?.hashCode() ?: 0
            // Each step multiplies the running result by 37 and adds the next field's hash. For id
            // = 1 with version = 2 and the rest null, this gives ((1*37+2)*37)*37*37, which is
            // 1974024.
            result = result * 37 + (version?.hashCode() ?: 0)
            result = result * 37 + (url?.hashCode() ?: 0)
            result = result * 37 + (pub_key?.hashCode() ?: 0)
            result = result * 37 + (interval_time?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        // Only non-null fields are listed, so an item with only id = 5 prints as
        // UpdateConfigItem{id=5}. unknownFields are never printed.
        val result = mutableListOf<String>()
        if (id != null) result += """id=$id"""
        if (version != null) result += """version=$version"""
        if (url != null) result += """url=$url"""
        if (pub_key != null) result += """pub_key=$pub_key"""
        if (interval_time != null) result += """interval_time=$interval_time"""
        return result.joinToString(prefix = "UpdateConfigItem{", separator = ", ", postfix = "}")
    }

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN
    )
    override fun newBuilder(): Nothing = throw AssertionError()

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<UpdateConfigItem> = object : ProtoAdapter<UpdateConfigItem>(
            FieldEncoding.LENGTH_DELIMITED,
            UpdateConfigItem::class.java
        ) {
            override fun encodedSize(value: UpdateConfigItem): Int {
                // This must match exactly the bytes that encode writes. Each encodedSizeWithTag
                // call contributes nothing for a null field.
                var size = value.unknownFields.size
                size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.id)
                size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.version)
                size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.url)
                size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.pub_key)
                size += ProtoAdapter.INT32.encodedSizeWithTag(5, value.interval_time)
                return size
            }

            override fun encode(writer: ProtoWriter, value: UpdateConfigItem) {
                // Fields are written in ascending tag order, and the preserved unknown bytes are
                // appended after them.
                ProtoAdapter.INT64.encodeWithTag(writer, 1, value.id)
                ProtoAdapter.INT32.encodeWithTag(writer, 2, value.version)
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.url)
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.pub_key)
                ProtoAdapter.INT32.encodeWithTag(writer, 5, value.interval_time)
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): UpdateConfigItem {
                var id: Long? = null
                var version: Int? = null
                var url: String? = null
                var pub_key: String? = null
                var interval_time: Int? = null
                // forEachTag calls this block once per tag read and returns the bytes collected by
                // readUnknownField. If a tag is repeated, the later value overwrites the earlier
                // one.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> id = ProtoAdapter.INT64.decode(reader)
                        2 -> version = ProtoAdapter.INT32.decode(reader)
                        3 -> url = ProtoAdapter.STRING.decode(reader)
                        4 -> pub_key = ProtoAdapter.STRING.decode(reader)
                        5 -> interval_time = ProtoAdapter.INT32.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return UpdateConfigItem(id, version, url, pub_key, interval_time, unknownFields)
            }

            // Only unknownFields are cleared, so url and pub_key are kept in the redacted copy.
            override fun redact(value: UpdateConfigItem): UpdateConfigItem = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }
    }
}
