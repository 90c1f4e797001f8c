package com.heytap.store.home

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/** The search box's outline: fully rounded ends. */
internal class StoreHomeFragmentInitBarViewClosure : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        // A radius of half the height makes semicircular ends: a 40 px tall box gets radius 20.
        outline.setRoundRect(0, 0, view.width, view.height, view.height / 2f)
        view.clipToOutline = true
    }
}
