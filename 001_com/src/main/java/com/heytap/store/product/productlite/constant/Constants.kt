/*
 * Key names for passing the lite list id and top SKU.
 */
package com.heytap.store.product.productlite.constant

class Constants {
    companion object {
        const val  KEY_PRODUCT_PURCHASE_LITE_LIST_ID = "listid"
        const val KEY_PRODUCT_PURCHASE_LITE_TOP_SKU = "topsku"
    }
}
