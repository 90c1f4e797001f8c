/*
 * One spec attribute. valueShow joins its values with newlines once at construction, or is empty
 * for a null or empty list.
 */
package com.heytap.store.product.productdetail.data

data class Specification(
    val name: String? = null,
    val value: List<String>? = null,
    var realPosition: Int = 0
) {
    val valueShow:String
    init {
        valueShow = if (value.isNullOrEmpty()) {
            ""
        }else {
            value.joinToString("\n")
        }
    }
}
