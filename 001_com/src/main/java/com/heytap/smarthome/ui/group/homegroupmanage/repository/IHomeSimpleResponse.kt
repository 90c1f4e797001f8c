/*
 * Sealed outcome of a home-list load: NoData for a missing reply, Result wrapping the reply,
 * Failed carrying the request's exception.
 */
package com.heytap.smarthome.ui.group.homegroupmanage.repository

import com.heytap.smarthome.net.abstraction.FailedException
import com.heytap.smarthome.network.application.bo.response.group.HomeSimpleResponse

sealed interface IHomeSimpleResponse {
    object NoData : IHomeSimpleResponse
    data class Result(val response: HomeSimpleResponse) : IHomeSimpleResponse
    data class Failed(val exception: FailedException) : IHomeSimpleResponse
}
