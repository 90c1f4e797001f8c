package com.heytap.store.homemodule.utils

/**
 * Turns a duration in milliseconds into countdown strings, splitting it into days, hours (0–23),
 * minutes and seconds, with hours, minutes and seconds zero-padded to two digits.
 */
object TimeUtils {
    fun getTime1(time: Long, hm: Boolean, hms: Boolean, ms: Boolean, withUnit: Boolean): String {
        // Leftover milliseconds are dropped, so 1999 ms counts as 1 second.
        val time = time / 1000
        val day = time / (60 * 60 * 24)
        val hour = time % (60 * 60 * 24) / (60 * 60)
        val hourStr = if (hour < 10) "0$hour" else hour.toString() + ""
        val min = time % (60 * 60) / 60
        val minStr = if (min < 10) "0$min" else min.toString() + ""
        val second = time % 60
        val secondStr = if (second < 10) "0$second" else second.toString() + ""
        // Flags are checked in the order hm, hms, ms, and the first true one wins; these formats
        // drop days, so 90061000 ms (1 day, 1h, 1m, 1s) with hms gives "01:01:01".
        if (hm) {
            return "$hourStr:$minStr"
        }
        if (hms) {
            return "$hourStr:$minStr:$secondStr"
        }
        if (ms) {
            return if (hour > 0) "$hourStr:$minStr:$secondStr" else "$minStr:$secondStr"
        }
        return if (day > 0) {
            // The same 90061000 ms with no flags gives "1天01时01分01秒" with units, or "1天01:01:01"
            // without.
            if (withUnit) "$day" + "天" + hourStr + "时" + minStr + "分" + secondStr + "秒" else "$day" + "天" + hourStr + ":" + minStr + ":" + secondStr
        } else {
            if (withUnit) hourStr + "时" + minStr + "分" + secondStr + "秒" else "$hourStr:$minStr:$secondStr"
        }
    }

    fun getTime3(time: Long): String {
        val time = time / 1000
        val day = time / (60 * 60 * 24)
        var hour = time % (60 * 60 * 24) / (60 * 60)
        if (day >= 1) {
            // Days are folded into hours, so 90061000 ms gives "25:01:01".
            hour += 24 * day
        }
        val hourStr = if (hour < 10) "0$hour" else "$hour"
        val min = time % (60 * 60) / 60
        val minStr = if (min < 10) "0$min" else min.toString() + ""
        val second = time % 60
        val secondStr = if (second < 10) "0$second" else second.toString() + ""
        return if (day > 0) hourStr + ":" + minStr + ":" + secondStr else hourStr + ":" + minStr + ":" + secondStr
    }


    fun getTimeWithUnit(time: Long): String {
        // Uses the default day-aware format with Chinese unit labels.
        return getTime1(time, false, false, false, true)
    }
}
