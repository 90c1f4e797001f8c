/*
 * Suspend lambda that ignores its scope and inflates fragment_me_more with the held inflater; with
 * a null parent the returned view is detached and has no parent layout params.
 */
package com.heytap.smarthome.me.more

import android.view.LayoutInflater
import android.view.View
import com.heytap.smarthome.minerouter.R
import kotlinx.coroutines.CoroutineScope

internal class MeSetupFragmentInitOtherViewHeaderViewClosure1x1(
    private val inflater: LayoutInflater
) : suspend (CoroutineScope) -> View {
    override suspend fun invoke(scope: CoroutineScope): View {
        return inflater.inflate(R.layout.fragment_me_more, null)
    }
}
