// Stand-in for com.heytap.common.clientid.OpenIdHelper of the HeyTap TapHttp common library (not in the source,
// served by no registry): reads the device's open ids from the ColorOS id service, which is not on this host.
package com.heytap.common.clientid

import android.content.Context
import com.heytap.common.Logger

object OpenIdHelper {
    @JvmStatic
    fun init(context: Context, logger: Logger) {
    }
}
