/*
 * Loads one page of a product list at a time and publishes it through productList. Each response
 * sets currentPage to the requested page and estimates isHaveMore from the page's size. A
 * successful response also stores trackData here and in ProductLiteStatisticsUtils, so statistics
 * use the most recent page's data.
 */
package com.heytap.store.product.productlite.viewmodel

import androidx.lifecycle.MutableLiveData
import com.heytap.http.HttpResultSubscriber
import com.heytap.store.platform.mvvm.BaseViewModel
import com.heytap.store.product.businessbase.data.newdata.GoodsDetailForm
import com.heytap.store.product.productlite.data.ProductLiteRespository
import com.heytap.store.product.businessbase.data.pb.SmallGoods
import com.heytap.store.product.businessbase.data.pb.TrackData
import com.heytap.store.product.productlite.util.ProductLiteStatisticsUtils

/**
 * A page holding exactly this many items is taken to mean that more pages may follow.
 */
private const val PAGE_SIZE = 10

class ProductLiteListViewModel : BaseViewModel() {

    private val respository by lazy { ProductLiteRespository() }
    val productList by lazy { MutableLiveData<List<GoodsDetailForm>>() }
    val error by lazy { MutableLiveData<Throwable>() }

    /**
     * 当前页码
     */
    var currentPage = 1

    /**
     * 是否还有更多
     */
    var isHaveMore: Boolean = false

    var trackData: TrackData? = null

    fun getProductList(listId: String, topSku: String, page: Int = 1) {
        // currentPage is updated only in the callbacks, so until a response arrives it still holds
        // the previous page.
        respository.getProducts(
            listId,
            topSku,
            page,
            subscriber = object : HttpResultSubscriber<SmallGoods>() {
                override fun onFailure(e: Throwable?) {
                    super.onFailure(e)
                    // The page number is recorded even when the request fails.
                    currentPage = page
                    isHaveMore = false
                    error.value = e
                }

                override fun onSuccess(t: SmallGoods?) {

                    currentPage = page
                    trackData = t?.data?.trackData
                    ProductLiteStatisticsUtils.trackData = trackData
                    val smallGoodsTemp = t?.data?.smallGoodsDetailForms
                    if (smallGoodsTemp == null) {
                        // A missing list is published as an empty page and ends paging.
                        productList.value = emptyList()
                        isHaveMore = false
                        return
                    }
                    // For example, 10 items set it to true and 7 set it to false. A last page that
                    // is exactly full still reads true until the next request returns fewer items.
                    isHaveMore = smallGoodsTemp.size == PAGE_SIZE
                    // Only this page is published. Earlier pages are replaced, not accumulated.
                    productList.value = smallGoodsTemp
                }
            }
        )
    }
}
