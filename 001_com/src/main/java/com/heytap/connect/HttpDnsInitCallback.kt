/*
 * Runs follow-up work on the owner's executor once the HTTP DNS client reports it is initialized:
 * it fetches HTTP DNS IPs, then sets up statistics.
 */
package com.heytap.connect

import com.heytap.connect.config.ip.HttpDnsClientCallback
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * @description http dns callback
 */
internal class HttpDnsInitCallback(private val task: TapConnectClientInitHttpDnsClosure,private val dnsInitCountDown: CountDownLatch) : HttpDnsClientCallback {
    override fun onHttpDnsClientInited() {
        task.owner.execute {
            // Waits up to one second for the init closure's latch, which is released only after
            // owner.dns is assigned; on timeout the work proceeds anyway.
            dnsInitCountDown.await(1000, TimeUnit.MILLISECONDS)
            task.owner.getHttpDnsIp()
            task.owner.initStatistics(task.iStatistics,task.client,task.clientId,task.owner.env,task.owner.logger)
        }
    }
}
