/*
 * Shows a product's ad row as four images when its ProductDetails holds exactly four info entries.
 * Each image loads from its entry's url. A tap opens that entry's link as a deep link from the
 * hosting Activity, then reports an ad click. The click report fills a SensorsBean with the tapped
 * slot index, the entry title and the product id held by ProductStatisticsUtils. Rows with any
 * other entry count are not touched, so a recycled holder keeps its earlier images and listeners.
 */
package com.heytap.store.product.adapter

import android.app.Activity
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.deeplink.DeepLinkInterpreter
import com.heytap.store.protobuf.ProductDetailInfos
import com.heytap.store.protobuf.ProductDetails
import com.heytap.store.sdk.R
import com.heytap.store.util.GlideHolder
import com.heytap.store.util.exposure.ProductStatisticsUtils
import com.heytap.store.util.statistics.StatisticsUtil
import com.heytap.store.util.statistics.bean.SensorsBean

class ProductAdAdapter :
        BaseQuickAdapter<ProductDetails, BaseViewHolder>(R.layout.product_param_ad_stytle4) {

    companion object {
        const val ONE_IN_ROW = 1
        const val TWO_IN_ROW = 2
        const val THREE_IN_ROW = 3
        const val FOUR_IN_ROW = 4
    }

    class EmptyViewHolder(view: View) : BaseViewHolder(view)

    /**
     * 广告埋点
     */
    private fun ad(position: Int, info: ProductDetailInfos?) {
        /**
         * A new bean is built on every click. The position is the zero-based slot that convert
         * passes, so tapping the third image sends "2".
         */
        val sensorsBean = SensorsBean()
        sensorsBean.setValue("module", "商详-图文广告")
        sensorsBean.setValue("toolid", "00000")
        sensorsBean.setValue("adPosition", position.toString())
        var title = ""
        /**
         * A null info and a null title both end up as an empty adName.
         */
        info?.let { title = it.title ?: "" }
        sensorsBean.setValue("adName", title)
        /**
         * The product id is read from the shared ProductStatisticsUtils instance when the tap
         * happens, not when the row was bound.
         */
        sensorsBean.setValue("attach", ProductStatisticsUtils.instance.product_ID)

        StatisticsUtil.storeAppAdClick(sensorsBean)
    }

    class AdHolder1(itemView: View) : BaseViewHolder(itemView)
    class AdHolder2(itemView: View) : BaseViewHolder(itemView)
    class AdHolder3(itemView: View) : BaseViewHolder(itemView)
    class AdHolder4(itemView: View) : BaseViewHolder(itemView)

    override fun convert(holder: BaseViewHolder, data: ProductDetails) {
        data.infos?.let {
            // The layout has exactly four image slots. Fewer entries would make get(3) fail, so
            // only a four-entry list is bound.
            if (it.size == 4) {
                val ivAd1 = holder.getView<ImageView>(R.id.iv_ad1)
                val ivAd2 = holder.getView<ImageView>(R.id.iv_ad2)
                val ivAd3 = holder.getView<ImageView>(R.id.iv_ad3)
                val ivAd4 = holder.getView<ImageView>(R.id.iv_ad4)
                // Entries 0 to 3 map in order onto iv_ad1 to iv_ad4. The same index is used for
                // the link and the statistics slot.
                GlideHolder.load(data.infos?.get(0)?.url).intoTarget(ivAd1)
                GlideHolder.load(data.infos?.get(1)?.url).intoTarget(ivAd2)
                GlideHolder.load(data.infos?.get(2)?.url).intoTarget(ivAd3)
                GlideHolder.load(data.infos?.get(3)?.url).intoTarget(ivAd4)

                data.infos?.get(0)
                ivAd1.setOnClickListener {
                    // The link is read from data.infos when the tap happens. mContext is cast to
                    // Activity, so the adapter must be given an Activity context or the tap throws
                    // ClassCastException. Navigation runs before the click is reported.
                    DeepLinkInterpreter(data.infos?.get(0)?.link).operate(mContext as Activity, null)
                    ad(0, data.infos?.get(0))

                }
                ivAd2.setOnClickListener {
                    DeepLinkInterpreter(data.infos?.get(1)?.link).operate(mContext as Activity, null)
                    ad(1, data.infos?.get(1))
                }
                ivAd3.setOnClickListener {
                    DeepLinkInterpreter(data.infos?.get(2)?.link).operate(mContext as Activity, null)
                    ad(2, data.infos?.get(2))
                }
                ivAd4.setOnClickListener {
                    DeepLinkInterpreter(data.infos?.get(3)?.link).operate(mContext as Activity, null)
                    ad(3, data.infos?.get(3))
                }
            }
        }
    }

}
