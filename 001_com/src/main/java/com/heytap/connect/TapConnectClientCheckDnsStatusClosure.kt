/*
 * Forces a refresh of the client's dns, if one is set; the callback then counts down
 * ipListCountDownLatch.
 */
package com.heytap.connect

import java.util.concurrent.CountDownLatch

/**
 *  monitor dns ip list
 */
internal class TapConnectClientCheckDnsStatusClosure(val client: TapConnectClient,val ipListCountDownLatch:CountDownLatch): Runnable {

    override fun run() {
        client.dns?.getDns(isForceReFresh = true,DnsStatusIpListCallback(this))

    }

}
