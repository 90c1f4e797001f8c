/*
 * Rebuilds a HomePageLive message so that its detail keeps at most the first eight goods, each
 * with shownPrice filled in from its original and current prices.
 */
package com.heytap.store.home.model

import com.heytap.store.protobuf.HomePageLive
import com.heytap.store.protobuf.LiveGoodsVT
import com.heytap.store.util.PriceUtil

import io.reactivex.functions.Function

import java.util.ArrayList

internal class StoreHomeModelGetLiveCardDetailClosure : Function<HomePageLive, HomePageLive> {

    override fun apply(it: HomePageLive): HomePageLive {
        val newProducts = ArrayList<LiveGoodsVT>(8)
        var maxNum: Int = 8
        // A null goods list counts as zero; for example, 12 goods give 8 and 5 goods give 5.
        var maxCount: Int = Math.min(maxNum, it.detail.goods?.size ?: 0)
        for (i in 0 until maxCount) {
            val filterProduct = it.detail.goods.get(i)
            // shownPrice is set on the item taken from the incoming goods list before it is added
            // to the new list.
            filterProduct.shownPrice =
                    PriceUtil.getPriceForLiveGood(filterProduct.originPrice, filterProduct.price, 7, 10)
            newProducts.add(filterProduct)
        }
        // The message is rebuilt through builders so that the detail carries the truncated list in
        // place of the original one.
        val detailBuilder = it.detail.newBuilder()
        detailBuilder.goods = newProducts
        val liveBuilder = it.newBuilder()
        liveBuilder.detail = detailBuilder.build()
        return liveBuilder.build()
    }
}
