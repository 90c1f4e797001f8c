/*
 * Drives the product detail page list, where each entry is a ViewHolderProxy that draws itself
 * through CommonAdapter. Setters push fetched data into the first entry of a given holder type.
 * Most go through getHolderIndexed, which defers the change with a post on the RecyclerView and
 * then rebinds that row. A few use getHolder, which writes an entity field's value at once without
 * notifying. getPosition turns tab indices into adapter positions, a cached list of video holders
 * serves playback calls, and the add-on helpers read or restore the AddBuyViewHolder's chosen
 * goods.
 */
package com.heytap.store.product.productdetail.adapter

import android.view.View
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.heytap.store.content.bean.Articles
import com.heytap.store.content.bean.InformationFlow
import com.heytap.store.product.businessbase.data.newdata.AdditionGoodsInfo
import com.heytap.store.product.businessbase.data.pb.Products
import com.heytap.store.product.productdetail.adapter.holder.AddBuyItemViewHolder
import com.heytap.store.product.productdetail.adapter.holder.AddBuyViewHolder
import com.heytap.store.product.productdetail.adapter.holder.BottomRecommendTitleViewHolder
import com.heytap.store.product.productdetail.adapter.holder.BottomRecommendViewHolder
import com.heytap.store.product.productdetail.adapter.holder.ChangeNewViewHolder
import com.heytap.store.product.productdetail.adapter.holder.DetailsViewHolderProxy
import com.heytap.store.product.productdetail.adapter.holder.EvaluationViewHolder
import com.heytap.store.product.productdetail.adapter.holder.PriceBarViewHolder
import com.heytap.store.product.productdetail.adapter.holder.ProductAdvertiseViewHolder
import com.heytap.store.product.productdetail.adapter.holder.ProductContentViewHolder
import com.heytap.store.product.productdetail.adapter.holder.ProductDetailsDataTitleViewHolder
import com.heytap.store.product.productdetail.adapter.holder.ProductDetailsVideoViewHolder
import com.heytap.store.product.productdetail.adapter.holder.ProductIntroduceViewHolder
import com.heytap.store.product.productdetail.adapter.holder.ProductServiceViewHolder
import com.heytap.store.product.productdetail.adapter.holder.RankingViewHolder
import com.heytap.store.product.productdetail.adapter.holder.RecommendForYouViewHolder
import com.heytap.store.product.productdetail.data.NavigationDetail
import com.heytap.store.product.productdetail.data.SkuExceptedDelivery
import com.heytap.store.product.productdetail.data.bean.ChangeNewBean
import com.heytap.store.product.productdetail.data.bean.EvaluationBean
import com.heytap.store.product.productdetail.data.bean.JsdShopBean
import com.heytap.store.product.productdetail.data.bean.ProductNewPeopleBean
import com.heytap.store.product.productdetail.data.bean.RankingBean
import com.heytap.store.product_support.data.RecommendProductCardInfoBean

/**
 * Their values 0 to 5 match the tab indices handled by getPosition.
 */
const val PRODUCT = 0

const val EVALUATION = 1

const val DETAIL = 2

const val PARAMETER = 3

const val BOTTOM_RECOMMEND = 4

const val AD = 5


class ProductDetailAdapter : CommonAdapter() {
    /**
     * Filled only by getVideoViewHolder. Playback calls act on this cache rather than on current
     * data, so it must be rebuilt after rows are added or removed.
     */
    private val videoViewHolderMaps = ArrayList<ProductDetailsVideoViewHolder>()

    private var bottomRecommendViewHolder: BottomRecommendViewHolder? = null
    /**
     * Uses the field when it is set, otherwise the first BottomRecommendViewHolder in data;
     * returns null if there is none.
     */
    private fun getBottomRecommendViewHolder(): BottomRecommendViewHolder? {
        return bottomRecommendViewHolder
            ?: data.find { it is BottomRecommendViewHolder } as? BottomRecommendViewHolder
    }

    /**
     * Runs action at once on the first item of type T and does nothing if there is none. It calls
     * no notify method, so the holder must react to the change itself.
     */
    private inline fun <reified T : ViewHolderProxy> getHolder(action: (T) -> Unit) {
        data.find { it is T }?.let { action.invoke(it as T) }
    }

    /**
     * The work runs later from the RecyclerView's message queue and sees data as it is then. If
     * mRecyclerView is null, nothing runs. After the action, the row is rebound with
     * notifyItemChanged.
     */
    private inline fun <reified T : ViewHolderProxy> getHolderIndexed(crossinline action: (T, Int) -> Unit) {
        mRecyclerView?.post {
            data.indexOfFirst { it is T }.takeIf { it != -1 }?.let { position ->
                data.getOrNull(position)?.let {
                    action.invoke(it as T, position)
                    notifyItemChanged(position)
                }
            }
        }
    }

