/*
 * Handles the add-buy panel's "go to cart" click. It clears `needStatistics` so `onDismiss` skips
 * its mask-click report, opens the cart URL from `AppConfig` (an empty string when the config or
 * URL is null), closes the dialog and reports the click.
 */
package com.heytap.store.product.productdetail.dialog

import android.view.View
import com.heytap.store.base.core.util.app.AppConfig
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.product.businessbase.util.navigation

internal class SelectProductDialogFragmentInitDataObserveClosure8x2(private val fragment: SelectProductDialogFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        fragment.needStatistics = false
        val cartUrl = AppConfig.getInstance()?.cartUrl ?: ""
        cartUrl.navigation(fragment.requireActivity())
        fragment.dismiss()
        val sensorsBean = SensorsBean()
        sensorsBean.setValue("page_id", "300")
        sensorsBean.setValue("page_name", "商品详情页")
        sensorsBean.setValue("module_id", "10")
        sensorsBean.setValue("module", "加购浮层弹窗")
        sensorsBean.setValue("position_id", "02")
        sensorsBean.setValue("element_id", "3001002")
        sensorsBean.setValue("element_name", "加购浮层去购物车结算")
        StatisticsUtil.sensorsStatistics("ElementClick", sensorsBean)
    }
}
