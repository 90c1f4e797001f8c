/*
 * Callbacks that report a selected gallery position and a click on an item view.
 */
package com.heytap.store.product.listener

import android.view.View

interface IGalleryLastItemSelectedCallBack {
    fun onSelected(position: Int)
    fun onItemViewOnClickListener(position: Int, view: View)
}
