/*
 * Cart update result: status code, updated entry and error message; 200 marks success.
 */
package com.heytap.store.product.productdetail.data

import androidx.annotation.Keep

@Keep
data class CartUpdateResponse(
    val code: Int,
    val data: CartUpdateBean,
    val errorMessage: String,
) {
    companion object {
        const val CODE_SUCCESS = 200
    }
}
