package com.heytap.baselib.cloudctrl.util

/** URL-safe Base64 without line breaks, in the form of java.util.Base64 that the request code calls. */
object Base64 {
    class Encoder internal constructor(private val flags: Int) {
        fun encodeToString(src: ByteArray): String = android.util.Base64.encodeToString(src, flags)
    }

    class Decoder internal constructor(private val flags: Int) {
        /**
         * Throws IllegalArgumentException on malformed input.
         */
        fun decode(src: String): ByteArray = android.util.Base64.decode(src, flags)
    }

    /**
     * URL_SAFE uses '-' and '_' in place of '+' and '/'. NO_WRAP leaves out the line breaks
     * android.util.Base64 adds by default.
     */
    @JvmStatic
    fun getUrlEncoder(): Encoder = Encoder(android.util.Base64.URL_SAFE or android.util.Base64.NO_WRAP)

    @JvmStatic
    fun getUrlDecoder(): Decoder = Decoder(android.util.Base64.URL_SAFE or android.util.Base64.NO_WRAP)
}
