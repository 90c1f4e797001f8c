/*
 * Handles the add-buy panel's "continue shopping" click: it closes the dialog and reports the
 * click. `needStatistics` is cleared before `dismiss`, so `onDismiss` does not also report a
 * mask-click event.
 */
package com.heytap.store.product.productdetail.dialog

import android.view.View
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean

internal class SelectProductDialogFragmentInitDataObserveClosure8x1(private val fragment: SelectProductDialogFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        fragment.needStatistics = false
        fragment.dismiss()
        val sensorsBean = SensorsBean()
        sensorsBean.setValue("page_id", "300")
        sensorsBean.setValue("page_name", "商品详情页")
        sensorsBean.setValue("module_id", "10")
        sensorsBean.setValue("module", "加购浮层弹窗")
        sensorsBean.setValue("position_id", "01")
        sensorsBean.setValue("element_id", "3001001")
        sensorsBean.setValue("element_name", "加购浮层继续逛")
        StatisticsUtil.sensorsStatistics("ElementClick", sensorsBean)
    }
}
