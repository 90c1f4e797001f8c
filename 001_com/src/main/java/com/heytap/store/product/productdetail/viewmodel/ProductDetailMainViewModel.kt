/*
 * Holds the state of one product detail screen and fetches each piece of it from the server,
 * publishing every result through a LiveData field that views observe. Request identifiers such as
 * skuId, secKillRoundId, crowdFundingId, integralId, referId and streamCode live in mutable fields
 * that the request methods read, so setters must run before the requests that depend on them.
 * requestDetailData fills productEntity, and later calls such as evaluation, ranking, ad bars,
 * rebate, poster QR code and customer service read goodsSpuId or shareData back out of
 * productEntity.value, so they only give useful results after a successful main load. Construction
 * takes an AES key and asks the server for an RSA public key; getDelivery sends the AES key
 * encrypted with that RSA key and decrypts the returned address with the AES key. The chosen suit
 * (bundle) lives in selectedSuits, and getSuitsCal recalculates it and rebuilds productEntity from
 * the result.
 */
package com.heytap.store.product.productdetail.viewmodel

import android.app.Activity
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.heytap.network.RetrofitManager
import com.heytap.store.base.core.state.UrlConfig
import com.heytap.store.base.core.util.app.AppConfig
import com.heytap.store.base.core.util.encryption.AESHelper
import com.heytap.store.base.core.util.encryption.GetKeyUtil
import com.heytap.store.base.core.util.encryption.RSAHelper
import com.heytap.store.base.core.util.request
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.mvvm.BaseViewModel
import com.heytap.store.platform.tools.DeviceUtils
import com.heytap.store.platform.tools.GsonUtils
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.product.businessbase.data.newdata.Suits
import com.heytap.store.product.businessbase.data.newdata.SuitsBody
import com.heytap.store.product.businessbase.data.pb.PreInsertCart
import com.heytap.store.product.businessbase.data.pb.Products
import com.heytap.store.product.businessbase.data.pb.SkuLiveDetails
import com.heytap.store.product.businessbase.util.navigation
import com.heytap.store.product.common.utils.isLoginAsync
import com.heytap.store.product.productdetail.api.ProductDetailApi
import com.heytap.store.product.productdetail.data.DataCallaBack
import com.heytap.store.product.productdetail.data.NavigationData
import com.heytap.store.product.productdetail.data.NavigationDetail
import com.heytap.store.product.productdetail.data.ProductDetailGroupBuyEntity
import com.heytap.store.product.productdetail.data.ProductDetailRepository
import com.heytap.store.product.productdetail.data.ProductEntity
import com.heytap.store.product.productdetail.data.SkuExceptedDelivery
import com.heytap.store.product.productdetail.data.bean.ChangeNewBean
import com.heytap.store.product.productdetail.data.bean.EvaluationBean
import com.heytap.store.product.productdetail.data.bean.JsdShopBean
import com.heytap.store.product.productdetail.data.bean.ProductNewPeopleBean
import com.heytap.store.product.productdetail.data.bean.RankingBean
import com.heytap.store.product.productdetail.data.bean.TransparentBean
import com.heytap.store.product.productdetail.data.getCartCount
import com.heytap.store.product.productdetail.data.getEvaluation
import com.heytap.store.product.productdetail.data.getGroupBuyData
import com.heytap.store.product.productdetail.data.getRecommendProductsData
import com.heytap.store.product.productdetail.data.pushShareResultApi
import com.heytap.store.product.productdetail.data.requestPosterQrCode
import com.heytap.store.product.productdetail.delegate.startCustomServiceProxy
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import com.heytap.store.product.productdetail.utils.SystemTimeUtils
import com.heytap.store.product.productdetail.utils.getOnlineStoreUrl
import com.heytap.store.product.productdetail.utils.notEmptyHashMapOf
import com.heytap.store.product.productdetail.utils.parseRecommendShareForRebate
import com.heytap.store.product.productdetail.utils.parseSuitsData
import com.heytap.store.product.service.ISearchService
import com.heytap.store.product_support.data.RecommendProductCardInfoBean

/**
 *  商品详情页的MainViewModel，主要负责维护整个详情页的数据统一性
 *
 */
