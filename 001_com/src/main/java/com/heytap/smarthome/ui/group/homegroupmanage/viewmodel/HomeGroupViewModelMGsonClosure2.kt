/*
 * Closure that returns a fresh default Gson on every call.
 */
package com.heytap.smarthome.ui.group.homegroupmanage.viewmodel

import com.google.gson.Gson

internal object HomeGroupViewModelMGsonClosure2 : () -> Gson {
    override fun invoke(): Gson {
        return Gson()
    }
}
