/*
 * Pairs an optional ad image with a nullable list of gallery items.
 */
package com.heytap.store.product.productdetail.data

data class GalleryEntity(var adImage: String?=null, var itemData: List<GalleryItem>? = null) {

}
