/*
 * Callback for clicks on a video view.
 */
package com.heytap.store.platform.imagepicker.gallerypager

import android.view.View

interface VideoViewOnclickListener {
    /**
     * The empty default body makes overriding optional for implementers.
     */
    fun onclick(v: View){}
}
