package com.heytap.common.iinterface

import com.heytap.common.bean.UrlInfo

/** Splits a url into its parts; null when it is no url. */
interface IUrlParse {
    /**
     * Callers must handle null before reading the host or port.
     */
    fun parse(url: String): UrlInfo?

    /** Whether host is an ip address rather than a name. */
    fun verifyAsIpAddress(host: String): Boolean
}
