// Stand-in for com.heytap.okhttp.trace.TraceSettingStore of the HeyTap app-trace library (not in the source,
// served by no registry): the trace settings of a product, read from its cloud config.
package com.heytap.okhttp.trace

import com.heytap.common.Logger
import com.heytap.nearx.tangramconfig.TangramConfigCtrl

class TraceSettingStore(val logger: Logger?) {
    @Volatile
    var cloudControl: TangramConfigCtrl? = null
}
