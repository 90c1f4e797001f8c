/*
 * Action codes 0 and 1 that SubscribeDispatcherFactory matches when picking a dispatcher.
 */
package com.heytap.store.product_support.dispatcher

enum class SubscribeActionType(val value: Int){
    // 预定
    PRE_ORDAIN(0),
    // 到货通知
    ARRIVAL_NOTICE(1)
}
