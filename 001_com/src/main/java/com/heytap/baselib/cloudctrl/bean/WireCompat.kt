package com.heytap.baselib.cloudctrl.bean

import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.internal.Internal
import okio.ByteString

// The config messages of this package are written against the newer Wire runtime; the build has Wire 2.2.
// These give them the few members 2.2 names otherwise (unknown fields are skipped on decoding).

internal val Message<*, *>.unknownFields: ByteString
    get() = unknownFields()

/**
 * The handler must read or skip each tag's value before the next tag is read. Unknown fields are
 * not kept, so the result is always empty.
 */
internal fun ProtoReader.forEachTag(tagHandler: (Int) -> Any?): ByteString {
    val token = beginMessage()
    while (true) {
        val tag = nextTag()
        // -1 marks the end of this message.
        if (tag == -1) break
        tagHandler(tag)
    }
    // Pairs with beginMessage and restores the outer message's limit.
    endMessage(token)
    return ByteString.EMPTY
}

internal fun ProtoReader.readUnknownField(@Suppress("UNUSED_PARAMETER") tag: Int) = skip()

internal fun ProtoReader.endMessageAndGetUnknownFields(token: Long): ByteString {
    endMessage(token)
    return ByteString.EMPTY
}

/**
 * Redacts a copy; the original list is not changed.
 */
internal fun <T> List<T>.redactElements(adapter: ProtoAdapter<T>): List<T> = toMutableList().also { Internal.redactElements(it, adapter) }
