package com.heytap.common.bean

/** A list read from a cache and whether its entries have expired (then it is to be refreshed). */
class ListWithExpired<T> {
    /**
     * Null until set; expired starts false.
     */
    var list: List<T>? = null
    var expired: Boolean = false

    override fun toString(): String = "ListWithExpired(size=${list?.size}, expired=$expired)"
}
