package com.heytap.store.product.productlite.widget

import android.view.View

interface ProductLiteCardOnPageChangeListener {
    /**
     * Implementations must handle a null candidateView, which the signature allows.
     */
    fun onPageChanged(page: Int, listCard: ProductLiteListCard, candidateView: View?)
}
