/*
 * One gallery entry whose type defaults to GALLERY_TYPE_IMG, with nullable preview and url.
 */
package com.heytap.store.product.productdetail.data

data class GalleryItem(var type: Int = GALLERY_TYPE_IMG, var previewImg: String?=null, var url: String?=null) {

}
