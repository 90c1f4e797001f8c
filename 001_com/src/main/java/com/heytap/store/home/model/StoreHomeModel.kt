/*
 * Supplies the store home page with its product modules, advertisement banner and small settings,
 * each as an RxJava stream that does its work on the IO scheduler. The product list comes from the
 * network: modules are cleaned by type in handleType7, some types are filtered out, the result is
 * cached to the database in the background, and it is turned into a TypeWithValue list. If the
 * request fails, or its result is null, the cached rows are read back with the same filter. Ads
 * are decided by zipping the network banner with the stored list of banners already shown, so each
 * announcement id is offered once. The two private fields carry device-card state between calls to
 * handleType7.
 */
package com.heytap.store.home.model

import android.graphics.Bitmap
import android.graphics.Matrix

import com.heytap.http.HttpResultSubscriber
import com.heytap.http.RetrofitManager
import com.heytap.store.config.CodeConstants
import com.heytap.store.config.ContextGetter
import com.heytap.store.db.entity.bean.IconsDetailsBean
import com.heytap.store.db.entity.bean.ProductDetailsBean
import com.heytap.store.db.entity.main.AnnounceBanners
import com.heytap.store.db.manager.DaoManager
import com.heytap.store.entity.DeviceRecycleBean
import com.heytap.store.entity.TypeWithValue
import com.heytap.store.home.api.StoreApiService
import com.heytap.store.http.api.ServerApiService
import com.heytap.store.protobuf.BannerDetails
import com.heytap.store.protobuf.Banners
import com.heytap.store.protobuf.HomePageLive
import com.heytap.store.protobuf.Products
import com.heytap.store.protobuf.TypeCount
import com.heytap.store.usercenter.UserCenterProxy
import com.heytap.store.util.LogUtil
import com.heytap.store.util.NullObjectUtil
import com.heytap.store.util.ThemeInfo
import com.heytap.store.util.TransformUtils
import com.heytap.store.util.statistics.StatisticsUtil

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

class StoreHomeModel {

    /**
     * Index in the cleaned module list where the type 27 device card landed, or -1. It persists
     * across calls, so a value from an earlier list can remain when the next list has no type 27
     * module.
     */
    private var homeRecyclerDeviceCardPosition = -1

    /**
     * Data attached to the type 27 module; while it is null, that module is removed from the
     * cleaned list.
     */
    private var recyclerData: DeviceRecycleBean.Data? = null

    /**
     * 对类型为12的商品数据调用 removeProductDot 处理
     */
    private fun handleIconsIfExist(tvs: MutableList<TypeWithValue<Any>>): MutableList<TypeWithValue<Any>> {
        // Works in place on the list it is given and returns the same list. Only entries of type
        // 12 whose value really is a ProductDetailsBean are replaced; other values pass through
        // unchanged.
        if (tvs != null && tvs.isNotEmpty()) {
            LogUtil.d(TAG, "getHomeProductListFromNet removeProductDot ")
            for (i in tvs.indices) {
                if (tvs[i].type == 12) {
                    val bean = tvs[i].value as? ProductDetailsBean
                    if (bean != null) {
                        val daoSession =
                            DaoManager.getDaoSession(ContextGetter.getContext())
                        val dao = daoSession.productClickEntityDao
                        // The entry's value is swapped for whatever removeProductDot returns, so
                        // later readers see the transformed bean.
                        tvs[i].value = TransformUtils.removeProductDot(bean)
                    }
                }
            }
        }
        LogUtil.d(TAG, "getHomeProductListFromNet tvs :" + tvs.size)
        return tvs
    }