class ProductDetailMainViewModel : BaseViewModel() {
    /**
     * Starts true and is only read or written through getNeedRefreshData and setNeedRefreshData;
     * nothing else in this class acts on it.
     */
    @get:JvmName("needRefreshDataValue") @set:JvmName("needRefreshDataAssign") var needRefreshData = true
    /**
     * Each JvmName renames the generated JVM getter or setter so it does not clash with the
     * hand-written getX/setX methods below, which have the same JVM signatures (for example
     * getProductEntity()).
     */
    @get:JvmName("productEntityValue") val productEntity = MutableLiveData<ProductEntity>()  //整个商详的数据
    @get:JvmName("productNewPeopleBeanValue") val productNewPeopleBean = MutableLiveData<ProductNewPeopleBean>()//新人首单数据
    @get:JvmName("rankingBeanValue") @set:JvmName("rankingBeanAssign") var rankingBean = MutableLiveData<RankingBean>()//商品的排行
    @get:JvmName("skuExceptedDeliveryValue") val skuExceptedDelivery = MutableLiveData<SkuExceptedDelivery>()  //配送时效
    /**
     * Sent as the addressForm parameter of getDelivery; its current value is read when that
     * request is built.
     */
    @get:JvmName("addressFormValue") val addressForm = MutableLiveData<String>()
    /**
     * Written only by getSearchSwitch, which stores false when the server reply has no switch
     * value.
     */
    @get:JvmName("showSearchValue") val showSearch = MediatorLiveData<Boolean>()
    @get:JvmName("changeNewBeanValue") val changeNewBean = MutableLiveData<ChangeNewBean>()//以旧换新配置数据
    @get:JvmName("preInsertCartValue") val preInsertCart = MutableLiveData<PreInsertCart>()//预加入购物车结果
    @get:JvmName("jsdShopBeanValue") val jsdShopBean = MutableLiveData<JsdShopBean>()//jsd图标
    @get:JvmName("paramsComparisonValue") val paramsComparison = MutableLiveData<List<NavigationDetail>>()//参数对比
    @get:JvmName("galleryPendantValue") val galleryPendant = MutableLiveData<NavigationData>()//图库挂件
    @get:JvmName("evaluationBeanValue") val evaluationBean = MutableLiveData<EvaluationBean>()//商品评价
    @get:JvmName("recommendBeanValue") val recommendBean = MutableLiveData<List<List<RecommendProductCardInfoBean>>>()//热门推荐
    @get:JvmName("productsValue") val products = MutableLiveData<Products>() //一句话bar
    /**
     * Receives failures from the main detail load and the evaluation request through postValue, so
     * it may be written from a background thread.
     */
    @get:JvmName("errorDataValue") val errorData = MutableLiveData<Throwable>()
    @get:JvmName("shoppingCartCountValue") val shoppingCartCount = MutableLiveData<Int>()
    @get:JvmName("qrCodeValue") val qrCode = MutableLiveData<String>() //海报二维码
    /**
     * Starts true; getLive only requests when it is still true, so after a live room has been
     * found and it turns false, later getLive calls do nothing.
     */
    @get:JvmName("fabLiveIsGoneValue") val fabLiveIsGone = MutableLiveData(true)
    @get:JvmName("skuLiveValue") val skuLive = MutableLiveData<SkuLiveDetails>()
    @get:JvmName("searchHintValue") val searchHint = MutableLiveData<String>() //搜索框
    @get:JvmName("pendantClickEventValue") val pendantClickEvent = MutableLiveData<String>()
    @get:JvmName("groupBuyDataValue") val groupBuyData = MutableLiveData<ProductDetailGroupBuyEntity>()
    /**
     * Read by most requests below; getOrderSuits converts it to Long, so it must be numeric before
     * that call.
     */
    @get:JvmName("skuIdValue") @set:JvmName("skuIdAssign") var skuId = ""
    @get:JvmName("secKillRoundIdValue") @set:JvmName("secKillRoundIdAssign") var secKillRoundId: String? = null
    @get:JvmName("integralIdValue") @set:JvmName("integralIdAssign") var integralId: String? = null
    @get:JvmName("crowdFundingIdValue") @set:JvmName("crowdFundingIdAssign") var crowdFundingId: String? = null
    @get:JvmName("referIdValue") @set:JvmName("referIdAssign") var referId: String? = null
    @get:JvmName("streamCodeValue") @set:JvmName("streamCodeAssign") var streamCode: String? = null
    /**
     * On the first load it is compared with the returned goodsSkuId to decide whether the suit
     * named by suitsId may be preselected.
     */
    @get:JvmName("originalSkuIdValue") @set:JvmName("originalSkuIdAssign") var originalSkuId = ""
    @get:JvmName("isVipRefreshValue") @set:JvmName("isVipRefreshAssign") var isVipRefresh = false
    @get:JvmName("utValue") @set:JvmName("utAssign") var ut = ""
    @get:JvmName("channelValue") @set:JvmName("channelAssign") var channel: String = ""
    /**
     * Matched as text against each suit's suitsId during the first load only.
     */
    @get:JvmName("suitsIdValue") @set:JvmName("suitsIdAssign") var suitsId = ""
    /**
     * AES key used by encrypt and by getDelivery; set from GetKeyUtil in init, or "" when that
     * returns null.
     */
    @get:JvmName("keyValue") @set:JvmName("keyAssign") var key = ""
    /**
     * Built-in RSA public key text used by getDelivery; getRsa overwrites it when the server
     * returns a non-empty remark.
     */
    @get:JvmName("rskKeyValue") @set:JvmName("rskKeyAssign") var rskKey =
        "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAJCYMLNhFBtDcbb72YZVDm/FG3m3oR4kU8f7JgvAmhI/lQvqhYczoJz8QZU30ml0nvtO2dB/fcqTEW9RyUhw8jUCAwEAAQ=="
    @get:JvmName("transparentBeanValue") @set:JvmName("transparentBeanAssign") var transparentBean : TransparentBean? = null
    /**
     * key is assigned before getRsa starts, and getRsa finishes asynchronously, so a getDelivery
     * issued right after construction may still use the built-in rskKey.
     */
    init {
        key = GetKeyUtil.key ?: ""
        getRsa()
    }
    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this field is
     * created after init; init must not touch it.
     */
    @get:JvmName("selectedSuitsValue") val selectedSuits = MutableLiveData<Suits>()

