/*
 * Wraps an Int code with a nullable list of RSAData entries.
 */
package com.heytap.store.product.productdetail.data

import androidx.annotation.Keep

@Keep
data class RSA(
    val code: Int,
    val data: List<RSAData>?
)