    /**
     * 按模块类型整理商品列表，并将类型7的数据并入类型6
     */
    private fun handleType7(beanList: MutableList<ProductDetailsBean?>?): List<ProductDetailsBean?>? {
        // Builds a new list rather than editing the input list. Each module may be trimmed,
        // replaced or dropped by type, and a bean set to null is left out. Any null element in the
        // input throws at the `!!`.
        var beanList = beanList
        if (beanList != null && beanList.isNotEmpty()) {
            val resultList =
                ArrayList<ProductDetailsBean?>()
            var type7Bean: ProductDetailsBean? = null
            for (i in beanList.indices) {
                var bean = beanList[i]
                when (bean!!.type) {
                    // Example: 5 infos become 4. An even count is left unchanged.
                    2, 24 -> {    //数量为奇数时删除最后一个
                        if (bean.infos != null && bean.infos.size > 0) {
                            if (bean.infos.size % 2 != 0) {
                                bean.infos.removeAt(bean.infos.size - 1)
                            }
                        }
                    }
                    // Example: 13 infos are cut to the first 10.
                    5 -> {  //最多保留10个
                        if (bean.infos != null && bean.infos.size > 0) {
                            while (bean.infos.size > 10) {
                                bean.infos.removeAt(bean.infos.size - 1)
                            }
                        }
                    }
                    // Type 7 is never kept as a module of its own. Only the last type 7 bean in
                    // the list is remembered, and its infos are merged into the type 6 modules
                    // below.
                    7 -> {
                        type7Bean = bean
                        bean = null
                    }
                    // The module is dropped if handlerType8 leaves it with no infos.
                    8 -> {
                        bean = TransformUtils.handlerType8(bean, false)
                        if (bean.infos.size == 0) {
                            bean = null
                        }
                    }
                    9 -> {
                        bean = null
                    }
                    // Removes items from the end until the count is a multiple of 3. Example: 8
                    // becomes 6, and 2 becomes 0, which leaves the module kept but empty.
                    10 -> {
                        if (bean.infos != null && bean.infos.size > 0) {
                            while (bean.infos.size % 3 != 0) {
                                bean.infos.removeAt(bean.infos.size - 1)
                            }
                        }
                    }
                    23 -> {
                        bean = TransformUtils.handleVerticalMultiBlock(bean)
                    }
                    // The index is recorded before the bean is added below, so it equals the
                    // position this bean takes in resultList.
                    27 -> {
                        homeRecyclerDeviceCardPosition = resultList.size
                        if (recyclerData != null) {
                            if (recyclerData != null) {
                                recyclerData!!.title = bean.name
                            }
                            if (recyclerData != null) {
                                recyclerData!!.showName = bean.showName
                            }
                            bean.recycleData = recyclerData
                        }
                    }
                }
                if (bean != null) {
                    resultList.add(bean)
                }
            }
            // Without recycle data, the device card recorded above is removed again. The bounds
            // check guards the case where the stored index is out of range.
            if (recyclerData == null) {
               if( NullObjectUtil.isIndexInOfBounds(resultList,homeRecyclerDeviceCardPosition)){
                   resultList.removeAt(homeRecyclerDeviceCardPosition)
                   homeRecyclerDeviceCardPosition = -1
               }
            }
            // Every item in a type 6 module is retagged 6. The type 7 items are then tagged 7 and
            // each is inserted at index 0. Example: type 7 infos [a, b] and type 6 infos [x] give
            // [b, a, x]. Each type 6 module receives the same type 7 item objects.
            for (i in resultList.indices) {
                val bean = resultList[i]
                if (bean!!.type == 6 && bean.infos != null) {
                    for (productDetailsBean in bean.infos) {
                        productDetailsBean.type = 6
                    }
                    if (type7Bean != null && type7Bean.infos != null) {
                        for (productDetailsBean in type7Bean.infos) {
                            productDetailsBean.type = 7
                            bean.infos.add(0, productDetailsBean)
                        }
                    }
                    resultList[i] = bean
                }
            }
            beanList = resultList
        }
        return beanList
    }

