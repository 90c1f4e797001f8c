package com.heytap.store.base.core.util.encryption

/** The AES key the store encrypts address data with (made at start by com.heytap.store.util.encryption.GetKeyUtil). */
object GetKeyUtil {
    /**
     * Read anew on every access; may be null.
     */
    @JvmStatic
    val key: String?
        get() = com.heytap.store.util.encryption.GetKeyUtil.key
}
