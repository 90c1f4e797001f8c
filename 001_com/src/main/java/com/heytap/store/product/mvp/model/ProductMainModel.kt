/*
 * Loads product detail data and a few related resources from ProductDetailApi. requestData picks
 * the credit or the goods endpoint and maps the GoodsDetailForm into a ProductEntity. If the spec
 * is off shelf and another SKU is visible, it shows a toast and calls itself again with that SKU.
 * Otherwise it fetches the spu's accurate comments and then its comment tags before calling the
 * listener. is_redirect and originalSkuid carry state across these calls for the life of the
 * instance.
 */
package com.heytap.store.product.mvp.model

import com.heytap.http.HttpResultSubscriber
import com.heytap.http.RetrofitManager
import com.heytap.store.api.ProductDetailApi
import com.heytap.store.bean.ProductEntity
import com.heytap.store.config.ContextGetter
import com.heytap.store.listener.IProductOnResponseListener
import com.heytap.store.protobuf.Products
import com.heytap.store.protobuf.WechatCodeForm
import com.heytap.store.protobuf.productdetail.GoodsAccurateComments
import com.heytap.store.protobuf.productdetail.GoodsCommentsTag
import com.heytap.store.protobuf.productdetail.GoodsCouponsForm
import com.heytap.store.protobuf.productdetail.GoodsDetailForm
import com.heytap.store.protobuf.productdetail.SkuLive
import com.heytap.store.protobuf.productdetail.VipServiceInfo
import com.heytap.store.util.LogUtil
import com.heytap.store.util.ToastUtil
import com.heytap.store.util.exposure.ProductStatisticsUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

class ProductMainModel {
    /**
     * Set just before a redirect request and cleared by the next non-empty response, which then
     * tags the entity with the original SKU.
     */
    var is_redirect = false
    /**
     * Written only while empty, so redirected and later calls on this instance keep the first SKU
     * requested.
     */
    private var originalSkuid: String = ""
    fun requestData(
        skuid: String, secKillRoundId: String?, cfId: String?,
        jfid: String?, listener: IProductOnResponseListener
    ) {
        // Recording only on the first call keeps the SKU the user opened rather than a redirect
        // target; ProductStatisticsUtils receives the same value.
        if (originalSkuid.length == 0) {
            originalSkuid = skuid
            ProductStatisticsUtils.getInstance().originalSkuid = originalSkuid
        }
        // This one captured entity is filled by the map step and by the later comment requests.
        // The callbacks read it directly; it is the same object the map returns.
        val productEntity = ProductEntity(null, null, null);
        var goodsSpuId: Long = 0
        var observable: Observable<GoodsDetailForm>
        // A non-empty jfid selects the credit endpoint, which takes only skuid and jfid, so
        // secKillRoundId and cfId are not sent.
        if (jfid != null && jfid.length != 0) {
            observable = RetrofitManager.getInstance().getApiService(ProductDetailApi::class.java)
                .getCreditInfo(skuid,jfid)
        }else{
            observable = RetrofitManager.getInstance().getApiService(ProductDetailApi::class.java)
                .getGoodsInfo(skuid,secKillRoundId,cfId)
        }
        observable.subscribeOn(Schedulers.b())
            .map(Function<GoodsDetailForm, ProductEntity> { goodForm ->
                LogUtil.d("ProductMainModel", "requestData: ${goodForm.toString()}")
                // A non-200 code with errorType "10000" counts as an empty product. visibleSkuId
                // is left as constructed, so the -1 test in onSuccess depends on that initial
                // value.
                if (goodForm.meta.code != 200 && goodForm.meta.errorType == "10000") {
                    productEntity.isEmpty = true
                    return@Function productEntity
                }
                // The product is shown when visible is non-null and non-zero, or when there is no
                // visibleSkuId to redirect to. A null or zero visible together with a visibleSkuId
                // falls through to the off-shelf case.
                if ((goodForm.visible != null && goodForm.visible != 0) || goodForm.visibleSkuId == null) {
                    // 会员服务文案按 <h6> 标题拆分为标题、内容成对的条目
                    if (goodForm.vipSerForm != null && goodForm.vipSerForm.detailList != null && goodForm.vipSerForm.detailList.size > 0) {
                        // Only the first detail entry is parsed. For example,
                        // "<h6>A</h6>\nx\n<h6>B</h6>\ny" splits into "<h6>A", "x", "B", "y", which
                        // becomes the pairs (A, x) and (B, y) once "<h6>" is removed.
                        val text = goodForm.vipSerForm.detailList.get(0).text
                        val parts = text.split("</h6>\n", "\n<h6>")
                        var vipServiceInfos: List<VipServiceInfo> = ArrayList()
                        // The parts are read in pairs, with the title first. An odd last part is
                        // dropped. A single part gives the empty range 1..0, so detailList becomes
                        // empty.
                        for (index in 1..parts.size / 2) {
                            val title = parts[index * 2 - 2].replace("<h6>", "")
                            vipServiceInfos = vipServiceInfos + VipServiceInfo(title, parts[index * 2 - 1])
                        }
                        goodForm.vipSerForm.detailList = vipServiceInfos
                    }
                    productEntity.goodsDetailForm = goodForm
                    productEntity.isEmpty = false
                    return@Function productEntity
                }
                //商品下架
                productEntity.isEmpty = true
                productEntity.visibleSkuId = goodForm.visibleSkuId
                return@Function productEntity
            })
            .observeOn(AndroidSchedulers.a())
            .subscribe(object : HttpResultSubscriber<ProductEntity>() {
                override fun onFailure(e: Throwable?) {
                    super.onFailure(e)
                    LogUtil.d("ProductMainModel", "onFailure: ${e?.message}")
                    listener.onFailure(e)
                }

                override fun onSuccess(obj: ProductEntity) {
                    if (productEntity.isEmpty) {
                        // Any visibleSkuId other than -1 triggers a redirect: the flag is set, a
                        // toast is shown, and the flow restarts with that SKU. The restart drops
                        // secKillRoundId and cfId but keeps jfid. With -1, the empty entity goes
                        // straight to the listener.
                        if (productEntity.visibleSkuId != -1L) {
                            is_redirect = true
                            ToastUtil.show(
                                ContextGetter.getContext(),
                                "您浏览的商品规格已下架，已为你推荐该商品的其他规格"
                            )
                            requestData(productEntity.visibleSkuId.toString(), "","",jfid, listener)

                        } else {
                            listener.onResponseProductEntity(productEntity)
                        }
                    } else {
                        // A missing detail form gives spu 0, which is still sent to both comment
                        // endpoints.
                        goodsSpuId =
                            if (productEntity.goodsDetailForm == null) 0 else productEntity.goodsDetailForm?.goodsSpuId?:0
                        // Consumes the flag set before a redirect, so only the first loaded
                        // response after it carries the original SKU tag.
                        if (is_redirect) {
                            productEntity.is_redirect = "商祥-$originalSkuid"
                            is_redirect = false
                        }
                        // Comments and then tags are fetched in sequence through flatMap. The
                        // listener gets the entity only after both succeed. A failure in either
                        // goes to listener.onFailure, so the already loaded detail is not
                        // delivered.
                        RetrofitManager.getInstance().getApiService(ProductDetailApi::class.java)
                            .getAccurateComments(goodsSpuId)
                            .subscribeOn(Schedulers.b())
                            .flatMap(
                                Function<GoodsAccurateComments, Observable<GoodsCommentsTag>> { goodsAccurateComments ->
                                    productEntity.comment = goodsAccurateComments
                                    RetrofitManager.getInstance().getApiService(
                                        ProductDetailApi::class.java
                                    ).getGoodsCommentTags(goodsSpuId)
                                })
                            .map(Function<GoodsCommentsTag, ProductEntity> { goodsCommentsTag ->
                                productEntity.commentsTag = goodsCommentsTag
                                productEntity
                            })
                            .observeOn(AndroidSchedulers.a())
                            .subscribe(object : HttpResultSubscriber<ProductEntity>() {
                                override fun onFailure(e: Throwable?) {
                                    super.onFailure(e)
                                    listener.onFailure(e)
                                }

                                override fun onSuccess(obj: ProductEntity) {
                                    if (productEntity.isEmpty) {
                                        productEntity.isEmpty = false
                                    }
                                    listener.onResponseProductEntity(productEntity)
                                }
                            })
                    }
                }
            })
    }

