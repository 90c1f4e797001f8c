/*
 * Declares a request that reports success or failure through a Result passed to a callback,
 * instead of returning it.
 */
package com.heytap.smarthome.ui.main.datacase

import com.heytap.smarthome.net.abstraction.NetBean

interface ICommonRequest<T> {
    suspend fun requestData(netBean: NetBean<T>, callback: (Result<T>) -> Unit)
}
