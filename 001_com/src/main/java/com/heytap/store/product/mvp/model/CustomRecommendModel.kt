/*
 * Fetches recommended products for a display area from ServerApiService and delivers them to an
 * HttpResultSubscriber. Both public methods share one private request and convert the protobuf
 * Products with TransformUtils.productsPbToBean. Each then flattens every bean's infos into one
 * list, and getRecommendForYouData also cuts that list into pages of six. Work is subscribed on
 * Schedulers.b() and observed on AndroidSchedulers.a().
 */
package com.heytap.store.product.mvp.model

import com.heytap.http.HttpResultSubscriber
import com.heytap.http.RetrofitManager
import com.heytap.store.app.SDKInfoConfig
import com.heytap.store.db.entity.bean.ProductInfosBean
import com.heytap.store.http.api.ServerApiService
import com.heytap.store.protobuf.Products
import com.heytap.store.util.TransformUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

class CustomRecommendModel {
    companion object {
        /**
         * 首页猜你喜欢的位置
         */
        val positionHomePage: String = "homePage"
        /**
         * 商品详情底部猜你喜欢的位置
         */
        val positionProductDetailBottom: String = "goodsDetail"
        /**
         * 商品详情为你推荐的位置
         */
        val positionProductDetailRecommendForYou: String = "goodsDetail"
        /**
         * 是否显示推荐
         */
        var flagCustomRecommendDisplay = false
    }

    /**
     * 获取商品列表
     *
     * @param showArea       展示区域
     * @param page           当前页数
     * @param pageSize       每页展示个数
     * @param skuId          skuId
     */
    private fun doGetRecommendData(
        showArea: String,
        page: Int,
        pageSize: Int,
        skuId: String
    ): Observable<Products> {
        // All numeric arguments are sent as strings. The personalized flag is read from
        // SDKInfoConfig at call time, so each request uses the current setting.
        return RetrofitManager.getInstance().getApiService(ServerApiService::class.java)
            .getRecommendProductsData(
                showArea,
                SDKInfoConfig.getInstance().personalized.toString(),
                page.toString(),
                pageSize.toString(),
                skuId
            )


    }

    fun getRecommendData(
        showArea: String, page: Int, pageSize: Int, skuId: String,
        httpResultSubscriber: HttpResultSubscriber<List<ProductInfosBean>>
    ) {
        val observable: Observable<List<ProductInfosBean>> =
            doGetRecommendData(showArea, page, pageSize, skuId)
                .map(Function<Products, List<ProductInfosBean>> { products ->
                    val productBeans = TransformUtils.productsPbToBean(products)
                    // Infos of all converted beans are concatenated in server order; an empty
                    // response gives an empty list.
                    val productInfosBeans: MutableList<ProductInfosBean> = ArrayList()
                    for (bean in productBeans) {
                        productInfosBeans.addAll(bean.infos)
                    }
                    productInfosBeans
                })
        // The request starts only at this subscribe call; the caller's subscriber gets the
        // flattened list or the error.
        observable.subscribeOn(Schedulers.b())
            .observeOn(AndroidSchedulers.a())
            .subscribe(httpResultSubscriber)
    }

    /**
     * 获取"为你推荐"的商品列表，分成一页一页的
     *
     * @param skuId                    skuId
     * @param httpResultSubscriber 接收返回值
     */
    fun getRecommendForYouData(
        skuId: String,
        httpResultSubscriber: HttpResultSubscriber<List<List<ProductInfosBean>>>
    ) {
        // Always asks for page 1 with a page size of 30; whatever comes back is paged locally
        // below.
        val observable = doGetRecommendData(
            positionProductDetailRecommendForYou,
            1,
            30,
            skuId
        ).map(Function<Products, List<List<ProductInfosBean>>> { products ->
            val productBeans = TransformUtils.productsPbToBean(products)
            val dataList: MutableList<ProductInfosBean> =
                ArrayList()
            for (bean in productBeans) {
                dataList.addAll(bean.infos)
            }
            val pageList: MutableList<List<ProductInfosBean>> =
                java.util.ArrayList()
            var currentList: MutableList<ProductInfosBean> =
                java.util.ArrayList<ProductInfosBean>()
            // A page is closed when it reaches six items or when the iterator runs out. For
            // example, 14 items give pages of 6, 6 and 2, 12 items give exactly two pages of 6,
            // and an empty list gives no pages.
            val it: Iterator<ProductInfosBean> = dataList.iterator()
            while (it.hasNext()) {
                currentList.add(it.next())
                // Keep filling while the page is short and more items remain.
                if (currentList.size < 6 && it.hasNext()) {
                    continue
                }
                pageList.add(currentList)
                // A fresh list is started only after a full page. A short page can only be the
                // last one, so it is never reused.
                if (currentList.size >= 6) {
                    currentList =
                        ArrayList<ProductInfosBean>()
                }
            }
            pageList
        })
        observable.subscribeOn(Schedulers.b())
            .observeOn(AndroidSchedulers.a())
            .subscribe(httpResultSubscriber)
    }

}
