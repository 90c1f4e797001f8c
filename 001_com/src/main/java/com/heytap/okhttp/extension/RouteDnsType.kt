package com.heytap.okhttp.extension

import com.heytap.common.bean.DnsType
import okhttp3.Route

/**
 * The lookup type of a route's address. The maker's okhttp fork keeps it in Route; stock okhttp's Route lacks it,
 * so a route's address counts as looked up locally.
 */
internal val Route.dnsType: Int get() = DnsType.TYPE_LOCAL.value()