    /**
     * 预加入购物车结果
     */
    fun getPreInsertCart() :MutableLiveData<PreInsertCart>{
        return preInsertCart
    }
    /**
     * 获取以旧换新的一些配置数据
     */
    fun getChangeNewBean() :MutableLiveData<ChangeNewBean>{
        return changeNewBean
    }
    /**
     * 获取RSA公钥
     */
    private fun getRsa() {
        // apply is inline, so the return below leaves getRsa itself, not just the lambda.
        RetrofitManager.apply {
            // Without an HTTP client no request is made and rskKey keeps its built-in value.
            if (isOkHttpClientIsNull()) {
                return
            }
            val apiService: ProductDetailApi = getApiService(
                ProductDetailApi::class.java,
                UrlConfig.ENV.serverApiHost
            )
            apiService.getRsa().request(
                null,
                ProductDetailMainViewModelGetRsaClosure,
                success = {
                    val remark = it.data?.getOrNull(0)?.remark
                    if (remark.isNullOrEmpty().not()) {
                        rskKey = remark ?: ""
                    }
                }
            )
        }
    }

    /**
     * 获取加密用的key
     */
    fun getKey() = key

    /**
     * Later encrypt and getDelivery calls use the new key; responses already encrypted with the
     * old key will not decrypt with it.
     */
    fun setKey(key: String) {
        this.key = key
    }

    /**
     * 首次进入获取商详
     */
    fun getDetailDataFirstTime(
        skuId: String = this.skuId,
        secKillRoundId: String? = this.secKillRoundId,
        crowFundingId: String? = this.crowdFundingId,
        integralId: String? = this.integralId,
        referId: String? = this.referId,
        callback: DataCallaBack<ProductEntity>?
    ) {
        // Arguments are stored back into the fields so later calls relying on default arguments
        // (refreshes, getSuitsCal reloads) reuse the same identifiers.
        this.skuId = skuId
        this.secKillRoundId = secKillRoundId
        this.crowdFundingId = crowFundingId
        this.integralId = integralId
        this.referId = referId
        // streamCode comes from the field, not a parameter, and isFirst=true is the only way suit
        // preselection in requestDetailData is enabled.
        requestDetailData(
            skuId,
            secKillRoundId,
            crowFundingId,
            integralId,
            streamCode,
            referId,
            callback,
            isFirst = true
        )
    }

    fun setReferId(referId: String?) {
        this.referId = referId
    }

    fun setUt(ut: String) {
        this.ut = ut
    }

    /**
     * 整体的一些数据，主要用于各个ui的更新
     */
    fun getProductEntity(): MutableLiveData<ProductEntity> {
        return productEntity
    }

    /**
     * 新人首单数据
     */
    fun getProductNewPeopleBean(): MutableLiveData<ProductNewPeopleBean> {
        return productNewPeopleBean
    }

    /**
     * 商品的排行数据，在网络请求之后更新
     */
    fun getRankingBean(): MutableLiveData<RankingBean> {
        return rankingBean
    }

    /**
     * 商品的配送时效
     */
    fun getSkuExceptedDelivery(): MutableLiveData<SkuExceptedDelivery> {
        return skuExceptedDelivery
    }

    fun getAddressForm(): MutableLiveData<String> {
        return addressForm
    }

    fun getShowSearch(): MediatorLiveData<Boolean> {
        return showSearch
    }

