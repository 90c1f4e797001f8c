/*
 * Type codes for GalleryItem; JvmName keeps the Java facade class named GalleryEntityKt.
 */
@file:JvmName("GalleryEntityKt")

package com.heytap.store.product.productdetail.data

const val  GALLERY_TYPE_IMG = 0
const val GALLERY_TYPE_VIDEO = 1
const val GALLERY_TYPE_FOOTER = 2
