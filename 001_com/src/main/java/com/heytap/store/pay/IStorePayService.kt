package com.heytap.store.pay

import android.app.Activity

/** The pay module's service (found through HTAliasRouter by this interface). */
interface IStorePayService {
    /** Opens HeyTap pay's instalment page at [url], with the pay SDK's parameters [sdk]. */
    fun startHeytapPayWeb(activity: Activity, url: String?, sdk: String?)
}
