package com.heytap.store.product_support.data

/** The answer of an order button's call, as the dispatchers hand it to the page. */
class OrderResponseData {
    var type: OrderType = OrderType.ORDER_TYPE_ADD_CART
    /**
     * Set to true whenever an answer arrives, even one whose code reports a refusal.
     */
    var success: Boolean = false
    var throwable: Throwable? = null
    var errorMessage: String = ""
    var code: Int = -1
    var cartId: String = ""
    var cartDraftMark: String = ""

    fun isSuccess(): Boolean = success
}
