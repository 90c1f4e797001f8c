package com.heytap.httpdns.env

/** What the lookup steps note on a DnsRequest for the steps after them. */
object DnsRequestConstant {
    /**
     * Put only when true, so an absent flag means the host is not forced.
     */
    const val FORCE_LOCAL = "force_local_dns"
    const val HOST_IN_WHITE_LIST = "host_in_white_list"
    const val DOMAIN_UNIT_SET = "domain_unit_set"
}
