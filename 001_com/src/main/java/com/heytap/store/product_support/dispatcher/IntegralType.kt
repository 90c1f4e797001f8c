package com.heytap.store.product_support.dispatcher

/**
 * The value is the type Int given to IntegralDispatcher. Any other value gets the login answer.
 */
enum class IntegralType(val value: Int) {
    // 登录后查看积分价
    INTEGRAL_LOGIN(0),
    // 积分兑换
    INTEGRAL_EXCHANGE(1),
    // 去赚积分
    INTEGRAL_GET(2)
}
