package com.heytap.nearx.tangramconfig.impl

import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.api.AreaHost

/** An area host that always answers the one update url it was given. */
class FixedAreaCodeHost(private val updateUrl: String) : AreaHost {
    /**
     * Any area code gives the same url, since it is fixed when the host is built.
     */
    override fun getConfigUpdateUrl(): String = updateUrl

    /**
     * Nothing to set up, because the url never depends on the attached control.
     */
    override fun onAttach(cloudConfig: TangramConfigCtrl) {}
}
