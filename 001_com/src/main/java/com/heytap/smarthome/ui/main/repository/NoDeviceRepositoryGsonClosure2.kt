/*
 * Factory that returns a new default Gson on each call.
 */
package com.heytap.smarthome.ui.main.repository

import com.google.gson.Gson

internal object NoDeviceRepositoryGsonClosure2 : () -> Gson {

    override fun invoke(): Gson = Gson()

}
