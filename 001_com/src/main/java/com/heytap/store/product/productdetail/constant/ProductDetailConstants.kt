/*
 * String constants shared as keys and module identifiers across the product detail code; all of
 * them are internal to the module except IS_BACK_CLOSE, which is public.
 */
package com.heytap.store.product.productdetail.constant

internal const val SPU_ID = "spuId"

internal const val CROWD_FUNDING_ID = "cfId"

internal const val SEC_KILL_ROUND_ID = "secKillRoundId"

internal const val INTEGRAL_ID = "jfId"

internal const val SKU_ID = "skuId"

internal const val WEAK_TYPE = "weakType"

internal const val CHANNEL = "channel"

/**
 * UT holds the value direct rather than its own name, so any lookup has to go through the
 * constant, not a literal spelled after UT.
 */
internal const val UT = "direct"
internal const val REFERID = "referer"

internal const val PAY_CHANNEL = "pay_channel"
internal const val SHOW_PREFERENTIAL = "show_preferential"
internal const val SLOGAN_CLICK = "slogan_click"
internal const val EMPTY_MESSAGE = "empty_message"

/**
 * These keys use snake_case values, unlike the camelCase keys above, so spu_id and spuId are
 * separate keys and can't stand in for each other.
 */
internal const val KEY_GOODS_SPU_ID: String = "spu_id"
internal const val KEY_GOODS_SKU_ID: String = "sku_id"
internal const val KEY_EVALUATE_ID: String = "evaluate_id"


/**
 * Each module code pairs with the module name that has the same suffix below: plain, BOTTOM or
 * EMPTY.
 */
internal const val MODULE_CODE_PRODUCT_DETAIL = "shangxiang"
internal const val MODULE_CODE_PRODUCT_DETAIL_BOTTOM = "shangxiang_dibu"
internal const val MODULE_CODE_PRODUCT_DETAIL_EMPTY = "shangxiang_off"

internal const val MODULE_NAME_PRODUCT_DETAIL = "商详-相关推荐"
internal const val MODULE_NAME_PRODUCT_DETAIL_BOTTOM = "商详-底部相关推荐"
internal const val MODULE_NAME_PRODUCT_DETAIL_EMPTY = "商详-下架相关推荐"

/**
 * 是否是官网产品
 */
internal const val PRODUCT_LINK = "product_link"

/**
 * 是否是从官网H5进来的
 */
internal const val IS_NATIVE = "is_native"

/**
 * 点击返回是否关闭插屏
 * 1 代表关闭直接返回首页
 */
const val IS_BACK_CLOSE = "isBackClose"
