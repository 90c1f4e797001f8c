package com.heytap.store.product_support.data

/** What an order button's call was: the page handles each answer by it. */
enum class OrderType {
    /**
     * This is also the default type of OrderResponseData, so each dispatcher must set its own.
     */
    ORDER_TYPE_ADD_CART,
    ORDER_TYPE_ADD_BUY,
    ORDER_TYPE_PRE_SELL,
    ORDER_TYPE_PRE_ORDAIN,
    ORDER_TYPE_ARRIVAL_NOTICE,
    ORDER_TYPE_INTEGRAL_LOGIN,
    ORDER_TYPE_INTEGRAL_ORDER,
    ORDER_TYPE_INTEGRAL_GET_INTEGRAL
}