    /**
     * With no login id, the user center is asked for the login state through a closure that holds
     * this model and the subscriber. Otherwise the product list is loaded at once.
     */
    fun bindUserId(observable: HttpResultSubscriber<MutableList<TypeWithValue<Any>>>) {
        val loginId = StatisticsUtil.getLoginId()
        if (loginId.isNullOrBlank()) {
            UserCenterProxy.getInstance()
                .isLogin(false, StoreHomeModelBindUserIdClosure(this, observable))
        } else {
            getHomeProductList(observable)
        }

    }

    /**
     * Each access builds a new zipped stream. It emits only after both the network banner and the
     * stored banner list arrive, and an error from either one fails it.
     */
    val advertisement: Observable<List<Banners>>
        get() {
            val adNet = RetrofitManager.getInstance().getApiService(
                ServerApiService::class.java
            ).getAnnounce(CodeConstants.HOME_AD)
            //数据库取广告
            val announceFromDB = Observable.create(
                StoreHomeModelGetAdvertisementAnnounceFromDBClosure()
            ) as Observable<List<AnnounceBanners?>>
            return Observable.zip(
                adNet,
                announceFromDB,
                object : BiFunction<Banners, List<AnnounceBanners?>, List<Banners>> {
                    override fun apply(
                        adNet: Banners,
                        adDB: List<AnnounceBanners?>
                    ): List<Banners> {
                        val bannersListNet = ArrayList<Banners>()
                        // The result holds at most one element. With nothing stored, the network
                        // banner is shown if its first detail exists. Otherwise it is shown only
                        // if the first detail's id is not among the stored announcement ids, so an
                        // ad already recorded yields an empty list.
                        if (adDB.isEmpty()) {
                            if (adNet.details != null && adNet.details.isNotEmpty() && adNet.details[0] != null) {
                                bannersListNet.add(adNet)
                            }
                        } else {
                            if (adNet.details != null && adNet.details.isNotEmpty()) {
                                val bannerDetails = adNet.details[0]
                                val announceId = bannerDetails.id
                                if (!hasShownAd(adDB, announceId)) {
                                    bannersListNet.add(adNet)
                                }
                            }
                        }
                        return bannersListNet
                    }
                }).subscribeOn(Schedulers.io())
        }

    /**
     * 获取购物车图标icon
     */
    val cartConfigDetail: Observable<List<IconsDetailsBean>>
        get() = RetrofitManager.getInstance().getApiService(
            ServerApiService::class.java
        ).getCartLinkApi(CodeConstants.HOME_CART_LINK).map(StoreHomeModelGetCartConfigDetailClosure())
            .subscribeOn(Schedulers.io())
    /**
     * Fetches the cart item count on the IO scheduler.
     */
    val cartMessageCount: Observable<TypeCount>
        get() {
            val params = HashMap<String, String>(1)
            params["label"] = ""
            return RetrofitManager.getInstance().getApiService(
                ServerApiService::class.java
            ).getCartCount().subscribeOn(Schedulers.io())
        }




