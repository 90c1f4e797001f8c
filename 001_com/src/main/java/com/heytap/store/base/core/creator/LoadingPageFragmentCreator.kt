package com.heytap.store.base.core.creator

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import com.heytap.store.base.core.state.StateViewService

/** The loading state page of a store fragment: a centred progress indicator, on the given background or clear. */
class LoadingPageFragmentCreator(private val fragment: Fragment) : StateViewService {
    var replaceIsBgTransparent: Boolean = false
    var replaceBgColorResourceId: Int? = null

    override fun createStateView(context: Context): View? = FrameLayout(context).apply {
        val bg = replaceBgColorResourceId
        // The background is set only when not transparent and a colour is given; otherwise the
        // page is clear.
        if (!replaceIsBgTransparent && bg != null) setBackgroundResource(bg)
        // Clickable while the fragment is added, so taps stop here instead of reaching the
        // content.
        isClickable = fragment.isAdded
        addView(ProgressBar(context), FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }
}
