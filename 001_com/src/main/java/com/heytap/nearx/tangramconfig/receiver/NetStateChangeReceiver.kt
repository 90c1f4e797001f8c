package com.heytap.nearx.tangramconfig.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.heytap.nearx.tangramconfig.TangramConfigCtrl

/** Checks a product's configs again when the network comes back. */
class NetStateChangeReceiver(private val controller: TangramConfigCtrl) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        // Every broadcast lands here; a check runs only when the controller reports the network
        // usable, so losing it does nothing.
        if (controller.isNetworkAvailable()) controller.checkUpdate()
    }
}