    /**
     * Loads the whole detail. Defaults read the fields when it is called, but unlike
     * getDetailDataFirstTime it does not store its arguments back into the fields.
     */
    fun requestDetailData(
        skuId: String = this.skuId,
        secKillRoundId: String? = this.secKillRoundId,
        crowFundingId: String? = this.crowdFundingId,
        integralId: String? = this.integralId,
        streamCode: String? = this.streamCode,
        referId: String? = this.referId,
        callaBack: DataCallaBack<ProductEntity>? = null,
        isFirst: Boolean = false //是否是第一次
    ) {
        //保存用户进入商详页的商品id
        HTAliasRouter.getInstance().getService(ISearchService::class.java)
            ?.saveSkuBrowserProviderSkuId(skuId)
        // A new repository is created per call; the anonymous callback below is the only place the
        // result reaches this ViewModel.
        ProductDetailRepository().getProductDetailData(
            skuId,
            secKillRoundId,
            crowFundingId,
            integralId,
            streamCode,
            referId,
            object : DataCallaBack<ProductEntity> {
                override fun onError(error: Throwable) {
                    // Failures go to errorData and the caller's callback; productEntity and
                    // selectedSuits keep their previous values.
                    errorData.postValue(error)
                    callaBack?.onError(error)
                    ProductDetailDataReport.exceptionMonitoring(module = "商详加载", failReason = "网络异常")
                }

                override fun onSuccess(data: ProductEntity) {
                    // Order parameters are patched before productEntity is set, so observers
                    // already see channel and integralId in orderParamsData.
                    packOrderUrl(data)
                    ProductDetailDataReport.updateReportData(data)
                    // Stores the server-minus-device clock offset; e.g. nowTime 1,000,500 with a
                    // device time of 1,000,000 stores 500 ms.
                    data.productDetailData?.nowTime?.toLong()?.let {
                        SystemTimeUtils.setDifferenceTime(it - System.currentTimeMillis())
                    }
                    // A suit is chosen only when isFirst is true, its id equals suitsId, and
                    // originalSkuId equals the returned goodsSkuId. E.g. suitsId "12",
                    // originalSkuId "100", goodsSkuId 100 on the first load selects suit 12; any
                    // later refresh yields null.
                    val suits = data.productDetailData?.selectProductDialogBean?.suits?.firstOrNull{
                        it.suitsId.toString() == suitsId && isFirst && originalSkuId == data.productDetailData?.goodsDetailForm?.goodsSkuId.toString()
                    }
                    // Assigned through value, which LiveData only allows on the main thread;
                    // selectedSuits is set before productEntity so productEntity observers can
                    // read the current suit.
                    selectedSuits.value = suits
                    productEntity.value = data
                    callaBack?.onSuccess(data)
                }
            })
        // The search hint request runs alongside the detail load and does not wait for it.
        RetrofitManager.let {
            val apiService = it.getApiService(
                ProductDetailApi::class.java,
                UrlConfig.ENV.serverApiHost
            )

            apiService.getSearchForDimWords(this.skuId).request(
                null,
                ProductDetailMainViewModelRequestDetailDataClosure2,
                success = { info ->
                    info.data?.takeIf {
                        // A hint is applied only for code 200 with non-empty text; otherwise the
                        // previous hint stays.
                        info.code == 200 && it.isNotEmpty()
                    }?.let {
                        searchHint.value = it
                    }
                })
        }
    }

    /**
     * Writes the current channel, and integralId or "" when it is null, into the order parameters
     * of the loaded data in place.
     */
    private fun packOrderUrl(data: ProductEntity) {
        data.productDetailData?.orderParamsData?.apply {
            this.channel = getChannel()
            this.integralId = getIntegralId() ?: ""
        }
    }

    /**
     * 获取更新交付时效
     *
     */
    fun getDelivery(needReport: Boolean = false) {
        // The AES key is RSA-encrypted on every call with whatever key and rskKey hold at that
        // moment.
        val encryptByPublicKey = RSAHelper.encryptByPublicKey(key, rskKey)
        val apiService = RetrofitManager.getApiService(
            ProductDetailApi::class.java,
            UrlConfig.ENV.serverApiHost
        )
        // Carries the sku, crowdfunding id and the current addressForm value.
        val map = notEmptyHashMapOf(
            "skuIds" to skuId,
            "cfId" to crowdFundingId,
            "addressForm" to addressForm.value
        )

        apiService.getDelivery(true, encryptByPublicKey, map).request(
            null,
            ProductDetailMainViewModelGetDeliveryClosure,
            success = { result ->
                result.data?.apply {
                    // The delivery address arrives AES-encrypted with key and is decrypted in
                    // place; if decrypt throws, the assignment does not happen, the received text
                    // stays, and the result is still published.
                    try {
                        addressForm?.apply {
                            this.deliveryAddress = AESHelper.decrypt(this.deliveryAddress ?: "", key)
                        }
                    } catch (e: Throwable) { }
                    skuExceptedDelivery.value = this

                    // Report fields are taken from the reply; a null showTime counts as 0.
                    ProductDetailDataReport.timeType = timeType
                    ProductDetailDataReport.isDeliveryTime = if (showTime == true) 1 else 0
                    // The page view is reported only when asked, and only after delivery data has
                    // arrived, so the report includes the delivery fields.
                    if (needReport) {
                        ProductDetailDataReport.viewProductPage()
                    }
                }
            })
    }

