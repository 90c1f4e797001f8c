package com.heytap.nearx.tangramconfig.datasource

import com.heytap.nearx.tangramconfig.bean.UpdateConfigItem
import com.heytap.nearx.tangramconfig.datasource.task.SourceDownRet

/** A config the kit handed over: its update item and the file the kit downloaded. */
class RemoteKitItem {
    /**
     * Both stay null until set. The setters take only non-null values, so a field once set cannot
     * go back to null.
     */
    var updateConfigItem: UpdateConfigItem? = null
        private set
    var sourceDownRet: SourceDownRet? = null
        private set

    fun setUpdateConfigItem(item: UpdateConfigItem) {
        updateConfigItem = item
    }

    fun setSourceDownRet(ret: SourceDownRet) {
        sourceDownRet = ret
    }

    override fun toString(): String = "RemoteKitItem($updateConfigItem, $sourceDownRet)"
}
