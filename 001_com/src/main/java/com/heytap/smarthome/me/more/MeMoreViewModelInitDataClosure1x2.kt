/*
 * Suspend lambda that ignores its coroutine scope and returns the version name the view model
 * gives for the held context.
 */
package com.heytap.smarthome.me.more

import android.content.Context
import kotlinx.coroutines.CoroutineScope

internal class MeMoreViewModelInitDataClosure1x2(
    private val model: MeMoreViewModel,
    private val context: Context
) : suspend (CoroutineScope) -> String {
    override suspend fun invoke(scope: CoroutineScope): String {
        return model.getVersionName(context)
    }
}
