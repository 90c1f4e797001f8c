package com.heytap.store.product_support.dispatcher

class ProductDispatcherFactory {
    companion object {
        /**
         * Builds a new dispatcher on each call, so callbacks set on one dispatcher never reach
         * another. type is ignored for SHOP_CART and PRE_SELL.
         */
        fun createDispatcher(action: ProductActionType, type: Int): BaseDispatcher =
            when (action) {
                ProductActionType.PURCHASE -> PurchaseDispatcherFactory.createDispatcher(type)
                ProductActionType.SHOP_CART -> ShopCartDispatcher()
                ProductActionType.PRE_SELL -> PreSellDispatcher()
                ProductActionType.PREORDAIN -> SubscribeDispatcherFactory.createDispatcher(type)
                ProductActionType.INTEGRAL -> IntegralDispatcher(type)
            }
    }
}
