/*
 * Function object that, on each call, loads the live status string array from the resources of the
 * ContextGetter context.
 */
package com.heytap.store.common.adapter.childadapter

import com.heytap.store.config.ContextGetter
import com.heytap.store.sdk.R

internal object NewMultiBlockAdapterLiveStatusArrayClosure2 : () -> Array<String> {
    override fun invoke(): Array<String> {
        val context = ContextGetter.getContext()
        return context.resources.getStringArray(R.array.live_status_array)
    }
}
