/*
 * Mutable default click intervals, plus an extension that installs a debounced listener, which
 * reads the default interval when it is created.
 */
package com.heytap.store.product.productdetail.utils

import android.view.View

var FAST_CLICK_INTERVAL = 500L
var FAST_CLICK_INTERVAL_300 = 300L

inline fun View.noFastClickListener(crossinline action: (View) -> Unit) {
    setOnClickListener(object : NoFastClickListener() {
        override fun onNoFastClick(v: View) {
            action(v)
        }
    })
}
