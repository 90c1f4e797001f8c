// Stand-in for com.heytap.okhttp.extension.gslbconfig.GslbLogic of the TapHttp okhttp extension (this package is not
// in the source, served by no registry): follows the GSLB settings of the cloud config; here it keeps nothing.
package com.heytap.okhttp.extension.gslbconfig

import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.taphttp.core.HeyCenter

class GslbLogic {
    fun setCloudConfigCtrl(cloudConfigCtrl: TangramConfigCtrl, center: HeyCenter) {
    }
}
