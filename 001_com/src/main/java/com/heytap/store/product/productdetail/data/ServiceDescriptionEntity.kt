/*
 * Title and text pair, each defaulting to an empty string.
 */
package com.heytap.store.product.productdetail.data

data class ServiceDescriptionEntity(
    var title: String = "", var text: String = ""
)
