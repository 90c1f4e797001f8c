/*
 * Computes the room pager's recycler header height and passes it to a callback. It inflates the
 * main header layout off screen, measures it without constraints and adds fixed spacing.
 */
package com.heytap.smarthome.util

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.heytap.smarthome.basic.util.UIUtil
import com.heytap.smarthome.mainrouter.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object ViewMeasureUtil {
    fun getRoomPagerRecyclerHeaderViewHeight(
        lifecycleOwnerContext: Context,
        block: (headerHeight: Int) -> Unit
    ) {
        // If the context is not a LifecycleOwner, nothing is launched and block is never called.
        // Otherwise the work is cancelled with the owner's lifecycle.
        val lifecycleOwner = lifecycleOwnerContext as? LifecycleOwner
        lifecycleOwner?.lifecycleScope?.launch {
            val result = withContext(Dispatchers.IO) {
                val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                    0, View.MeasureSpec.UNSPECIFIED
                )
                val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                    0, View.MeasureSpec.UNSPECIFIED
                )
                val mHeaderContainer: View = LayoutInflater.from(lifecycleOwnerContext)
                    .inflate(
                        R.layout.fragment_main_header,
                        null
                    )
                mHeaderContainer.measure(
                    widthMeasureSpec, heightMeasureSpec
                )
                // The total is the measured height plus 16dp in pixels plus two dimension offsets.
                // For example, a 200px header, 48px for 16dp at density 3, and offsets of 24px and
                // 12px give 284px.
                return@withContext mHeaderContainer.measuredHeight +
                        UIUtil.dip2px(lifecycleOwnerContext, 16f) +
                        lifecycleOwnerContext.resources.getDimensionPixelOffset(R.dimen.M5) +
                        lifecycleOwnerContext.resources.getDimensionPixelOffset(R.dimen.M42)
            }
            // block runs back on the lifecycle scope's main-thread dispatcher, not on IO.
            block(result)
        }
    }
}