    /**
     * Results are delivered on the main thread to the caller's subscriber. A null result or a
     * failure falls back to the database. An empty list from the network is not null, so it is
     * passed on as it is and the cache is not read.
     */
    fun getHomeProductList(
        observable: HttpResultSubscriber<MutableList<TypeWithValue<Any>>>
    ) {
        getHomeProductListFromNet().observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpResultSubscriber<MutableList<TypeWithValue<Any>>>() {
                override fun onSuccess(tvs: MutableList<TypeWithValue<Any>>) {
                    LogUtil.d(TAG, "getHomeProductList-onSuccess: " + tvs?.size)
                    if (tvs != null) {
                        observable.onNext(tvs)
                    } else {
                        getHomeProductListFromDB(observable)
                    }
                }

                override fun onFailure(e: Throwable?) {
                    // The parent handling runs first. The error is then handed to the database
                    // fallback so the closure can report it along with the cached data.
                    super.onFailure(e)
                    LogUtil.d(TAG, "getHomeProductList: error [$e] happened")
                    getHomeProductListFromDB(observable, e)
                }
            })
    }

    /**
     * 获取首页产品列表（本地），异常获取处理
     */
    private fun getHomeProductListFromDB(
        observable: HttpResultSubscriber<MutableList<TypeWithValue<Any>>>,
        e: Throwable? = null
    ) {
        (homeProductListFromDB as Observable<List<TypeWithValue<Any>>>).observeOn(AndroidSchedulers.mainThread())
            .subscribe(StoreHomeModelGetHomeProductListFromDBClosure2(observable as HttpResultSubscriber<List<TypeWithValue<Any>>>, e))
    }

    /**
     * Reads every cached home-products row and joins their details into one list. It removes types
     * 5, 17, 27 and 22, as the network path does, then converts the list and applies the type 12
     * handling. It emits that list once. With no DAO or no rows, the converted empty list is still
     * emitted. A null detail element throws at the `!!`.
     */
    val homeProductListFromDB: Observable<MutableList<TypeWithValue<Any>>>
        get() = Observable.create(ObservableOnSubscribe { it: ObservableEmitter<MutableList<TypeWithValue<Any>>> ->
            val detailsBeanList = ArrayList<ProductDetailsBean?>()
            val daoSession =
                DaoManager.getDaoSession(ContextGetter.getContext())
            val dao = daoSession.homeProductsEntityDao
            if (dao != null) {
                val productList = dao.loadAll()
                if (productList != null) {
                    for (i in productList.indices) {
                        val homeProductsEntity = productList[i]
                        val detailsBeans = homeProductsEntity.details
                        //过滤掉部分模块类型
                        val it = detailsBeans.iterator()
                        while (it.hasNext()) {
                            val productsBean: ProductDetailsBean? = it.next()
                            if (productsBean!!.type == 5
                                || productsBean.type == 17
                                || productsBean.type == 27
                                || productsBean.type == 22
                            ) {
                                it.remove()
                            }
                        }
                        detailsBeanList.addAll(detailsBeans)
                    }
                }
            }
            it.onNext(handleIconsIfExist(TransformUtils.productsToTypeWithValue(detailsBeanList)))
        }).subscribeOn(Schedulers.io())

    /**
     * 获取首页产品列表
     */
    fun getHomeProductListFromNet(): Observable<MutableList<TypeWithValue<Any>>> {
        LogUtil.d(TAG, "getHomeProductListFromNet: ")
        return RetrofitManager.getInstance().getApiService(
            StoreApiService::class.java
        ).getRecommendProducts(CodeConstants.HOME_PRODUCT)
            .map(object : Function<Products, MutableList<TypeWithValue<Any>>> {

                override fun apply(products: Products): MutableList<TypeWithValue<Any>> {
                    LogUtil.d(TAG, "getHomeProductListFromNet: $products")
                    LogUtil.d(TAG, "getHomeProductListFromNet: " + products.details.size)
                    // Only a meta code of 200 yields data. Any other code, or an empty list after
                    // conversion, maps to an empty list rather than an error. The size of
                    // products.details is logged before this check runs.
                    if (products.meta.code == RESPONSE_OK) {
                        val detailsBeanList =
                            pb2Bean(products) as MutableList<ProductDetailsBean?>?
                        LogUtil.d(
                            TAG,
                            "getHomeProductListFromNet detailsBeanList: " + detailsBeanList?.size
                        )
                        //过滤掉部分模块类型
                        if (!detailsBeanList.isNullOrEmpty()) {
                            LogUtil.d(
                                TAG,
                                "getHomeProductListFromNet detailsBeanList.isNullOrEmpty() "
                            )
                            val it =
                                detailsBeanList.iterator()
                            while (it.hasNext()) {
                                val productsBean =
                                    it.next()
                                // This filter runs on the list that handleType7 has already built,
                                // so modules of these types are removed even after that method has
                                // trimmed them or attached recycle data to them.
                                if (productsBean!!.type == 5
                                    || productsBean.type == 17
                                    || productsBean.type == 27
                                    || productsBean.type == 22
                                ) {
                                    it.remove()
                                }
                            }
                            // The filtered list is cached to the database on a separate IO
                            // subscription. The mapping does not wait for the write to finish.
                            insertHomeProductListToDB(detailsBeanList)
                            val typeWithValueList =
                                TransformUtils.productsToTypeWithValue(detailsBeanList)
                            var result = handleIconsIfExist(typeWithValueList)
                            LogUtil.d(
                                TAG,
                                "getHomeProductListFromNet productsToTypeWithValue: " + typeWithValueList.size
                            )
                            LogUtil.d(
                                TAG,
                                "getHomeProductListFromNet handleIconsIfExist: " + result?.size
                            )
                            // The list is converted again from detailsBeanList, and this second
                            // result is the one returned.
                            result = handleIconsIfExist(
                                TransformUtils.productsToTypeWithValue(detailsBeanList)
                            )
                            return result
                        }
                    }
                    return ArrayList()
                }

            }).subscribeOn(Schedulers.io())
    }

    /**
     * Maps the hot-word response through its closure on the IO scheduler.
     */
    fun getHotWords(): Observable<List<IconsDetailsBean>> =
        RetrofitManager.getInstance().getApiService(
            ServerApiService::class.java
        ).getHotWord(CodeConstants.SDK_HOT_WORD).map(StoreHomeModelGetHotWordsClosure())
            .subscribeOn(Schedulers.io())

    /**
     * Because subscribeOn comes first, the request and the closure's mapping both run on the IO
     * scheduler.
     */
    fun getLiveCardDetail(
        isAdvance: Int,
        liveStyle: Int,
        roomId: Long
    ): Observable<HomePageLive> =
        RetrofitManager.getInstance().getApiService(
            ServerApiService::class.java
        ).getOldLiveCardDetail(isAdvance, liveStyle, roomId).subscribeOn(
            Schedulers.io()
        ).map(StoreHomeModelGetLiveCardDetailClosure())

    /**
     * Each of these three properties starts a new request each time it is read, and maps the
     * response through its own closure.
     */
    val popupMenu: Observable<List<IconsDetailsBean>>
        get() = RetrofitManager.getInstance().getApiService(
            ServerApiService::class.java
        ).getPopupMenuApi(CodeConstants.HOME_TOP_MENU).map(StoreHomeModelGetPopupMenuClosure())
            .subscribeOn(Schedulers.io())
    val searchViewSwitch: Observable<Boolean>
        get() = RetrofitManager.getInstance().getApiService(
            StoreApiService::class.java
        ).getSearchSwitchApi(CodeConstants.SDK_SEARCH_SWITCH).map(StoreHomeModelGetSearchViewSwitchClosure())
            .subscribeOn(Schedulers.io())
    val themeConfig: Observable<ThemeInfo>
        get() = RetrofitManager.getInstance().getApiService(
            StoreApiService::class.java
        ).getHomeTheme(CodeConstants.SDK_HOME_THEME).map(
            StoreHomeModelGetThemeConfigClosure()
        )
            .subscribeOn(Schedulers.io())


    /**
     * 根据ID 判断是否显示过
     */
    private fun hasShownAd(
        dbList: List<AnnounceBanners?>,
        id: Long
    ): Boolean {
        // A linear scan over the stored banners. Example: stored ids [3, 8] with id 8 return true,
        // and with id 5 return false. A null element throws at the `!!`, while a null announceId
        // never matches.
        if (dbList.isNotEmpty()) {
            for (i in dbList.indices) {
                val banners: AnnounceBanners? = dbList[i]
                val bannerId = banners!!.announceId
                if (bannerId != null && bannerId == id) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * 异步写入首页商品列表到数据库
     */
    private fun insertHomeProductListToDB(list: List<ProductDetailsBean?>) {
        // Fire and forget: the list is handed to the insert closure on the IO scheduler and
        // nothing observes the outcome.
        Observable.create(StoreHomeModelInsertHomeProductListToDBClosure(list as List<Any>)).subscribeOn(Schedulers.io())
            .subscribe()
    }

    /**
     * 转换 productBeans 的数据类型对象
     */
    private fun pb2Bean(products: Products): List<ProductDetailsBean?>? {
        // Converts the protobuf to beans, then applies the per-type cleanup, which also updates
        // the device-card fields.
        val detailsBeans = TransformUtils.productsPbToBean(products)
        return handleType7(detailsBeans)
    }

    /**
     * 保存advertisement  into db
     *
     * @param bannerDetails 广告bean
     */
    fun insertAdvertisementDetailIntoDB(bannerDetails: BannerDetails) {
        (Observable.create(StoreHomeModelInsertAdvertisementDetailIntoDBClosure()) as Observable<List<AnnounceBanners?>>).subscribeOn(Schedulers.io()).subscribe(
            object : Observer<List<AnnounceBanners?>> {
                override fun onSubscribe(d: Disposable) {}
                // Runs on the IO thread, since there is no observeOn. The given banner is inserted
                // when the table is empty, or when its id is not already stored, so one id is
                // recorded only once. A banner with a null id is not inserted once the table has
                // rows.
                override fun onNext(announceBanners: List<AnnounceBanners?>) {
                    val daoSession =
                        DaoManager.getDaoSession(ContextGetter.getContext())
                    val dao = daoSession.announceBannersDao
                    //表是空的，直接存数据库
                    if (announceBanners.isEmpty()) {
                        val returnObject = dao.insert(getAnnounceBanners(bannerDetails))
                        LogUtil.d(
                            TAG,
                            "onNext: 存储成功： $returnObject"
                        )
                    } else {
                        val bannerId = bannerDetails.id

                        //表有数据，插入未显示过的广告
                        if (bannerId != null && !hasShownAd(
                                announceBanners,
                                bannerId.toLong()
                            )
                        ) {
                            val returnObject = dao.insert(getAnnounceBanners(bannerDetails))
                            LogUtil.d(
                                TAG,
                                "onNext: 存储成功： $returnObject"
                            )
                        }
                    }
                }

                // Errors from reading the stored banners are ignored, and nothing is inserted in
                // that case.
                override fun onError(e: Throwable) {}
                override fun onComplete() {}
            })
    }

    private fun scaleBitmap(
        origin: Bitmap?,
        newWidth: Int,
        newHeight: Int
    ): Bitmap? {
        // Scales each axis on its own, so the aspect ratio is not kept. Example: a 200x100 origin
        // with a 100x100 target gives scale factors 0.5 and 1.0 and a 100x100 result. The false
        // argument turns off filtering.
        if (null == origin) {
            return null
        }
        val height = origin.height
        val width = origin.width
        val scaleWidth = newWidth.toFloat() / width
        val scaleHeight = newHeight.toFloat() / height
        val matrix = Matrix()
        matrix.postScale(scaleWidth, scaleHeight)
        return Bitmap.createBitmap(origin, 0, 0, width, height, matrix, false)
    }

    /**
     * 获取需要存储的数据
     *
     * @param bannerDetails 广告bean
     * @return AnnounceBanners
     */
    private fun getAnnounceBanners(bannerDetails: BannerDetails): AnnounceBanners {
        // Copies only the fields the ad checks and the display need. announceId is the field
        // hasShownAd matches against.
        val announceBanners = AnnounceBanners()
        announceBanners.announceId = bannerDetails.id
        announceBanners.url = bannerDetails.url
        announceBanners.link = bannerDetails.link
        announceBanners.seq = bannerDetails.seq
        announceBanners.isLogin = bannerDetails.isLogin
        announceBanners.beginAt = bannerDetails.beginAt
        announceBanners.endAt = bannerDetails.endAt
        return announceBanners
    }

    companion object {
        const val TAG = "StoreMainContentModel"
        /**
         * Compared with products.meta.code to decide whether the product response carries usable
         * data.
         */
        private const val RESPONSE_OK = 200
    }
}