    fun setJsdShopBean(bean: JsdShopBean?) {
        getHolderIndexed<ProductServiceViewHolder> { it, _ ->
            it.entity.jsdShopBean = bean
        }
    }

    fun setSelectedService(value: List<String>) {
        getHolderIndexed<ProductServiceViewHolder> { it, _ ->
            it.entity.selectedService = value
        }
    }

    fun setSelectedNumber(number: Int) {
        getHolderIndexed<ProductServiceViewHolder> { it, _ ->
            it.entity.number = number
        }
    }

    fun setSelectedPromo(value: String) {
        getHolderIndexed<ProductServiceViewHolder> { it, _ ->
            it.entity.selectedPromo = value
        }
    }

    fun setSkuExceptedDelivery(value: SkuExceptedDelivery) {
        // Assigned through the entity field's value with no row refresh, unlike the setters above
        // that go through getHolderIndexed.
        getHolder<ProductServiceViewHolder> { it.entity.skuExceptedDelivery.value = value }
    }

    fun setParamsComparison(list: List<NavigationDetail>?) {
        getHolderIndexed<ProductIntroduceViewHolder> { it, _ ->
            it.compareList = list
        }
    }
    
    fun setRankingBean(value: RankingBean){
        getHolder<RankingViewHolder> { it.entity.value = value }
    }

    fun setProductNewPeopleBean(value: ProductNewPeopleBean){
        getHolder<ProductIntroduceViewHolder> { it.productNewPeopleBean.value = value }
    }

    fun setRecommendBean(list: List<List<RecommendProductCardInfoBean>>?) {
        // A null list becomes empty, so the holder never receives null.
        getHolderIndexed<RecommendForYouViewHolder> { it, _ ->
            it.list = list ?: emptyList()
        }
    }

    fun setChangeNewBean(bean: ChangeNewBean?) {
        getHolderIndexed<ChangeNewViewHolder> { it, _ -> it.entity.value = bean }
    }

    fun setAdvertise(products: Products?) {
        getHolderIndexed<ProductAdvertiseViewHolder> { it, _ ->
            it.list = products?.details
        }
    }

    fun setEvaluationBean(bean: EvaluationBean?) {
        getHolderIndexed<EvaluationViewHolder> { it, _ ->
            it.entity = bean
        }
    }

    fun setProductContent(articles: Articles) {
        getHolderIndexed<ProductContentViewHolder> { it, _ ->
            it.articles = articles
        }
    }

    /**
     * Inserts a ProductContentViewHolder right after the first EvaluationViewHolder when none
     * exists yet; otherwise it updates the existing holder's info and rebinds it.
     */
    fun setProductContent(info: InformationFlow<Articles>) {
        data.indexOfFirst { it is ProductContentViewHolder }.takeIf { it == -1 }?.let {
            // With no EvaluationViewHolder the index is -1, so the new item goes to position 0.
            val index = data.indexOfFirst { it is EvaluationViewHolder }
            val viewHolderProxy = ProductContentViewHolder()
            viewHolderProxy.info = info
            data.add(index + 1, viewHolderProxy)
            notifyItemRangeInserted(index + 1, 1)
            // Refreshes the video cache, because the insert shifted the list.
            getVideoViewHolder()
        } ?: run {
            data.indexOfFirst { it is ProductContentViewHolder }.takeIf { it != -1 }
                ?.let { position ->
                    (data[position] as? ProductContentViewHolder)?.info = info
                    notifyItemChanged(position)
                }
        }
    }

    /**
     * Maps a tab index to the position of the first matching row. When no row matches, find gives
     * null and indexOf returns -1; any index outside 0 to 5 also gives -1. For example, tab 3 hits
     * a details row with detailsType 1 or the first data title row, whichever comes first.
     */
    fun getPosition(tabIndex: Int): Int {
        return when (tabIndex) {
            0 -> {
                val viewHolderProxy = data.find { it is PriceBarViewHolder }
                data.indexOf(viewHolderProxy)
            }
            1 -> {
                val viewHolderProxy = data.find { it is EvaluationViewHolder }
                data.indexOf(viewHolderProxy)
            }
            2 -> {
                val viewHolderProxy =
                    data.find { it is DetailsViewHolderProxy && it.entity.detailsType == 0 }
                data.indexOf(viewHolderProxy)
            }
            3 -> {
                val viewHolderProxy = data.find {
                    (it is DetailsViewHolderProxy && it.entity.detailsType == 1) || (it is ProductDetailsDataTitleViewHolder && it.isFirstTitle)
                }
                data.indexOf(viewHolderProxy)
            }
            4 -> {
                val viewHolderProxy = data.find {
                    it is BottomRecommendTitleViewHolder
                }
                data.indexOf(viewHolderProxy)
            }
            5 -> {
                val viewHolderProxy = data.find { it is ProductAdvertiseViewHolder }
                data.indexOf(viewHolderProxy)
            }
            else -> -1
        }
    }

