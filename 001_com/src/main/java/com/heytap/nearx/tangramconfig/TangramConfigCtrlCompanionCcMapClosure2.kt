/*
 * Supplies a fresh, empty ConcurrentHashMap from BuildKey to weakly held TangramConfigCtrl
 * instances on each invoke.
 */
package com.heytap.nearx.tangramconfig

import com.heytap.nearx.tangramconfig.device.BuildKey
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

internal object TangramConfigCtrlCompanionCcMapClosure2 : () -> ConcurrentHashMap<BuildKey, WeakReference<TangramConfigCtrl>> {
    override fun invoke() = ConcurrentHashMap<BuildKey, WeakReference<TangramConfigCtrl>>()
}
