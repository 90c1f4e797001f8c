/*
 * Sends the storeapp_ad_exp statistics event for one recommended goods item of
 * PleaseStayDialogFragment. The module and transparent values are prefixed with the dialog label.
 * The item's own index, skuId and SPU name fill the ad fields, and the fragment view model
 * supplies addetail.
 */
package com.heytap.store.product.productdetail.dialog

import android.view.View
import com.heytap.store.base.core.data.RecommendGoodsDetailVo
import com.heytap.store.base.core.data.ReleaseStayVo
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean

internal class PleaseStayDialogFragmentInitPreferentialInfoRvClosure3(
    val data: ReleaseStayVo?,
    val fragment: PleaseStayDialogFragment
) : (View, RecommendGoodsDetailVo, Int) -> Unit {

    override fun invoke(
        view: View,
        recommendGoodsDetailVo: RecommendGoodsDetailVo,
        i: Int
    ) {
        // Nothing is sent without stay data. The view and position arguments are not used.
        if (null != data) {
            val sensorBean = SensorsBean()
            //模塊
            sensorBean.setValue("module", "挽留弹窗-" + data.pleaseStayName)
            //透出字段
            sensorBean.setValue("transparent", "挽留弹窗-" + data.transparent)
            //广告位
            sensorBean.setValue("adPosition", "${recommendGoodsDetailVo.index}")
            //广告id
            sensorBean.setValue("adId", "${recommendGoodsDetailVo.skuId}")
            //广告名称
            sensorBean.setValue("adName", recommendGoodsDetailVo.goodsSpuName ?: "")
            //停留的详情页
            sensorBean.setValue("addetail", fragment.viewModel.addetail)

            // A missing SPU name is sent as an empty ad name.
            StatisticsUtil.sensorsStatistics("storeapp_ad_exp", sensorBean)
        }
    }

}
