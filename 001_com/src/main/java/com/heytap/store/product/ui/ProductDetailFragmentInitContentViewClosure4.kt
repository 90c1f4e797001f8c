/*
 * Shared click listener whose onClick does nothing for any click.
 */
package com.heytap.store.product.ui

import android.view.View

internal object ProductDetailFragmentInitContentViewClosure4 : View.OnClickListener {
    override fun onClick(v: View?) {
        // intentionally does nothing
    }
}
