/*
 * Function object returning the screen width that DisplayUtil computes for the ContextGetter
 * context, read again on every call.
 */
package com.heytap.store.common.adapter.childadapter

import com.heytap.store.config.ContextGetter
import com.heytap.store.util.DisplayUtil

internal object NewMultiBlockAdapterScreenWidthClosure2 : () -> Int {
    override fun invoke(): Int {
        return DisplayUtil.getScreenWidth(ContextGetter.getContext())
    }
}
