package com.heytap.store.home

import android.view.View
import com.heytap.widget.StoreMenuPopupWindow

/** The top-right menu button: opens the popup menu under it. */
internal class StoreHomeFragmentInitBarViewClosure4(val fragment: StoreHomeFragment) : View.OnClickListener {
    private var popup: StoreMenuPopupWindow? = null

    override fun onClick(v: View) {
        val activity = fragment.activity ?: return
        // A detached fragment or an empty menu makes the click do nothing.
        if (!fragment.isAdded || fragment.popupMenuContent.isEmpty()) return
        // Built on the first click and reused; the fragment also keeps it as colorPopup.
        val menu = popup ?: StoreMenuPopupWindow(activity.window).also {
            popup = it
            fragment.colorPopup = it
        }
        menu.showAsDropDown(v)
    }
}
