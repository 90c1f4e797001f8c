package com.heytap.store.util

import android.net.Uri

/**
 * The original size of a store picture, read from its link: the CDN links carry it as "..._<w>x<h>.<ext>"
 * or as the w / h (width / height) query parameters; 0 when the link does not say.
 */
object ImageSizeUtil {
    /**
     * Matches "_750x420.jpg" or "-750*420" at the end of the link or just before its query; group
     * 1 is the width, group 2 the height.
     */
    private val SIZE = Regex("""[_-](\d+)[xX*](\d+)(?:\.\w+)?(?:$|\?)""")

    private fun size(url: String?): Pair<Float, Float> {
        if (url.isNullOrEmpty()) return 0f to 0f
        // A size in the file name wins over any w/h query parameters.
        SIZE.find(url)?.let { return it.groupValues[1].toFloat() to it.groupValues[2].toFloat() }
        return try {
            val uri = Uri.parse(url)
            val w = (uri.getQueryParameter("w") ?: uri.getQueryParameter("width"))?.toFloatOrNull() ?: 0f
            val h = (uri.getQueryParameter("h") ?: uri.getQueryParameter("height"))?.toFloatOrNull() ?: 0f
            w to h
        } catch (e: Exception) {
            0f to 0f
        }
    }

    @JvmStatic
    fun getImageOriginalWight(url: String?): Float = size(url).first

    @JvmStatic
    fun getImageOriginalHeight(url: String?): Float = size(url).second
}
