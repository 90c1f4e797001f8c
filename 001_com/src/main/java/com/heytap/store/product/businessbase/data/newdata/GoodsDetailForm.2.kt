package com.heytap.store.product.businessbase.data.newdata

const val PROMOTION_TYPE_FULL_PRE_SALE = "FULL_PRE_SALE"

/**
 * 裂变拼购商品
 * */
const val PROMOTION_TYPE_FISSION_PINGOU = "FISSION_PINGOU"

const val PROMOTION_TYPE_CROWN_FUNDING = "CROWN_FUNDING"

/**
 * 闪购
 */
const val PROMOTION_TYPE_FLASH_SALE = "FLASH_SALE"

/**
 * 减钱活动
 * */
const val PROMOTION_TYPE_REDUCE = "REDUCE"

/**
 * 定金预售
 */
const val PROMOTION_TYPE_DEPOSIT_SALE = "DEPOSIT_SALE"
