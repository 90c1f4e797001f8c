/*
 * Event-type codes for buttons; as const val, values inline into callers at compile time, so
 * changing one needs callers recompiled.
 */
package com.heytap.store.product.businessbase.data.newdata

const val EVENT_TYPE_STOCK_SUBSCRIBE = "STOCK_SUBSCRIBE"     //无货
const val EVENT_TYPE_GOODS_SUBSCRIBE = "GOODS_SUBSCRIBE"     //预约
const val EVENT_TYPE_INTEGRAL_LOGIN = "INTEGRAL_LOGIN"    //登录
const val EVENT_TYPE_INTEGRAL_ORDER = "INTEGRAL_ORDER"    //立即下单
const val EVENT_TYPE_ATTEND = "ATTEND"     //参与
const val EVENT_TYPE_DOWNPAY = "DOWNPAY"    //立即下定
/**
 * The constant name omits the INSERT part its value carries.
 */
const val EVENT_TYPE_REDIRECT = "INSERT_AND_REDIRECT"  //添加购物车跳转新页面
const val EVENT_TYPE_INSERT = "INSERT"   //直接添加购物车
const val EVENT_TYPE_GETINTEGRAL = "GETINTEGRAL"  //积分商城
