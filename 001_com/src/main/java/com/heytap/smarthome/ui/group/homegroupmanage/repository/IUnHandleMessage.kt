/*
 * Sealed outcome of pending-message work. Append marks a handled message, Result pairs
 * lastUpdateTs (read from the reply's ts, or 0) with the list reply, and Failed carries the
 * exception.
 */
package com.heytap.smarthome.ui.group.homegroupmanage.repository

import com.heytap.smarthome.net.abstraction.FailedException
import com.heytap.smarthome.network.application.bo.response.group.UnHandleMessageListResponse

sealed interface IUnHandleMessage {
        object Append : IUnHandleMessage
        data class Result(val lastUpdateTs: Long, val response: UnHandleMessageListResponse) :
            IUnHandleMessage

        data class Failed(val exception: FailedException) : IUnHandleMessage
    }
