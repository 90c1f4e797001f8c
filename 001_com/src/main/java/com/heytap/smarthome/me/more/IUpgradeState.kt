/*
 * Closed set of states for an upgrade check: idle, checking, download timeout, failure with code
 * and message, or a result that may be null.
 */
package com.heytap.smarthome.me.more

import com.heytap.upgrade.model.UpgradeInfo

sealed interface IUpgradeState {
    object NONE : IUpgradeState

    object StartCheck : IUpgradeState

    object DownloadTimeout : IUpgradeState

    data class Failed(val code: Int, val msg: String?) : IUpgradeState

    data class OnResult(val upgradeInfo: UpgradeInfo?) : IUpgradeState
}
