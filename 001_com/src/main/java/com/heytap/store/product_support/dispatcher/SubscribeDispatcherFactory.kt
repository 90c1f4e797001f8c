/*
 * Picks a subscription dispatcher by SubscribeActionType code; any other number, such as 2, gets a
 * plain SubscribeDispatcher with its default settings.
 */
package com.heytap.store.product_support.dispatcher

class SubscribeDispatcherFactory {
    companion object {
        fun createDispatcher(type: Int): BaseDispatcher =
            when (type) {
                SubscribeActionType.PRE_ORDAIN.value -> PreOrdainDispatcher()
                SubscribeActionType.ARRIVAL_NOTICE.value -> ArrivalNoticeDispatcher()
                else -> SubscribeDispatcher()
            }
    }
}
