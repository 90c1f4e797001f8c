/*
 * Sort orders of the panel; both price directions carry the same module label.
 */
package com.heytap.store.product.businessbase.view

enum class SortState(val module: String) {
    Comprehensive("搜索-综合"),
    Newest("搜索-最新"),
    PriceDescending("搜索-价格"),
    PriceAscending("搜索-价格")
}
