package com.heytap.store.home

import com.heytap.store.config.ContextGetter
import com.heytap.store.util.DisplayUtil
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * Singleton lambda that returns DisplayUtil's status bar height for the ContextGetter context,
 * needing no fragment or activity.
 */
internal object StoreHomeFragmentStatusBarHeightClosure2 : Lambda<Int>(0), () -> Int {

    operator override fun invoke(): Int {
        return DisplayUtil.getStatusBarHeight(ContextGetter.getContext())
    }
}
