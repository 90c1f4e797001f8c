package com.heytap.okhttp.extension.util

import com.heytap.common.bean.UrlInfo
import com.heytap.common.iinterface.IUrlParse
import okhttp3.HttpUrl
import okhttp3.internal.Util

/** Parses urls with okhttp's [HttpUrl]. */
class HttpUrlParse : IUrlParse {
    /**
     * Returns null for any string HttpUrl cannot parse, such as one without an http or https
     * scheme.
     */
    override fun parse(url: String): UrlInfo? =
        HttpUrl.parse(url)?.let { UrlInfo(it.scheme(), it.host(), it.port(), it.encodedPath()) }

    override fun verifyAsIpAddress(host: String): Boolean = Util.verifyAsIpAddress(host)
}
