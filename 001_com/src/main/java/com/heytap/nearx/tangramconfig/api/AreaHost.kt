package com.heytap.nearx.tangramconfig.api

import com.heytap.nearx.tangramconfig.TangramConfigCtrl

/** Where a product's configs are checked for updates; attached to its config control when that is built. */
interface AreaHost {
    fun getConfigUpdateUrl(): String

    /**
     * Gives the host its control; called once that control is built.
     */
    fun onAttach(cloudConfig: TangramConfigCtrl)
}
