package com.oplus.nearx.track.internal.common

/** Whether an event is a business event or a technical one (the technical ones go first when space runs out). */
enum class DataType(private val value: Int) {
    /**
     * 1 and 2 are what TrackBean.data_type holds; the default is BIZ.
     */
    BIZ(1),
    TECH(2);

    fun value(): Int = value
}
