/*
 * Suspending closure that loads home groups with unhandled messages, then fetches removed-home
 * messages, in that order.
 */
package com.heytap.smarthome.ui.group.homegroupmanage.viewmodel

import kotlinx.coroutines.CoroutineScope

/**
 * 一起加载的数据
 *
 */
internal class HomeGroupViewModelLoadAllDataClosure1x1(
    private val viewModel: HomeGroupViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.loadHomeGroupAndUnHandleMessage()
        viewModel.getHomeRemovedMessage()
    }
}
