/*
 * Callback that takes an OrderCartInsertForm, serializes it to JSON with GsonUtils and writes that
 * string to the debug log, with no other effect.
 */
package com.heytap.store.product.productdetail.viewmodel

import com.heytap.store.platform.tools.GsonUtils
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.product.businessbase.data.pb.OrderCartInsertForm

internal object ProductDetailMainViewModelCloseTradeInCardClosure2 : (OrderCartInsertForm) -> Unit {
    override fun invoke(info: OrderCartInsertForm) {
        LogUtils.d(GsonUtils.toJson(info))
    }
}
