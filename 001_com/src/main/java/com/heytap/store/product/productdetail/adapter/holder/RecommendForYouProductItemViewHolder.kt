/*
 * Shows one "recommended for you" product card on the product detail page and reports its click
 * and exposure events. A parent holder must set `entity` and the host goods ids before binding.
 * `onBindViewHolder` fills the label, name, image and price from `entity`, and wires a click that
 * opens `entity.link` and then logs a click event. `statisticsClick` and `statistics` build nearly
 * the same event data; the exposure one also adds an experiment id and is handed to the card's
 * `ExposureConstraintLayout` instead of being sent directly.
 */
package com.heytap.store.product.productdetail.adapter.holder

import android.text.TextUtils
import android.view.View
import androidx.core.view.isGone
import androidx.databinding.ViewDataBinding
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.product.businessbase.util.navigation
import com.heytap.store.product.databinding.PfProductProductDetailItemRecommendForYouProductItemBinding
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.utils.noFastClickListener
import com.heytap.store.product_support.data.RecommendProductCardInfoBean
import com.heytap.store.product_support.widget.ExposureConstraintLayout
import com.heytap.store.sdk.R

class RecommendForYouProductItemViewHolder : ViewHolderProxy {
    /**
     * Card data; as a lateinit it must be assigned before `onBindViewHolder` or `getDiscountVis`
     * runs, or reading it throws.
     */
    lateinit var entity: RecommendProductCardInfoBean
    /**
     * Set by the parent holder to its own adapter position.
     */
    var page = 0
    /**
     * Sku id of the product whose detail page hosts this card; sent as "addetail" in both events.
     */
    var mHostGoodsSkuId: String = ""
    var mHostGoodsSpuId: String = ""

    override fun getLayoutId(): Int =
        R.layout.pf_product_product_detail_item_recommend_for_you_product_item

    override fun onBindViewHolder(
        holder: ItemViewHolder<ViewDataBinding>,
        position: Int,
    ) {
        // The click opens the card's link first and then records the click event with this card's
        // position.
        holder.itemView.noFastClickListener {
            entity.link.navigation(holder.itemView.context)
            statisticsClick(position)
        }
        holder.bind<PfProductProductDetailItemRecommendForYouProductItemBinding> {
            // The exposure event is prepared on every bind and given to the exposure layout, which
            // sends it through its own `sensorsStatistics`.
            statistics(exposureView, position)

            // The label is only shown for placeholder labels of type 20 that carry text
            tvGoodsLabel.isGone =
                (entity.placeholderLabel?.type != 20 || entity.placeholderLabel?.activityInfo.isNullOrEmpty())
            // The text is set only for type 20 labels, matching the visibility rule above; for
            // type 20 with "" the text is set but the view stays hidden.
            entity.placeholderLabel?.let {
                if (it.type == 20) {
                    it.activityInfo?.let { info -> tvGoodsLabel.text = info }
                }
            }
            val richLabel = entity.nameLabel
            val text = entity.title
            // `TextUtils.isEmpty` treats both null and "" as empty, so either falls back to the
            // plain title.
            if (!TextUtils.isEmpty(richLabel)) {
                tvName.setRichTextWithUrl(richLabel.orEmpty(), text)
            } else {
                tvName.text = text
            }
            productCardProductImage.let {
                // A missing picture URL becomes "", and the placeholder drawable is shown for it.
                ImageLoader.load(data?.entity?.picUrl ?: "")
                    .placeholder(R.drawable.pf_product_product_detail_placeholder_image)
                    .into(it)
            }
            tvPrice.update(
                leftPrice = entity.leftPrice,
                rightPrice = entity.rightPrice,
                prefix = entity.prefix,
                suffix = entity.suffix
            )
        }
    }

    /**
     * Builds and sends the click event for this card under the same section id as the exposure
     * event.
     */
    private fun statisticsClick(position: Int) {
        // The static transparent value is set before the bean is built.
        SensorsBean.setTransparent(entity.transparent)
        val bean = SensorsBean()
        bean.setValue("module", "商详-为你推荐")
        bean.setValue("item_id", entity.skuId.toString())
        bean.setValue("item_type", "goods")
        bean.setValue("weight", entity.weight)
        bean.setValue("toolid", "00000")
        bean.setValue("adPosition", position.toString())
        bean.setValue("adName", entity.title)
        bean.setValue("adId", entity.skuId.toString())
        bean.setValue("addetail", mHostGoodsSkuId)
        bean.setValue("attach", "商品")
        bean.setValue("attach", mHostGoodsSpuId)
        bean.setValue("item_id", entity.skuId.toString())
        bean.setValue("item_type", "goods")
        bean.setValue("weight", entity.weight)
        bean.setValue("is_recommendation", true)
        bean.setValue("attach2", "腰封")
        entity.let {
            // The recommendation ids from this card are pushed in before `attachCommonValue` runs.
            SensorsBean.updateRecommendCommonValue(
                "rs_1727691",
                it.sceneId,
                it.expId,
                it.strategyId,
                it.retrieveId,
                it.logId
            )
        }
        bean.setValue("section_id", "rs_1727691")
        bean.attachCommonValue()
        // Written after the common values are attached.
        bean.setValue("transparent", entity.transparent)
        StatisticsUtil.sensorsStatistics("storeapp_ad_clk", bean)
    }

    /**
     * Same fields as the click event plus "experiment_id"; the event is passed to the exposure
     * layout rather than sent directly.
     */
    private fun statistics(view: ExposureConstraintLayout, position: Int) {
        SensorsBean.setTransparent(entity.transparent)
        val bean = SensorsBean()
        bean.setValue("module", "商详-为你推荐")
        bean.setValue("item_id", entity.skuId.toString())
        bean.setValue("item_type", "goods")
        bean.setValue("weight", entity.weight)
        bean.setValue("toolid", "00000")
        bean.setValue("adPosition", position.toString())
        bean.setValue("adName", entity.title)
        bean.setValue("adId", entity.skuId.toString())
        bean.setValue("addetail", mHostGoodsSkuId)
        bean.setValue("attach", "商品")
        bean.setValue("attach", mHostGoodsSpuId)
        bean.setValue("item_id", entity.skuId.toString())
        bean.setValue("item_type", "goods")
        bean.setValue("weight", entity.weight)
        bean.setValue("is_recommendation", true)
        bean.setValue("attach2", "腰封")
        bean.setValue("experiment_id", StatisticsUtil.getExperimentId())
        entity.let {
            SensorsBean.updateRecommendCommonValue(
                "rs_1727691",
                it.sceneId,
                it.expId,
                it.strategyId,
                it.retrieveId,
                it.logId
            )
        }
        bean.setValue("section_id", "rs_1727691")
        bean.attachCommonValue()
        bean.setValue("transparent", entity.transparent)
        view.sensorsStatistics("storeapp_ad_exp", bean)
    }

    /**
     * Returns GONE only when the card has no activities (null or empty list) and `heytapInfo` is
     * empty. For example, an empty list with "" gives GONE, and one activity gives VISIBLE.
     */
    fun getDiscountVis(): Int {
        return if (entity.activityList.isNullOrEmpty() && entity.heytapInfo.isEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }
}
