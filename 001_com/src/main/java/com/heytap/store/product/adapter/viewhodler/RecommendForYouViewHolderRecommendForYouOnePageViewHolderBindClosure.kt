/*
 * Adapter for one page of recommended products. It inflates one item holder per product through
 * the outer recommendation holder, binds each product by index and attaches a home-page exposure
 * record to the item view. The record takes common sensor properties and the host product's sku id
 * from the outer holder. It also records the item's position across all pages, computed from page
 * and position.
 */
package com.heytap.store.product.adapter.viewhodler

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.heytap.store.db.entity.bean.ProductInfosBean
import com.heytap.store.sdk.R
import com.heytap.store.util.exposure.HomeExposureJson
import com.heytap.store.util.exposure.StoreExposureUtils

class RecommendForYouViewHolderRecommendForYouOnePageViewHolderBindClosure internal constructor(
    private val onePageHolder: RecommendForYouViewHolder.RecommendForYouOnePageViewHolder,
    private val arrayList: List<ProductInfosBean>,
    private val page: Int,
) : RecyclerView.Adapter<RecommendForYouViewHolder.RecommendForYouOneItemViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecommendForYouViewHolder.RecommendForYouOneItemViewHolder {
        with(onePageHolder.recommendForYouHolder) {
            val view =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.product_detail_recommend_for_you_item, parent, false)
            return RecommendForYouOneItemViewHolder(view)
        }
    }

    override fun getItemCount(): Int {
        return arrayList.size
    }

    override fun onBindViewHolder(holder: RecommendForYouViewHolder.RecommendForYouOneItemViewHolder, position: Int) {
        // arrayList is indexed directly, so position must be below its size, which getItemCount
        // sets for RecyclerView calls.
        arrayList[position].let {
            holder.bind(it, position)

            val sensorCommonPropertyBean =
                onePageHolder.recommendForYouHolder.sensorCommonPropertyBean(it)
            val homeExposureBean = HomeExposureJson()
            homeExposureBean.setModule(StoreExposureUtils.getModuleName(holder.itemView.context, "为你推荐"))
            // A null sku id gives the string "null" here, because toString is called on the
            // nullable Long.
            homeExposureBean.setItem_id(it?.getSkuId()?.toLong().toString())
            homeExposureBean.setItem_type(if (it?.getSkuId() == null) "other" else "goods")
            homeExposureBean.setWeight(it.getWeight())
            homeExposureBean.setToolid("0000")
            homeExposureBean.setAdPosition(onePageHolder.getPositionInRecommendForYou(page, position).toString())
            homeExposureBean.setAdId(it?.getSkuId()?.toLong().toString())
            homeExposureBean.setAdName(it?.title)
            homeExposureBean.setAddetail(StoreExposureUtils.getAdDetail(it))
            homeExposureBean.setAttach("")
            // When the host sku id is present, it replaces the ad detail computed above, and the
            // attach field becomes "商品".
            if (onePageHolder.recommendForYouHolder.getMHostGoodsSkuId() != null) {
                homeExposureBean.setAddetail(onePageHolder.recommendForYouHolder.getMHostGoodsSkuId())
                homeExposureBean.setAttach("商品")
            }
            homeExposureBean.setAttach2("腰封")

            // These calls replace the item id, type and weight set above. With ?.toString, a null
            // sku id now yields null, and the item type ends as "goods" in every case.
            homeExposureBean.setItem_id(it?.getSkuId()?.toLong()?.toString())
            homeExposureBean.setItem_type("goods")
            // 坑位权重
            homeExposureBean.setWeight(it?.getWeight())

            homeExposureBean.setIs_recommendation(true)

            StoreExposureUtils.attachHomePageExposure(holder.itemView, homeExposureBean, sensorCommonPropertyBean)
        }
    }

}
