/*
 * Suspending closure that adds an invite to the view model's unhandled-message list, but only when
 * the lookup result passed in is null.
 */
package com.heytap.smarthome.ui.group.homegroupmanage.viewmodel

import com.heytap.smarthome.network.application.bo.longconnect.FamilyInviteMessage
import com.heytap.smarthome.ui.group.homegroupmanage.bo.IHomeGroupResponseWrapper
import kotlinx.coroutines.CoroutineScope

/**
 * 邀请尚未在列表中时，加入未处理消息
 */
internal class HomeGroupViewModelHandleLcFamilyInviteClosure(
    private val find: IHomeGroupResponseWrapper?,
    private val viewModel: HomeGroupViewModel,
    private val data: FamilyInviteMessage
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A non-null find means the invite is already listed, so skipping it avoids duplicates;
        // the list is changed in place rather than replaced.
        if (find == null) {
            (viewModel._unHandleMessages.value as ArrayList<IHomeGroupResponseWrapper>).add(
                IHomeGroupResponseWrapper.UnHandleMessage(
                    data.msg
                )
            )
        }
    }
}
