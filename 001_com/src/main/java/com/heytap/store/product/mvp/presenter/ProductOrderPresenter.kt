package com.heytap.store.product.mvp.presenter

internal const val BUTTON_TYPE_SECOND = 0

internal const val BUTTON_TYPE_MAIN = 1

internal const val MAIN_STATUS_BUY_NOW = 0


internal const val MAIN__STATUS_APPOINT_IMMEDIATELY = 1

internal const val MAIN_STATUS_APPOINT_BY_SMS = 2

internal const val MAIN_STATUS_THE_SALE = 3

internal const val MAIN_STATUS_NOT_SUPPORT = 4

internal const val MAIN_STATUS_ARRIVAL_NOTICE = 5

internal const val MAIN_STATUS_TIMING_ON = 6

internal const val MAIN_STATUS_COMING_SOON_TO_BUY = 8

internal const val MAIN_STATUS_PANIC_BUYING = 9

internal const val MAIN_STATUS_SELL_OUT = 10

internal const val MAIN_STATUS_PANIC_BUY_OVER = 11

internal const val MAIN_STATUS_PANIC_BUY_CHANCE = 12

internal const val MAIN_STATUS_PRE_SALE = 13

internal const val MAIN_STATUS_CROWDFUNDING_ONE = 15

internal const val MAIN_STATUS_CROWDFUNDING_FULL_PAY = 16

internal const val MAIN_STATUS_CROWDFUNDING_COMING_SOON = 17

//不可点击
internal const val MAIN_STATUS_CANNOT_CLICK  = 18

internal const val MAIN_STATUS_GRAY  = 19


internal const val SECOND_STATUS_ADD_TO_SHOPPING_CARD = 0

internal const val SECOND_STATUS_APPOINT_TO_BUY_ZERO = 1

internal const val SECOND_STATUS_ORIGINAL_PRICE_TO_BUY = 2

internal const val SECOND_STATUS_SUPPORT_BY_ONE = 15
