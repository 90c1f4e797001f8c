package com.heytap.store.product.common.const_

// 产品详情页
const val PRODUCT_DETAIL_ACTIVITY_PATH = "/productcomponent/ProductDetailActivity"

// 新版本产品详情页的deepLink
const val PRODUCT_DETAIL_ACTIVITY_DP = "/product/index[\\s\\S]*"

// 旧版本产品详情页的deepLink
const val OLD_PRODUCT_DETAIL_ACTIVITY_DP = "/products/[0-9]+.html[\\s\\S]*"

// 预约页
const val PRODUCT_DETAIL_PLEASE_STAY_PATH = "/productcomponent/PleaseStayActivity"

// SPI Service Path
const val SERVICE_PATH = "/productcomponent/productservice"

//要求先登录后执行
const val NEED_LOGIN = "need_login"

// 轻量化产品页
const val PRODUCT_LITE_ACTIVITY_PATH = "/productcomponent/ProductLiteActivity"

// 轻量化产品页的DeepLink
const val PRODUCT_LITE_ACTIVITY_DP = "oppostore://www.shop.example/app/store/microproduct"

// sku
const val PRODUCT_DETAIL_SKU_PATH = "/productcomponent/ProductSKUActivity"

// sku的deepLink
const val PRODUCT_DETAIL_SKU_DP = "oppostore://www.shop.example/app/store/easybuy"

// 预约页的deepLink
const val PRODUCT_DETAIL_PLEASE_STAY_DP = "oppostore://www.shop.example/app/store/pleasestay"

/**
 * 商店专用deepLink标识
 */
// deepLink的Scheme
const val DEEP_LINK_SCHEME = "oppostore://"

// deepLink的host
const val DEEP_LINK_HOST = "www.shop.example/app/store/"

// deepLink标识
const val DEEP_LINK_FOR_APP = "oppostore://www.shop.example/app/store/"
