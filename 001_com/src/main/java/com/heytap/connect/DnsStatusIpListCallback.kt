/*
 * Counts down the closure's IP-list latch once the DNS component reports its IP list.
 */
package com.heytap.connect

import com.heytap.connect.config.ip.OnIpListCallback

/**
 * @description Ip List callback
 */
internal class DnsStatusIpListCallback(private val task: TapConnectClientCheckDnsStatusClosure) : OnIpListCallback {
    override fun onIpListCallback() {
        task.ipListCountDownLatch.countDown()
    }
}
