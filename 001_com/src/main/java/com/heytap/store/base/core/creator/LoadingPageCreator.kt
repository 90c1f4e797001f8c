package com.heytap.store.base.core.creator

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.heytap.store.base.core.state.StateViewService

/** The plain state page of a store activity: a centred progress indicator. */
class LoadingPageCreator(private val activity: Activity) : StateViewService {
    /**
     * Builds a new view each call, from the activity; the passed context is not used.
     */
    override fun createStateView(context: Context): View? = FrameLayout(activity).apply {
        addView(ProgressBar(activity), FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }
}
