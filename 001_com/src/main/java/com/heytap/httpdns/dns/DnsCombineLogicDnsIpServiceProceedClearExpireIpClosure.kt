package com.heytap.httpdns.dns

/**
 * No-argument callback that does nothing when it is invoked.
 */
internal object DnsCombineLogicDnsIpServiceProceedClearExpireIpClosure : () -> Unit {
    override fun invoke() {
    }
}
