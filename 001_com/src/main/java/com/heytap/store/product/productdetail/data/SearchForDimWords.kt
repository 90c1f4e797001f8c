/*
 * Pairs an integer code with a nullable string payload; @Keep stops shrinking tools from stripping
 * it.
 */
package com.heytap.store.product.productdetail.data

import androidx.annotation.Keep

@Keep
data class SearchForDimWords(var code: Int, var data: String?)
