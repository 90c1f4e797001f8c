/*
 * Holds just a file-private log tag string used within this file.
 */
package com.heytap.store.product.ui.selects

private const val TAG = "SellingPointView"
