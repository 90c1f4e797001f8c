package com.heytap.nearx.tangramconfig.bean

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter

// The config server's messages, on the Wire 2.2 runtime the build has: each message writes its fields by tag
// and reads them back, skipping tags it does not know.

internal abstract class MessageAdapter<M>(type: Class<M>) : ProtoAdapter<M>(FieldEncoding.LENGTH_DELIMITED, type) {
    /**
     * Each triple is (tag, adapter, value) for writing; tag and adapter must match fieldAdapters,
     * or a written message will not read back.
     */
    abstract fun fields(value: M): List<Triple<Int, ProtoAdapter<*>, Any?>>

    abstract fun read(fields: Map<Int, MutableList<Any?>>): M

    @Suppress("UNCHECKED_CAST")
    override fun encodedSize(value: M): Int =
        fields(value).sumOf { (tag, adapter, v) -> (adapter as ProtoAdapter<Any?>).encodedSizeWithTag(tag, v) }

    @Suppress("UNCHECKED_CAST")
    override fun encode(writer: ProtoWriter, value: M) {
        fields(value).forEach { (tag, adapter, v) -> (adapter as ProtoAdapter<Any?>).encodeWithTag(writer, tag, v) }
    }

    override fun decode(reader: ProtoReader): M {
        val adapters = fieldAdapters()
        val values = HashMap<Int, MutableList<Any?>>()
        // beginMessage and endMessage bracket this message's bytes; endMessage must follow the
        // last tag.
        val token = reader.beginMessage()
        while (true) {
            val tag = reader.nextTag()
            // -1 marks the end of the message.
            if (tag == -1) break
            val adapter = adapters[tag]
            // Unknown tags are skipped, so fields added by the server do not break decoding; a
            // repeated tag collects every value in order.
            if (adapter == null) reader.skip() else values.getOrPut(tag) { ArrayList() }.add(adapter.decode(reader))
        }
        reader.endMessage(token)
        return read(values)
    }

    /** The element adapter of each tag (for a repeated field, of one element; for a map, of one entry). */
    abstract fun fieldAdapters(): Map<Int, ProtoAdapter<*>>
}

internal val STRING_MAP: ProtoAdapter<Map<String, String>> = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING)

@Suppress("UNCHECKED_CAST")
internal fun <T> Map<Int, MutableList<Any?>>.one(tag: Int): T? = this[tag]?.lastOrNull() as T?

@Suppress("UNCHECKED_CAST")
internal fun <T> Map<Int, MutableList<Any?>>.many(tag: Int): List<T> = (this[tag] ?: emptyList<Any?>()) as List<T>

/**
 * Entries merge in wire order, and a later duplicate key overwrites an earlier one.
 */
@Suppress("UNCHECKED_CAST")
internal fun Map<Int, MutableList<Any?>>.map(tag: Int): MutableMap<String, String> =
    LinkedHashMap<String, String>().also { m -> this[tag]?.forEach { m.putAll(it as Map<String, String>) } }
