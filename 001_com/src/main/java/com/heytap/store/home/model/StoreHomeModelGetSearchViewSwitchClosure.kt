/*
 * Maps an Icons response to a flag that is true only when its first detail entry has link "1".
 */
package com.heytap.store.home.model

import com.heytap.store.protobuf.Icons

import io.reactivex.functions.Function

internal class StoreHomeModelGetSearchViewSwitchClosure : Function<Icons, Boolean> {

    override fun apply(it: Icons): Boolean {
        // Null or empty details, or a null first entry, give false.
        return !(it.details == null || it.details.size <= 0 || it.details.get(0)?.link != "1")
    }
}
