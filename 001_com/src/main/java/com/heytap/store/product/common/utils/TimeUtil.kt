package com.heytap.store.product.common.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Count-down and date texts of the product pages. */
object TimeUtil {
    private const val DAY = 24L * 60 * 60 * 1000

    /**
     * Pads to two digits; 100 or more is kept as it is.
     */
    private fun two(v: Long) = if (v < 10) "0$v" else v.toString()

    /** Milliseconds left as "HH:mm:ss". */
    @JvmStatic
    fun getTime2(millis: Long): String {
        // A negative time shows as "00:00:00". Hours are not capped, e.g. 90000000 ms reads
        // "25:00:00".
        val s = maxOf(0L, millis / 1000)
        return two(s / 3600) + ":" + two(s / 60 % 60) + ":" + two(s % 60)
    }

    /** Milliseconds left as "N天HH:mm:ss" once a day or more is left, else "HH:mm:ss". */
    @JvmStatic
    fun getTime5(millis: Long): String {
        val days = maxOf(0L, millis) / DAY
        // E.g. 90000000 ms is 1 day with 3600000 ms left over, which reads "1天01:00:00".
        return if (days > 0) "${days}天" + getTime2(millis % DAY) else getTime2(millis)
    }

    /** A day or more is left. */
    @JvmStatic
    fun getTimeDay(millis: Long): Boolean = millis >= DAY

    /** A time as "MM月dd日 HH:mm". */
    @JvmStatic
    fun formatTimeForMDHM(time: Long?): String =
        SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA).format(Date(time ?: 0L))
}