    /**
     * Uses the current key, so results change after setKey.
     */
    fun encrypt(data: String): String = AESHelper.encrypt(data, key)

    /**
     * 预加入购物车获取是否可以加入
     */
    fun evaluationInsert(p: Map<String, String>) {
        // Only a meta code of 200 is published; any other reply leaves preInsertCart unchanged.
        RetrofitManager.let {
            val apiService = it.getApiService(
                ProductDetailApi::class.java,
                UrlConfig.ENV.serverApiHost
            )
            apiService.evaluationInsert(p).request(null, success = { result ->
                if (result.meta.code == 200) {
                    preInsertCart.value = result
                }
            })
        }
    }

    /**
     * Sends the device as brand, a space, then model (e.g. "Brand X1") together with the current
     * sku, seckill round and integral ids.
     */
    fun getOldSkuInfo() {
        val model =
            DeviceUtils.getBrand() + " " + DeviceUtils.getPhoneModel()
        LogUtils.d(model)
        // runCatching swallows exceptions thrown while building or sending the request; network
        // errors go to the error lambda, which clears changeNewBean.
        runCatching {
            RetrofitManager.let { client ->
                val apiService: ProductDetailApi = client.getApiService(
                    ProductDetailApi::class.java,
                    UrlConfig.ENV.serverApiHost
                )
                apiService.getOldSkuInfo(model, getSkuId(), getSecKillRoundId(), getIntegralId()).request(
                    null,
                    error = {
                        changeNewBean.value = null
                    },
                    success = {
                        LogUtils.d(
                            GsonUtils.toJson(it)
                        )
                        if (it.meta?.code == 200 && it.oldSkuInfo?.url.isNullOrEmpty()
                                .not()
                        ) {
                            // The third argument is the inverse of showSubsidyTag, so a null tag
                            // gives true; the price gets a ¥ prefix, e.g. futurePrice 1299 gives
                            // "¥1299" and a missing price gives "¥".
                            changeNewBean.value = ChangeNewBean(
                                it.oldSkuInfo?.productLogo ?: "",
                                it.oldSkuInfo?.url ?: "",
                                (it.oldSkuInfo?.showSubsidyTag == true).not(),
                                it.oldSkuInfo?.pricePrefix ?: "",
                                "¥${it.oldSkuInfo?.futurePrice ?: ""}",
                                it.oldSkuInfo?.sticky == true,
                                it.oldSkuInfo?.recycleLink ?: ""
                            )
                        } else {
                            // Cleared when the code is not 200 or the trade-in url is empty,
                            // replacing any earlier value.
                            changeNewBean.value = null
                        }
                    }
                )
            }
        }
    }

    /**
     * 关闭以旧换新卡片
     */
    fun closeTradeInCard(){
        // This class keeps no state for the reply; both outcomes go to the two closures.
        RetrofitManager.let { client ->
            val apiService: ProductDetailApi = client.getApiService(
                ProductDetailApi::class.java,
                UrlConfig.ENV.serverApiHost
            )
            apiService.closeTradeInCard(skuId).request(
                null,
                ProductDetailMainViewModelCloseTradeInCardClosure,
                ProductDetailMainViewModelCloseTradeInCardClosure2
            )
        }
    }

    /**
     * Passes the spu id of the loaded product, or null when the main detail has not loaded yet.
     */
    fun getEvaluationData() {
        getEvaluation(
            productEntity.value?.productDetailData?.goodsDetailForm?.goodsSpuId,
            object : DataCallaBack<EvaluationBean> {
                override fun onError(error: Throwable) {
                    errorData.postValue(error)
                }

                override fun onSuccess(data: EvaluationBean) {
                    evaluationBean.postValue(data)
                }
            }
        )
    }

    fun getJsdShopBean() = jsdShopBean

    fun getParamsComparison() = paramsComparison

    fun getGalleryPendant() = galleryPendant

    fun getEvaluationBean() = evaluationBean

    fun getRecommendBean() = recommendBean

    fun getProducts() = products

    fun getErrorData() = errorData

    fun getShoppingCartCount() = shoppingCartCount

    /**
     * Only success is handled; the count is posted so the callback may run on any thread.
     */
    fun getShopCartCount() {
        getCartCount(object : DataCallaBack<Int> {
            override fun onSuccess(data: Int) {
                shoppingCartCount.postValue(data)
            }
        })
    }

    fun getQrCode() = qrCode

    fun getFabLiveIsGone() = fabLiveIsGone

    fun getSkuLive() = skuLive

