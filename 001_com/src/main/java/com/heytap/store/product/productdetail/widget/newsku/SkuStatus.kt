/*
 * Five selection and stock states that drive SkuItemView's styling.
 */
package com.heytap.store.product.productdetail.widget.newsku

enum class SkuStatus {
    Unselected, Selected, NotSelectable, UnselectedOutOfStock, SelectedOutOfStock
}
