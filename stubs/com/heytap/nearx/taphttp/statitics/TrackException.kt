// Stand-in for com.heytap.nearx.taphttp.statitics.TrackException of the HeyTap TapHttp core (not in the
// source, served by no registry): the SDK's crash collector; here nothing is collected.
package com.heytap.nearx.taphttp.statitics

import android.content.Context

object TrackException {
    @JvmStatic
    fun initExceptionProcess(context: Context, appCode: Int) {
    }
}
