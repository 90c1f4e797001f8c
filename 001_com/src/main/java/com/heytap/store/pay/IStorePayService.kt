package com.heytap.store.pay

import android.app.Activity

/** The pay module's service (found through HTAliasRouter by this interface). */
interface IStorePayService {
    /** Opens HeyTap pay's instalment page at [url], with the pay SDK's parameters [sdk]. */
    fun startHeytapPayWeb(activity: Activity, url: String?, sdk: String?)

    /** Opens the payments page of the order [orderNo] (a store page's pay command; [channel]: where it came from). */
    fun startPayMainPage(activity: Activity, orderNo: String?, channel: String?)
}
