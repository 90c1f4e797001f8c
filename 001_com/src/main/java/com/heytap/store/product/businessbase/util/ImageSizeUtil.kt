package com.heytap.store.product.businessbase.util

import android.net.Uri

/**
 * The original size of a store picture, read from its link: the CDN links carry it as "..._<w>x<h>.<ext>"
 * or as the w / h (width / height) query parameters; 0 when the link does not say.
 */
object ImageSizeUtil {
    /**
     * Matches a size at the end of the path or just before the query; e.g. ".../a_750x500.png"
     * gives 750 to 500, and "-750*500" works too.
     */
    private val SIZE = Regex("""[_-](\d+)[xX*](\d+)(?:\.\w+)?(?:$|\?)""")

    private fun size(url: String?): Pair<Int, Int> {
        if (url.isNullOrEmpty()) return 0 to 0
        SIZE.find(url)?.let { return it.groupValues[1].toInt() to it.groupValues[2].toInt() }
        return try {
            val uri = Uri.parse(url)
            // The short names win over the long ones. A missing or non-numeric value gives 0, so
            // one side can be 0 while the other is known.
            val w = (uri.getQueryParameter("w") ?: uri.getQueryParameter("width"))?.toIntOrNull() ?: 0
            val h = (uri.getQueryParameter("h") ?: uri.getQueryParameter("height"))?.toIntOrNull() ?: 0
            w to h
        } catch (e: Exception) {
            0 to 0
        }
    }

    @JvmStatic
    fun getImageOriginalWight(url: String?): Int = size(url).first

    @JvmStatic
    fun getImageOriginalHeight(url: String?): Int = size(url).second
}
