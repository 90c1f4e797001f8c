/*
 * Contract for the home-group data source: each method starts a request and returns nothing. It
 * delivers its outcome later through the lambda it is given.
 */
package com.heytap.smarthome.ui.group.homegroupmanage.repository

import com.heytap.smarthome.network.application.bo.request.group.UnHandleMessageRequest

interface IHomeGroupManageRepository {
    fun handleMessage(
        request: UnHandleMessageRequest,
        isPositive: Boolean,
        invoke: (IUnHandleMessage) -> Unit
    )

    fun loadHomeAndUnHandleMessage(
        callFirst: (IHomeSimpleResponse) -> Unit,
        callLast: (IUnHandleMessage) -> Unit
    )

    fun getHomeRemoveMessages(callback: (Int) -> Unit)
}
