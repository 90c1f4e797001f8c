package com.heytap.httpdns.serverHost

/** A request to the httpdns server: its path and parameters, and how its answer is parsed and accepted. */
class DnsServerRequest<RESULT>(
    val path: String,
    val isPOST: Boolean = false,
    extraHeaders: Map<String, String> = emptyMap(),
    val retry: Boolean = false,
    val addTapGlsbHeader: Boolean = false,
    val checkSign: Boolean = true
) {
    val param = LinkedHashMap<String, String>()
    /**
     * Copied, so headers added later do not change the caller's map.
     */
    val header = LinkedHashMap<String, String>(extraHeaders)
    /**
     * Both actions stay null until parse or check is called.
     */
    var parseAction: ((ServerHostResponse?) -> RESULT?)? = null
    var checkAction: ((RESULT?) -> Boolean)? = null

    fun param(name: String, value: String) = apply { param[name] = value }

    fun check(action: (RESULT?) -> Boolean) = apply { checkAction = action }

    fun parse(action: (ServerHostResponse?) -> RESULT?) = apply { parseAction = action }
}
