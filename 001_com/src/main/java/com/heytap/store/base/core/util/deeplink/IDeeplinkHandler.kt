package com.heytap.store.base.core.util.deeplink

import android.app.Activity
import android.content.Context

/** The host's pages a store link can lead to that the store platform does not hold (account, credits, reservations). */
interface IDeeplinkHandler {
    fun startAccountActivity()
    /**
     * The context and activity arguments are nullable, so implementations must cope with null; so
     * is url.
     */
    fun startCreditHistoryActivity(context: Context?)
    fun startCreditInstructionsActivity(context: Context?)
    fun startCreditMarketActivity(context: Context?, url: String?)
    fun startReserveFillInActivity(activity: Activity?)
}
