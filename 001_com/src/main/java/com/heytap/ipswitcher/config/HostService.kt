package com.heytap.ipswitcher.config

import com.heytap.nearx.tangramconfig.observable.Observable

/** The cloud-config service of the host strategies (its config code from the client's IPv6 settings). */
interface HostService {
    /**
     * The result is an Observable: the strategies come through it, not as a plain return value.
     */
    fun getAllHostStrategyConfig(): Observable<MutableList<HostEntity>>
}
