package com.heytap.nearx.tangramconfig

import com.heytap.nearx.tangramconfig.api.AreaHost

/**
 * The area host the TapHttp stack gives its config control: the CDN host of the device's region, checked for
 * reachability, with the built-in host config ([CloudConfigInnerHost] does the work).
 */
class DynamicAreaHost : AreaHost by CloudConfigInnerHost() {
    companion object {
        /**
         * System property names holding the device's region, as the user set it and as the build
         * marks it.
         */
        const val USER_REGION = "persist.sys.oem.region"
        const val TRACK_REGION = "ro.oplus.regionmark"
    }
}
