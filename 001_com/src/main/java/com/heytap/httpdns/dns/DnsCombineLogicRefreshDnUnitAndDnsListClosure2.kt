package com.heytap.httpdns.dns

/**
 * No-argument callback that performs no work when called.
 */
internal object DnsCombineLogicRefreshDnUnitAndDnsListClosure2 : () -> Unit {
    override fun invoke() {
    }
}