    /**
     * 根据详情页内容取意向直播的开播明细地址，用于直播引流
     */
    fun getLive() {
        // Skipped for points-exchange products (integralId set) and once a live entry is already
        // showing.
        if (isJfConvertProduct().not() && fabLiveIsGone.value == true) {
            RetrofitManager.let { client ->
                val apiService: ProductDetailApi = client.getApiService(
                    ProductDetailApi::class.java,
                    UrlConfig.ENV.serverApiHost
                )
                // An error hides the entry; a reply with no details or an empty deeplink returns
                // early and leaves skuLive and fabLiveIsGone as they were.
                apiService.getSkuLiving(skuId).request(null, error = {
                    skuLive.value = null
                    fabLiveIsGone.value = true
                }, success = {
                    val liveData = it.details.getOrNull(0) ?: return@request
                    if (liveData.deeplink.isNullOrEmpty()) return@request
                    skuLive.value = liveData
                    fabLiveIsGone.value = false
                })
            }
        }
    }

    /**
     * 获取海报二维码
     */
    fun getPosterQrCode() {
        // Rebate id and refer id come from the loaded shareData; both are null before the main
        // load.
        requestPosterQrCode(
            skuId,
            productEntity.value?.productDetailData?.shareData?.rebateId?.toString(),
            productEntity.value?.productDetailData?.shareData?.referId,
            object : DataCallaBack<String> {
                override fun onSuccess(data: String) {
                    qrCode.postValue(data)
                }
            })
    }

    /**
     * Returns "0" when no detail or spu id is loaded.
     */
    fun getSpuId(): String {
        return (productEntity.value?.productDetailData?.goodsDetailForm?.goodsSpuId ?: 0L)
            .toString()
    }

    /**
     * 上报分享结果
     *
     */
    fun pushShareResult() {
        pushShareResultApi()
    }

    fun getSearchHint() = searchHint

    fun getPendantClickEvent() = pendantClickEvent

    fun getGroupBuyData() = groupBuyData

    /**
     * 开关接口
     */
    fun getSearchSwitch() {
        RetrofitManager.let {
            val apiService = it.getApiService(
                ProductDetailApi::class.java,
                UrlConfig.ENV.serverApiHost
            )

            // Reads the switch from the first detail of the first data entry; anything missing
            // gives false.
            apiService.getSearchSwitch().request(null, ProductDetailMainViewModelGetSearchSwitchClosure, success = {
                showSearch.value = it.data.getOrNull(0)?.details?.getOrNull(0)?.switchValue ?: false
            })
        }
    }

    /**
     * 客服
     */
    fun startCustomService(activity: Activity) {
        // Does nothing until the main detail has loaded.
        productEntity.value?.productDetailData?.let {
            startCustomServiceProxy(activity, getSkuId(), it)
        }

    }

    /**
     * 购物车
     */
    fun startShoppingCard(activity: Activity, navigation: () -> Unit) {
        // The body runs only through isLoginAsync; when cardListPage is null no navigation and no
        // callback happen.
        isLoginAsync(true, {
            SensorsBean.dettachCommonValue()
            productEntity.value?.productDetailData?.cardListPage?.apply {
                // This two-argument call resolves to the imported navigation helper, while the
                // next line invokes the zero-argument lambda parameter after it.
                navigation(this, activity)
                navigation()
            }
        })
    }

    /**
     *获取直接的skuId
     */
    fun getSkuId() = skuId

    fun getOriginalSkuId() = originalSkuId

    fun getChannel(): String = channel

    fun setChannel(channel: String) {
        this.channel = channel
    }

    fun setOriginalSkuId(originalSkuId: String) {
        this.originalSkuId = originalSkuId
    }

    fun isVipRefresh() = isVipRefresh

    fun setVipRefresh(isVipRefresh: Boolean) {
        this.isVipRefresh = isVipRefresh
    }

    /**
     * 是否需要刷新数据
     */
    fun getNeedRefreshData(): Boolean {
        return needRefreshData
    }

    fun setNeedRefreshData(needRefreshData: Boolean) {
        this.needRefreshData = needRefreshData
    }

    /**
     * 获取图库挂件数据
     */
    fun getGalleryPendant_2() {
        RetrofitManager.let {
            val apiService: ProductDetailApi = it.getApiService(
                ProductDetailApi::class.java,
                UrlConfig.ENV.serverApiHost
            )
            // Uses the current identifier fields; an error clears the pendant rather than keeping
            // stale data.
            apiService.getGalleryPendant(skuId,secKillRoundId,crowdFundingId,integralId).request(null, error = {
                galleryPendant.value = null
            }, success = {
                galleryPendant.value = it.data
            })
        }
    }

    /**
     * 获取商详的参数对比
     */
    fun getParamsComparison_2() {
        RetrofitManager.let {
            val apiService: ProductDetailApi = it.getApiService(
                ProductDetailApi::class.java,
                UrlConfig.ENV.serverApiHost
            )
            // An error sets null, and success publishes only the details list of the reply.
            apiService.getParamsComparison(skuId,secKillRoundId,crowdFundingId,integralId).request(
                null,
                error = {
                    paramsComparison.value = null
                }, success = {
                    paramsComparison.value = it.data.details
                }
            )
        }
    }

