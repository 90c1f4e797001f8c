package com.heytap.common.net

import java.net.URLEncoder

/** Appends query parameters to a url. */
class UrlBuilder private constructor(private val url: String) {
    /**
     * Insertion order is kept; adding a name again replaces its value in place.
     */
    private val params = LinkedHashMap<String, String>()

    /**
     * A null value is sent as an empty value.
     */
    fun addParam(name: String, value: String?): UrlBuilder = apply { params[name] = value ?: "" }

    fun build(): String {
        if (params.isEmpty()) return url
        val query = params.entries.joinToString("&") { "${enc(it.key)}=${enc(it.value)}" }
        // "a?x=1" plus y=2 gives "a?x=1&y=2"; without a '?', "?" is used instead.
        return url + (if (url.contains('?')) "&" else "?") + query
    }

    private fun enc(s: String) = URLEncoder.encode(s, "UTF-8")

    companion object {
        @JvmStatic
        fun newBuilder(url: String): UrlBuilder = UrlBuilder(url)
    }
}
