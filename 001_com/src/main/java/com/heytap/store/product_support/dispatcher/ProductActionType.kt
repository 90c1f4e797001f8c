package com.heytap.store.product_support.dispatcher

/** What an order button does: buy, add to cart, pay a pre-sale deposit, subscribe, or an integral action. */
enum class ProductActionType {
    PURCHASE,
    SHOP_CART,
    PRE_SELL,
    PREORDAIN,
    /**
     * With INTEGRAL, the factory's type Int is an IntegralType value.
     */
    INTEGRAL
}
