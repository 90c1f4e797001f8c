package com.heytap.baselib.cloudctrl.interface_

/** Turns a service method's query (field names) into the stored columns' query. */
interface QueryConverter<F, T> {
    /**
     * Converts the whole query at once. Nulls pass only where F or T is nullable.
     */
    fun convertQuery(value: F): T
}
