/*
 * Router paths and the payment deep link used by this module.
 */
package com.heytap.store.payment.applike

const val SERVICE_PATH ="/payment/payservice"

// 深链：支付页面
const val DEEP_LINK_PAYMENT_PAGE="store://www.shop.example/app/pay"

const val PAY_ACTIVITY_PATH = "/payment/pay"
