/*
 * Handles SKU picker callbacks. A completed SKU selection is logged, and its id (null if none) is
 * posted on RxBus as notify_sku_changed; attribute select and unselect events are only logged.
 */
package com.heytap.store.product.widget

import com.heytap.store.product.productdetail.data.Sku
import com.heytap.store.product.productdetail.data.SkuAttribute
import com.heytap.store.listener.OnSkuListener
import com.heytap.store.util.LogUtil
import com.heytap.store.util.RxBus

class SkuSelectListener : OnSkuListener {

    override fun onSkuSelected(sku: Sku?) {
        LogUtil.d("SelectProductContentView", "选中SKU： ${sku?.id}")
        RxBus.get().post(RxBus.Event("notify_sku_changed", sku?.id))
    }

    /**
     * Attribute events post nothing; only a full SKU selection notifies others.
     */
    override fun onSelect(selectAttribute: SkuAttribute?) {
        LogUtil.d(
            "SelectProductContentView",
            "key: ${selectAttribute?.key}" + "value: ${selectAttribute?.value}"
        )
    }

    override fun onUnselected(unselectedAttribute: SkuAttribute?) {
        LogUtil.d(
            "SelectProductContentView",
            "key: ${unselectedAttribute?.key}" + "value: ${unselectedAttribute?.value}"
        )
    }
}
