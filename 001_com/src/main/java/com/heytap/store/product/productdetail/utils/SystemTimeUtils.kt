package com.heytap.store.product.productdetail.utils

/** The gap between the server's clock and the phone's, so count-downs follow the server. */
object SystemTimeUtils {
    /**
     * Shared by the whole process; it is 0 until first set.
     */
    private var differenceTime = 0L

    @JvmStatic
    fun setDifferenceTime(difference: Long) {
        differenceTime = difference
    }

    @JvmStatic
    fun getDifferenceTime(): Long = differenceTime
}
