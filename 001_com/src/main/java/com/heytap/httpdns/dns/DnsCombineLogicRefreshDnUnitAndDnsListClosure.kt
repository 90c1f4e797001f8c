package com.heytap.httpdns.dns

/**
 * No-argument callback whose invoke returns without doing anything.
 */
internal object DnsCombineLogicRefreshDnUnitAndDnsListClosure : () -> Unit {
    override fun invoke() {
    }
}
