package com.heytap.store.product.productlite.listener

/** Told when a pre-order or back-in-stock subscription of a product succeeded (with the button's text). */
interface IGoodsSubscribeSuccessListener {
    /**
     * type carries the text for the button after a successful subscription.
     */
    fun onSubscribeSuccess(type: String)
}
