/*
 * Acts as a factory function that returns a new, empty thread-safe map from build keys to weakly
 * held controllers each time it is invoked.
 */
package com.heytap.nearx.cloudconfig

import com.heytap.nearx.cloudconfig.device.BuildKey

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

internal object CloudConfigCtrlCompanionCcMapClosure2 : () -> ConcurrentHashMap<BuildKey, WeakReference<CloudConfigCtrl>> {
    override fun invoke(): ConcurrentHashMap<BuildKey, WeakReference<CloudConfigCtrl>> {
        return ConcurrentHashMap()
    }
}
