package com.heytap.store.util.exposure

private const val TAG = "ProductStatisticsUtils"

const val PRODUCT_PAGE_EXPOSURE = "ProductPageExposure" // 商品页曝光
const val PRODUCT_LITE_PAGE_EXPOSURE = "viewProductPage"
const val PRODUCT_PAGE_CLICK = "ProductPageClick" // 商品页点击
const val RESERVE_CLICK = "ReserveClick" // 立即预约点击
const val ADD_TO_SHOPPING_CART = "BaddToShoppingcart" // 加入购物车
const val CONFIRM_ORDER = "BconfirmOrder" // 确认订单页点击提交订单按钮
const val SUBMIT_ORDER = "BsubmitOrder" // 提交订单
const val PAY_ORDER_DETAIL = "BpayOrderDetail" // 提交订单-订单详情
const val SUBMIT_ORDER_DETAIL = "BsubmitOrderDetail" // 订单详情点击立即支付
const val PAY_RESULT = "BpayResult" // 订单支付
const val PAY_RESULT_DETAIL = "BpayResultDetail" // 订单支付-订单详情
const val SHARE_CLICK = "ShareClick" // 分享按钮点击
const val SHARE_FLOAT_LAYER_CLICK = "ShareFloatLayerClick" // 分享浮层点击
const val SHARE_RESULT = "ShareResult" // 分享结果返回
const val EXCEPTION_MONITORING = "ExceptionMonitoring" // 异常监控
const val VIEW_PRODUCT_PAGE = "viewProductPage" // 跳转到商品详情页
const val COUPON_GET = "coupon_get"
