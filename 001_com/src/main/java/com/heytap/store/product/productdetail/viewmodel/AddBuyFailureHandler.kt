/*
 * Failure callback that ignores the error and shows one fixed add-to-cart failure toast.
 */
package com.heytap.store.product.productdetail.viewmodel

import com.heytap.store.product.common.utils.toast

internal object AddBuyFailureHandler : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        "加购失败".toast()
    }
}
