package com.heytap.nearx.tangramconfig.api

/** Converts a query's field names and values to the stored columns. */
interface QueryConverter {
    /**
     * Takes field-to-value pairs and returns them keyed for the stored columns.
     */
    fun convertQuery(value: Map<String, String>): Map<String, String>
}
