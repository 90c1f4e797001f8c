/*
 * Turns a failure callback that receives an Int into a call to the fragment's handleMessageFailed,
 * passing along the captured message and the positive-or-negative choice.
 */
package com.heytap.smarthome.ui.group.homegroupmanage

import com.heytap.smarthome.network.application.bo.response.group.UnHandleMessageResponse

internal class HomeGroupManaFragmentInitListAndToolBarOnClickMessageClosure2x2(
    private val fragment: HomeGroupManaFragment,
    private val messageBo: UnHandleMessageResponse,
    private val isPositive: Boolean
) : (Int) -> Unit {
    override fun invoke(it: Int) {
        fragment.handleMessageFailed(messageBo, isPositive, it)
    }
}
