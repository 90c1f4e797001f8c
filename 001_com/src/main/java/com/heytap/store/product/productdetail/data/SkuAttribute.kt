/*
 * A SKU attribute key/value pair with optional colour fields and a mutable status.
 */
package com.heytap.store.product.productdetail.data

import com.heytap.store.product.productdetail.widget.newsku.SkuStatus

class SkuAttribute(
    var key: String = "",
    var value: String = "",
    var color: String? = null,
    var colorSample: String? = null
) {
    /**
     * Starts as NotSelectable.
     */
    var status: SkuStatus = SkuStatus.NotSelectable
}
