package com.heytap.baselib.cloudctrl.bean

/** The query a service method's arguments make: column values to match and a default for no match. */
class EntityQueryParams {
    /**
     * LinkedHashMap keeps columns in the order they were added.
     */
    private val queryMap: MutableMap<String, String> = LinkedHashMap()
    private var defaultValue: Any? = null

    /**
     * Both getters return the same live map; a change through either shows in the other.
     */
    fun getQueryMap(): MutableMap<String, String> = queryMap

    fun queryMap(): MutableMap<String, String> = queryMap

    fun getDefaultValue(): Any? = defaultValue

    fun setDefaultValue(value: Any?) {
        defaultValue = value
    }
}