    /**
     * 获取推广图片
     */
    fun getPosterQrCode(
        path: String, scene: String,
        subscriber: HttpResultSubscriber<WechatCodeForm>
    ) {
        // This method and the others below each schedule one ProductDetailApi call and pass its
        // typed result or error to the caller's subscriber.
        RetrofitManager.getInstance().getApiService(ProductDetailApi::class.java)
            .getPosterQrCode(path, scene)
            .subscribeOn(Schedulers.b())
            .observeOn(AndroidSchedulers.a())
            .subscribe(subscriber)
    }

    /**
     * 获取商品广告图片信息
     */
    fun getProductAd(spuId: String, subscriber: HttpResultSubscriber<Products>) {
        RetrofitManager.getInstance().getApiService(ProductDetailApi::class.java).getProductAd(spuId)
            .subscribeOn(Schedulers.b())
            .observeOn(AndroidSchedulers.a())
            .subscribe(subscriber)
    }

    /**
     * 获取购物车优惠券
     */
    fun getShopInfoCoupons(skuid: String, subscriber: HttpResultSubscriber<GoodsCouponsForm>) {
        RetrofitManager.getInstance().getApiService(ProductDetailApi::class.java)
            .getShopInfoCoupons(skuid)
            .subscribeOn(Schedulers.b())
            .observeOn(AndroidSchedulers.a())
            .subscribe(subscriber)
    }

    /**
     * 获取商品精准评论
     */
    fun getAccurateComments(spu: Long, subscriber: HttpResultSubscriber<GoodsAccurateComments>) {
        RetrofitManager.getInstance().getApiService(ProductDetailApi::class.java)
            .getAccurateComments(spu)
            .subscribeOn(Schedulers.b())
            .observeOn(AndroidSchedulers.a())
            .subscribe(subscriber)
    }

    /**
     * 获取商品评论标签
     */
    fun getCommentTags(spu: Long, subscriber: HttpResultSubscriber<GoodsCommentsTag>) {
        RetrofitManager.getInstance().getApiService(ProductDetailApi::class.java)
            .getGoodsCommentTags(spu)
            .subscribeOn(Schedulers.b())
            .observeOn(AndroidSchedulers.a())
            .subscribe(subscriber)
    }

    fun getSkuLiving(skuid: String, subscriber: HttpResultSubscriber<SkuLive>) {
    }

}
