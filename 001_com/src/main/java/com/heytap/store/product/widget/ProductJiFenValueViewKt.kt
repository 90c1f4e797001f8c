/*
 * Declares a file-private tag string named after ProductJiFenValueView.
 */
package com.heytap.store.product.widget

private const val TAG = "ProductJiFenValueView"
