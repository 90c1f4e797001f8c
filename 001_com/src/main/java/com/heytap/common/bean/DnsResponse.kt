package com.heytap.common.bean

import okhttp3.httpdns.IpInfo

/** The answer of a lookup step: the addresses found, a code saying how, and what the step attached. */
class DnsResponse private constructor(
    val request: DnsRequest,
    val code: Int,
    private val ipList: List<IpInfo>,
    val obj: Any?
) {
    fun ipInfoList(): List<IpInfo> = ipList

    /**
     * The builder gets a mutable copy of the list, so edits to it leave this response's list
     * unchanged.
     */
    fun newBuilder(): Builder = Builder(request).code(code).ipList(ipList.toMutableList()).obj(obj)

    class Builder(private val request: DnsRequest) {
        private var code = 0
        private var ipList: List<IpInfo> = emptyList()
        private var obj: Any? = null

        fun code(code: Int) = apply { this.code = code }

        // The list is kept by reference, not copied.
        fun ipList(list: MutableList<IpInfo>) = apply { ipList = list }

        fun obj(obj: Any?) = apply { this.obj = obj }

        // Both builders make the same response; only the names differ.
        fun buildDnsResult(): DnsResponse = DnsResponse(request, code, ipList, obj)

        fun buildIpResult(): DnsResponse = DnsResponse(request, code, ipList, obj)
    }
}
