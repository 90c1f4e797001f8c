/*
 * Supplies a new empty insertion-ordered map each time it is invoked; ccMap's lazy delegate calls
 * it on first access.
 */
package com.heytap.baselib.cloudctrl

import java.lang.ref.WeakReference

/**
 * 创建builder->ctrl的Map，以[WeakReference]持有ctrl实例
 */
internal object CloudConfigCtrlCompanionCcMapClosure2 : () -> MutableMap<CloudConfigCtrl.Builder, WeakReference<CloudConfigCtrl>> {
    override fun invoke(): MutableMap<CloudConfigCtrl.Builder, WeakReference<CloudConfigCtrl>> {
        return LinkedHashMap()
    }
}
