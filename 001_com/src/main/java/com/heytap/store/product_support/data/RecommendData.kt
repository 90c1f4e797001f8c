package com.heytap.store.product_support.data

import com.heytap.network.RetrofitManager
import com.heytap.store.base.core.state.UrlConfig
import com.heytap.store.product_support.api.ProductRecommendApi
import com.heytap.store.product_support.util.productsPbToBean
import io.reactivex.Observable

/**
 * 推荐列表的一页：按展示区域、链接编码、模块名/编码与商品 skuId 请求，答复转为推荐卡片
 * （开关、来源等参数本版本的推荐接口不收）
 */
fun getRecommendData(
    showArea: String,
    linkCode: String,
    recommendSwitch: String,
    pageNumber: String,
    pageSize: String,
    skuId: String,
    sourceType: String,
    moduleName: String,
    moduleCode: String,
    ssoid: String,
    ip: String,
    identityDistinct: String,
    labelSwitch: String,
    isProductDetail: Boolean
): Observable<List<RecommendProductCardInfoBean>> =
    RetrofitManager.getApiService(ProductRecommendApi::class.java, UrlConfig.ENV.serverApiHost)
        .getNewRecommendProductsData(skuId, moduleCode, moduleName, ip, ssoid, linkCode, pageNumber, pageSize)
        .map { productsPbToBean(it) }
