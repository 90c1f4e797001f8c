package com.oplus.nearx.track

import java.util.Locale

/** Region helpers of the track SDK: the region the events are reported under. */
object TrackApiHelper {
    /** The device's country, upper case ("CN" when it cannot be told). */
    fun getRegion(): String = Locale.getDefault().country.uppercase(Locale.US).ifEmpty { "CN" }
}
