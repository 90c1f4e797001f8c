package com.heytap.nearx.tangramconfig.api

/** A config file shipped with the app. */
interface IHardcodeSources {
    /**
     * Returns the whole file at once, not a stream.
     */
    fun sourceBytes(): ByteArray
}