    /**
     * Returns nothing. It clears the cache and refills it with every ProductDetailsVideoViewHolder
     * now in data, in list order.
     */
    fun getVideoViewHolder() {
        videoViewHolderMaps.clear()
        for (i in data) {
            (i as? ProductDetailsVideoViewHolder)?.let {
                videoViewHolderMaps.add(it)
            }
        }
    }

    /**
     * Passes isStopVideo to autoPlay of every cached video holder; notifyScroll calls it with the
     * default false.
     */
    fun autoPlayPause(isStopVideo: Boolean = false) {
        videoViewHolderMaps.forEach {
            it.autoPlay(isStopVideo)
        }
    }

    fun stopVideo() {
        videoViewHolderMaps.forEach {
            it.stopVideo()
        }
    }

    /**
     * On each scroll it updates video playback and hides the bottom recommendation mask, if that
     * row exists.
     */
    fun notifyScroll() {
        autoPlayPause()

        getBottomRecommendViewHolder()?.let {
            it.hideMaskView()
        }
    }

    fun notifyScrollTop() {
        getBottomRecommendViewHolder()?.let {
            it.notifyScrollTop()
        }
    }

    /**
     * Builds a JSON array of the chosen add-on goods. selectGoodsInfo holds indexes into
     * additionGoodsInfo: an index out of range is skipped, and id or price is left out when null.
     * For example, selection [0, 5] over three goods yields one object, for good 0. Returns null
     * instead of an empty array when nothing was added.
     */
    fun getAddBuyGoods(): String? {

        val jsonArray = JsonArray()
        getHolder<AddBuyViewHolder> { addBuyViewHolder ->
            addBuyViewHolder.entity.selectGoodsInfo.value?.forEach {
                (addBuyViewHolder.entity.additionGoodsInfo?.getOrNull(it))?.let {
                    val jsonObject = JsonObject()
                    it.goodsSkuId?.let {
                        jsonObject.addProperty("id", it)
                    }
                    it.price?.let {
                        jsonObject.addProperty("price", it)
                    }
                    jsonArray.add(jsonObject)
                }
            }
        }

        if (jsonArray.size() == 0) return null
        return jsonArray.toString()
    }

    /**
     * Uses the same index lookup as getAddBuyGoods but collects only non-null SKU ids. Returns an
     * empty list when there is no AddBuyViewHolder or no selection.
     */
    fun getAddBuyGoodIds(): List<Long> {
        val list = ArrayList<Long>()
        getHolder<AddBuyViewHolder> { addBuyViewHolder ->
            addBuyViewHolder.entity.selectGoodsInfo.value?.forEach {
                (addBuyViewHolder.entity.additionGoodsInfo?.getOrNull(it))?.let {
                    it.goodsSkuId?.let {
                        list.add(it)
                    }
                }
            }
        }

        return list
    }

    /**
     * Restores a selection from SKU ids. Each good whose goodsSkuId is in list has its index
     * recorded, and the item at that index in the holder's inner adapter gets a matching checked
     * value. For example, ids 11, 22, 33 with list [22, 33] give selection [1, 2] and uncheck item
     * 0. The inner adapter's rows must line up with additionGoodsInfo by index.
     */
    fun setAddBuyGoodIds(list: List<Long>) {
        val selectGoodsInfoPoss = ArrayList<Int>()
        getHolder<AddBuyViewHolder> { addBuyViewHolder ->
            addBuyViewHolder.entity.additionGoodsInfo?.forEachIndexed { index, additionGoodsInfo ->
                (list.contains(additionGoodsInfo.goodsSkuId)).let {
                    if (it) {
                        selectGoodsInfoPoss.add(index)
                    }
                    (addBuyViewHolder.mAdapter.data.getOrNull(index) as? AddBuyItemViewHolder)?.checked?.value =
                        it
                }
            }
            // The whole selection is replaced, not merged, and it is set even when empty.
            addBuyViewHolder.entity.selectGoodsInfo.value =
                selectGoodsInfoPoss
        }

    }

}
