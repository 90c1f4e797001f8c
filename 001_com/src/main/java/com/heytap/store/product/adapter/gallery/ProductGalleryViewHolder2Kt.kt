/*
 * Declares only a private log tag, visible within this file alone.
 */
package com.heytap.store.product.adapter.gallery

private const val TAG = "ProductGalleryViewHolde"
