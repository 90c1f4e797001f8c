/*
 * Groups SKU attributes under a title that can be changed; the list reference itself is read-only.
 */
package com.heytap.store.product.productdetail.data

class SkuBean(var title: String, val list: List<SkuAttribute>)
