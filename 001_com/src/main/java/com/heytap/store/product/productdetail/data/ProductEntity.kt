/*
 * Holds a product detail result with its sold-out flag, visible SKU, redirect and error message,
 * compared by product data, sold-out flag and SKU only.
 */
package com.heytap.store.product.productdetail.data

class ProductEntity(
    var productDetailData: ProductDetailDataBean? = null,
    var isSoldOut: Boolean = false,
    var visibleSkuId: Long = -1,
    var redirect: String = "",
    var errorMessage: String = ""
) {

    override fun equals(other: Any?): Boolean {
        return if (other === this) {
            true
        } else {
            if (other !is ProductEntity) return false
            // When this productDetailData is null, only the same instance counts as equal;
            // redirect and errorMessage are never compared.
            productDetailData?.equals(other.productDetailData) == true
                    && this.isSoldOut == other.isSoldOut && visibleSkuId.equals(other.visibleSkuId)
        }
    }

    override fun hashCode(): Int {
        var result: Int = 0
        // Uses only productDetailData's hash when present, otherwise the sum of the SKU and
        // sold-out hashes.
        result = productDetailData?.hashCode() ?: (visibleSkuId.hashCode() + isSoldOut.hashCode())
        return result
    }

}
