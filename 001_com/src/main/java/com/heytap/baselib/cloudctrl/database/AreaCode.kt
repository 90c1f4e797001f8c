package com.heytap.baselib.cloudctrl.database

/** The region whose cloud-config server a product reads (see configUrl in AreaCodeKt). */
enum class AreaCode {
    CN, SA, EU, SEA
}