    /**
     * 详情页的推荐信息更新
     */
    fun getRecommendBean_2() {
        getRecommendProductsData(skuId, object :
            DataCallaBack<List<List<RecommendProductCardInfoBean>>> {
            // Errors are ignored, so the previous recommendation list stays.
            override fun onError(error: Throwable) = Unit
            override fun onSuccess(data: List<List<RecommendProductCardInfoBean>>) {
                recommendBean.postValue(data)
            }
        })
    }

    /**
     * 获取拼团数据
     */
    fun getGroupBuyData_2() {
        // Only success is handled; the result is posted, so this may run off the main thread.
        getGroupBuyData(skuId).request(success = {
            groupBuyData.postValue(it)
        })
    }

    /**
     *  推荐返利数据
     */
    fun getRecommendRebate() {
        RetrofitManager.let {
            val apiService = it.getApiService(
                ProductDetailApi::class.java,
                UrlConfig.ENV.serverApiHost
            )

            // parseRecommendShareForRebate changes the loaded data in place without setting
            // productEntity again, so productEntity observers are not notified by this call.
            apiService.getRecommendRebate(skuId).request(null, ProductDetailMainViewModelGetRecommendRebateClosure, success = {
                productEntity.value?.productDetailData?.let { data ->
                    parseRecommendShareForRebate(data, it)
                }
            })
        }
    }


    /**
     * 获取jsd图标跳转链接地址
     */
    fun getJsdShopDetailList(p: Map<String, String>) {
        RetrofitManager.let {
            val apiService = it.getApiService(
                ProductDetailApi::class.java,
                UrlConfig.ENV.serverApiHost
            )

            // Only a meta code of 200 publishes a shop; the url is built from the reply and the
            // current skuId.
            apiService.getJsdShopDetailList(p).request(null, ProductDetailMainViewModelGetJsdShopDetailListClosure, success = { bean ->
                if (bean.meta.code == 200) {
                    jsdShopBean.value = bean.getOnlineStoreUrl(getSkuId()).let { url ->
                        val distance = bean.distance ?: 0.0
                        val shopName = bean.shopName ?: ""
                        val shopTitleDefault = bean.shopTitleDefault ?: ""
                        val shopTitleNoLocation = bean.shopTitleNoLocation ?: ""
                        JsdShopBean(
                            distance = distance,
                            shopName = shopName,
                            shopTitle = shopTitleDefault,
                            shopTitleNoLocation = shopTitleNoLocation,
                            url
                        )
                    }
                }
            })
        }
    }


    /**
     * 商品在各个排行榜。
     */
    fun getRankingDetail() {
        // Needs the spu id from the loaded detail, so this should run after the main load.
        val spuId = productEntity.value?.productDetailData?.goodsDetailForm?.goodsSpuId
        RetrofitManager.let {
            val apiService = it.getApiService(
                ProductDetailApi::class.java,
                UrlConfig.ENV.serverApiHost
            )

            apiService.getRankingDetail(skuId, spuId.toString()).request(
                null,
                ProductDetailMainViewModelGetRankingDetailClosure,
                success = { rankDetail ->
                    if (rankDetail.meta.code == 200) {
                        rankingBean.value = rankDetail.detail.run {
                            RankingBean(
                                rankId = rankId,
                                name = text,
                                url = url ?: "",
                                link = link ?: ""
                            )
                        }
                    }
                }
            )
        }
    }

    /**
     * 一句话bar
     */
    fun getProductAd() {
        // Same spu dependency as getRankingDetail; an error clears products.
        val spuId = productEntity.value?.productDetailData?.goodsDetailForm?.goodsSpuId
        RetrofitManager.let {
            val apiService = it.getApiService(
                ProductDetailApi::class.java,
                UrlConfig.ENV.serverApiHost
            )

            apiService.getProductAd(
                spuId.toString()
            ).request(null, error = {
                this.products.value = null
            }, success = { products ->
                this.products.value = products
            })
        }
    }

    /**
     * 主要请求，新人首单时
     */
    fun getProductNewAd() {
        // Unlike getProductAd, this returns without any request when the spu id is unknown.
        val spuId = productEntity.value?.productDetailData?.goodsDetailForm?.goodsSpuId ?: return
        RetrofitManager.let {
            val apiService = it.getApiService(
                ProductDetailApi::class.java,
                UrlConfig.ENV.serverApiHost
            )
            apiService.getProductNewAd(
                spuId.toString()
            ).request(
                null,
                ProductDetailMainViewModelGetProductNewAdClosure,
                success = { product ->
                    productNewPeopleBean.value = ProductNewPeopleBean(
                        url = product.details.getOrNull(0)?.infos?.getOrNull(0)?.url ?: "",
                        link = product.details.getOrNull(0)?.infos?.getOrNull(0)?.link ?: ""
                    )
                }
            )
        }

    }

