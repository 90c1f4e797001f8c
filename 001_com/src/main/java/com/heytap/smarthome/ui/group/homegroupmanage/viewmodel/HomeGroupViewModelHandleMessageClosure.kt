/*
 * Callback for accept or reject results on an unhandled message: it first clears the loading flag.
 * On Append it either runs acceptCall (accept) or removes messageBo from the view model (reject).
 * On Failed it passes the error code to onFailed.
 */
package com.heytap.smarthome.ui.group.homegroupmanage.viewmodel

import com.heytap.smarthome.basic.util.LogUtil
import com.heytap.smarthome.network.application.bo.response.group.UnHandleMessageResponse
import com.heytap.smarthome.ui.group.homegroupmanage.repository.IUnHandleMessage

/**
 * 同意/拒绝回调
 */
internal class HomeGroupViewModelHandleMessageClosure(
    private val isPositive: Boolean, private val viewModel: HomeGroupViewModel,
    private val acceptCall: () -> Unit, private val messageBo: UnHandleMessageResponse,
    private val onFailed: (Int) -> Unit
) : (IUnHandleMessage) -> Unit {
    override fun invoke(it: IUnHandleMessage) {
        LogUtil.v("HomeDetailViewModel", "removeUnHandleMessage isPositive=$isPositive")
        viewModel._hasShowLoading.value = false
        // Any other result only clears the loading flag.
        when (it) {
            is IUnHandleMessage.Append -> if (isPositive) acceptCall.invoke() else {
                viewModel.removeUnHandleMessage(messageBo)
            }
            is IUnHandleMessage.Failed -> onFailed(it.exception.code)
            else -> {}
        }
    }
}
