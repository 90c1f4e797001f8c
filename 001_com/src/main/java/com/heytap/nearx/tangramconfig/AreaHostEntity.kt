package com.heytap.nearx.tangramconfig

import com.heytap.nearx.tangramconfig.anotation.FieldIndex

/**
 * Columns by FieldIndex: host 1, countryCode 2, area 3, tag 4; state has no index.
 */
data class AreaHostEntity(
    @FieldIndex(index = 2)
    val countryCode: String? = "",
    @FieldIndex(index = 1)
    val host: String = "",
    @FieldIndex(index = 3)
    val area: String = "",
    @FieldIndex(index = 4)
    val tag: String = "",
    var state: Int = 0
) {
    /**
     * Leaves tag empty, for callers that have no tag.
     */
    constructor(countryCode: String? = "", host: String = "", area: String = "", state: Int = 0) : this(
        countryCode,
        host,
        area,
        "",
        state
    )
}
