package com.oppo.store.web.delegate

import android.view.MotionEvent
import android.view.View
import com.oppo.store.web.WebBrowserFragment
import com.oppo.store.web.browser.databinding.FragmentWebBrowserBinding
import com.oppo.store.web.viewmodel.WebViewBrowserViewModel

/**
 * Touches on the web view: a two-finger pinch is the page's own (the page does not zoom); other touches go on to the page.
 */
class TouchEventDelegate(fragment: WebBrowserFragment, binding: FragmentWebBrowserBinding?, viewModel: WebViewBrowserViewModel?) :
    Delegate(fragment, binding, viewModel) {

    /**
     * Returning true consumes the event. Only multi-finger moves are swallowed, so a pinch cannot
     * zoom the page, while taps, single-finger scrolls and the pinch's down and up events still
     * reach it.
     */
    fun onTouch(v: View, event: MotionEvent): Boolean {
        return event.pointerCount > 1 && event.actionMasked == MotionEvent.ACTION_MOVE
    }
}
