package com.heytap.httpdns.env

import com.heytap.common.iinterface.IAccountCallback
import java.util.Locale

/**
 * How the httpdns of a client resolves: whether it is on, for which region, the app version it reports,
 * whether the server's unit sets are used, and whether the dns list is refreshed synchronously.
 */
class HttpDnsConfig @JvmOverloads constructor(
    val enableHttpDns: Boolean = false,
    val region: String = "CN",
    val appVersion: String = "",
    val isEnableDnUnitSet: Boolean = true,
    val isSyncUpdateDnsList: Boolean = false
) {
    /**
     * Part of the address cache key and of the unit-set match. When blank it becomes "-1" in the
     * cache key.
     */
    var aug: String = ""

    fun aug(): String = aug
    var innerWhiteList: List<String> = emptyList()
    private var sso: IAccountCallback? = null
    val ssoCallback: IAccountCallback? get() = sso

    val regionUpper: String get() = region.uppercase(Locale.US)

    fun setSsoCallback(callback: IAccountCallback?): HttpDnsConfig = also { sso = callback }
}
