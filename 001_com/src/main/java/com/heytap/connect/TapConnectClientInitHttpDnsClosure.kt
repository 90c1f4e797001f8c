/*
 * Attaches the DNS component to the client, stores it as owner.dns, and then releases the latch
 * that HttpDnsInitCallback waits on. Counting down after the assignment means work gated on the
 * latch sees dns already set, even if the callback fires during onAttach.
 */
package com.heytap.connect

import com.heytap.connect.config.event.IStatistics
import com.heytap.connect.config.ip.IDns
import java.util.concurrent.CountDownLatch

/**
 * http dns init
 */
internal class TapConnectClientInitHttpDnsClosure(val owner: TapConnectClient,
                               val iDns: IDns?,
                               val client: TapConnectClient,
                               val iStatistics: IStatistics?,
                               val clientId: String
) : Runnable {
    override fun run() {
        owner.log("Dns init start")
        val dnsInitCountDown = CountDownLatch(1)
        iDns?.onAttach(client, owner.env,owner.logger, HttpDnsInitCallback(this,dnsInitCountDown))
        owner.dns = iDns
        dnsInitCountDown.countDown()
    }

}
