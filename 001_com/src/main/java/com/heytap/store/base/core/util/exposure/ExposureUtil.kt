package com.heytap.store.base.core.util.exposure

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import com.heytap.store.base.core.util.statistics.StatisticsUtil

/** Sends an [Exposure] once, the first time the view it is attached to is shown on the screen. */
object ExposureUtil {

    @JvmStatic
    fun attachExposure(view: View?, exposure: Exposure) {
        if (view == null) return
        // Already visible: reported at once, and no listener is added.
        if (isShown(view)) {
            report(exposure)
            return
        }
        val listener = object : ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {
            override fun onPreDraw(): Boolean {
                // Checked before every frame until the view first shows; both listeners are then
                // removed, so it reports once.
                if (isShown(view)) {
                    view.viewTreeObserver.removeOnPreDrawListener(this)
                    view.removeOnAttachStateChangeListener(this)
                    report(exposure)
                }
                // True lets the frame draw.
                return true
            }

            override fun onViewAttachedToWindow(v: View) {}

            // Detached before it ever showed: nothing is reported, even if the view is attached
            // again later.
            override fun onViewDetachedFromWindow(v: View) {
                view.viewTreeObserver.removeOnPreDrawListener(this)
                view.removeOnAttachStateChangeListener(this)
            }
        }
        view.viewTreeObserver.addOnPreDrawListener(listener)
        view.addOnAttachStateChangeListener(listener)
    }

    private fun isShown(view: View): Boolean =
        view.isAttachedToWindow && view.isShown && view.getGlobalVisibleRect(Rect())

    private fun report(exposure: Exposure) {
        StatisticsUtil.sensorsStatistics(exposure.eventName, exposure.properties)
    }
}