    /**
     * 是否需要展示猜你喜欢
     */
    fun shouldShowRecommend() = isJfConvertProduct().not() && AppConfig.getInstance().product_detail_switch && AppConfig.getInstance().goodsDetail_recommend_switch

    fun getIntegralId() = integralId
    fun getCrowdFundingId() = crowdFundingId

    fun getStreamCode() = streamCode
    fun setIntegralId(integralId: String?) {
        this.integralId = integralId
    }

    fun setCrowdFundingId(crowdFundingId: String?) {
        this.crowdFundingId = crowdFundingId
    }

    fun getReferId() = referId

    fun setStreamCode(streamCode: String?) {
        this.streamCode = streamCode
    }

    fun getSecKillRoundId(): String? = secKillRoundId
    fun setSecKillRoundId(secKillRoundId: String?) {
        this.secKillRoundId = secKillRoundId
    }

    /**
     * A non-empty integralId marks a points-exchange product; getLive and shouldShowRecommend both
     * check it.
     */
    fun isJfConvertProduct(): Boolean {
        return integralId.isNullOrEmpty().not()
    }

    fun getRskKey(): String {
        return rskKey
    }

    fun setRskKey(rskKey: String) {
        this.rskKey = rskKey
    }

    /**
     * Replaces the LiveData object itself; observers still attached to the old instance will not
     * see later getRankingDetail results.
     */
    fun setRankingBean(rankingBean: MutableLiveData<RankingBean>) {
        this.rankingBean = rankingBean
    }

    fun setSkuId(skuId: String) {
        this.skuId = skuId
    }


    fun getSuitsId(): String = suitsId
    fun setSuitsId(suitsId: String) {
        this.suitsId = suitsId
    }

    fun getUt(): String = ut

    fun getSelectedSuits(): MutableLiveData<Suits> = selectedSuits

    /**
     * Returns null when no suit is selected. For suitsType 1 every item's selected skus count even
     * if the item is unchecked; otherwise only checked items count.
     */
    fun getOrderSuits(): String? {
        val suits = selectedSuits.value ?: return null
        val skuIds =  mutableListOf<Long>()
        suits.itemList?.forEach {
            if (it.isChecked == true || suits.suitsType == 1) {
                it.skuList.forEach { item ->
                    if (item.selected == true) {
                        skuIds.add(item.skuId)
                    }
                }
            }
        }
        // E.g. skuId "100", suit 12, selected skus 11 and 13 gives a SuitsBody of 100, 12 and [11,
        // 13] serialized to JSON.
        val body = SuitsBody(skuId.toLong(), suits.suitsId, skuIds)
        return GsonUtils.toJson(body)
    }

    /**
     * Unlike getOrderSuits, only checked items contribute skus here, whatever the suit type.
     */
    fun getSuitsCal(queryStock : Boolean = false) {
        val suits = selectedSuits.value ?: return
        val skuIds =  mutableListOf<Long>()
        suits.itemList?.forEach {
            if (it.isChecked == true) {
                it.skuList.forEach { item ->
                    if (item.selected == true) {
                        skuIds.add(item.skuId)
                    }
                }
            }
        }
        RetrofitManager.let {
            val apiService: ProductDetailApi = it.getApiService(
                ProductDetailApi::class.java,
                UrlConfig.ENV.serverApiHost
            )
            // Selected skus travel as a comma-joined string, e.g. [11, 13] becomes "11,13".
            apiService.getSuitsCal(skuId,queryStock,suits.suitsId.toString(),skuIds.joinToString(",")).request(
                null,
                {
                    // On failure the whole detail is reloaded with the current field values.
                    requestDetailData()
                },
                success = {
                    if (it.data?.itemList.isNullOrEmpty()) {
                        requestDetailData()
                        return@request
                    }
                    val result = it.data
                    result?.itemList?.forEach {
                        // Each item's isChecked is recomputed from whether any of its skus is
                        // selected.
                        it.isChecked = it.skuList.firstOrNull{ it.selected == true } != null
                    }
                    result?.itemList?.forEach {
                        // Runs after the checked flags, so an item with no selection gets its
                        // first sku selected but stays unchecked; e.g. skus [y, z] both unselected
                        // leaves y selected and the item unchecked.
                        if (it.skuList.firstOrNull{ it.selected == true } == null) {
                            it.skuList[0].selected = true
                        }
                    }
                    selectedSuits.value = result
                    productEntity.value = parseSuitsData(productEntity.value, result!!)
                }
            )
        }
    }

    /**
     * Held only for callers; nothing else in this class reads or writes it.
     */
    fun getTransparentBean(): TransparentBean? = transparentBean

    fun setTransparentBean(transparentBean: TransparentBean?) {
        this.transparentBean = transparentBean
    }

}
