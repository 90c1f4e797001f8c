package com.heytap.store.widget.multimediareservation

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import com.heytap.store.util.DisplayUtil

/** Clips the card's media to a rounded rectangle. */
internal class MultimediaReservationOutlineProvider : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        // 12dp radius, e.g. 36px at density 3, over the view's full bounds.
        outline.setRoundRect(0, 0, view.width, view.height, DisplayUtil.dip2px(12f).toFloat())
    }
}
