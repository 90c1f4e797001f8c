/*
 * Loads category page data for a shop screen, either from a local DAO cache or from the network
 * through ShopApiService, and hands the results to the ClassifyInterface set by setInterface. Two
 * observables read the cached icons and product lists, and getCategoryDateFormDB zips them into
 * one ClassifyDataEntity on an io thread, delivering it on the main thread. insertToDB writes in
 * the other direction by replacing both tables. getTabList regroups the infos of
 * HORIZONTAL_PAGE_CARD cards by latticeIndex, then reports the entity, using isUpdatedByNetwork so
 * that cached data arriving after network data is dropped.
 */
package com.heytap.store.category.model

import com.heytap.http.HttpResultSubscriber
import com.heytap.http.RetrofitManager
import com.heytap.store.category.api.ShopApiService
import com.heytap.store.category.model.bean.ClassifyDataEntity
import com.heytap.store.category.presenter.IShopPhoneContact
import com.heytap.store.config.CodeConstants
import com.heytap.store.config.ContextGetter
import com.heytap.store.db.entity.bean.IconsDetailsBean
import com.heytap.store.db.entity.bean.ProductDetailsBean
import com.heytap.store.db.entity.bean.ProductInfosBean
import com.heytap.store.db.entity.category.CateProductEntity
import com.heytap.store.db.entity.category.CategoryIconsEntity
import com.heytap.store.db.manager.DaoManager
import com.heytap.store.protobuf.IconDetails
import com.heytap.store.protobuf.Icons
import com.heytap.store.protobuf.Products
import com.heytap.store.util.LogUtil
import com.heytap.store.util.NullObjectUtil
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

class ShopPhoneModel {
    private val TAG = "ShopPhoneModel"
    /**
     * Receiver of all results. It stays null until setInterface is called, and the success paths
     * check it before use.
     */
    private var mInterface: IShopPhoneContact.ClassifyInterface? = null

    /**
     * True once the last reported tab data came from the network. getTabList reads and updates it
     * so that cached data cannot replace network data afterwards.
     */
    private var isUpdatedByNetwork : Boolean = false


    /**
     * Reset to false each time getProductsFromDB runs.
     */
    private var mIsError: Boolean = false

    /**
     * Type value for a card whose infos are grouped into pages by latticeIndex.
     * assemblyCarouselData only reshapes beans with this type, and changeProductDetailsBean sets
     * it on the heads of groups with more than one entry.
     */
    val HORIZONTAL_PAGE_CARD = 15


    /**
     * 组装 轮播
     */
    private fun assemblyCarouselData(classifyDataEntity: ClassifyDataEntity){

        // No scheduler is set here, so the whole pass runs synchronously on the caller's thread
        // (an io thread when called from getTabList) and mutates the beans of classifyDataEntity
        // in place.
        Observable.fromIterable(classifyDataEntity.productDetailsLists)
            .flatMap {
                Observable.fromIterable(it)
            }
            .subscribe(object : HttpResultSubscriber<ProductDetailsBean>() {
                override fun onSuccess(productDetailsBean: ProductDetailsBean) {
                    val type = productDetailsBean.type
                    // Beans with a null type or any other type are left unchanged.
                    if (type != null && type == HORIZONTAL_PAGE_CARD) {
                        changeProductDetailsBean(productDetailsBean)
                    }
                }
            })
    }

    /**
     * Regroups infos in place. The first info seen for each latticeIndex becomes the group head,
     * and infos is rewritten to hold only the heads. Example: infos A, B, C with indices 1, 2, 1
     * become [A, B]. A holds [copy of A, C] and gets type 15, while B holds [copy of B] and keeps
     * its own type.
     */
    private fun changeProductDetailsBean(productDetailsBean: ProductDetailsBean) {
        LogUtil.d(TAG,"change: " + Thread.currentThread().name)
        // LinkedHashMap keeps the heads in the order their index first appears, which sets the
        // order of infos after it is rebuilt.
        val latticeMap : MutableMap<Long?,ProductInfosBean> = LinkedHashMap()
        val infos = productDetailsBean.infos
        // Null or empty infos leave the bean as it is.
        if (NullObjectUtil.isNullOrEmpty(infos)) {
            return
        }

        for (productInfosBean in infos) {
            val latticeIndex = productInfosBean.latticeIndex
            if (latticeMap[latticeIndex]!=null) {
                latticeMap[latticeIndex]!!.productInfosBean.add(productInfosBean)
            } else {
                // latticeIndex must be non-null for the first info seen with that index, because
                // the !! throws otherwise.
                LogUtil.d(TAG,"latticeIndex: " + latticeIndex!!.toLong())
                // The head's list starts with a copy of the head rather than the head itself, so
                // the head never appears inside its own list.
                val productInfosBeans = copyProductInfoBean(productInfosBean)
                productInfosBean.productInfosBean = productInfosBeans
                latticeMap[latticeIndex] = productInfosBean
            }
        }

        // Every info is now held in latticeMap, either as a head or inside a head's list, so
        // clearing loses nothing.
        infos.clear()

        for (value in latticeMap.entries) {

            val value1 = value.value
            // A group with a single entry keeps its original type.
            if (value1.productInfosBean.size > 1) {
                value1.type = HORIZONTAL_PAGE_CARD
            }
            infos.add(value1)
        }
    }

    /**
     * Returns a one-element list holding a field-by-field copy; productInfosBean is not copied and
     * object-valued fields are shared with the source. The list must stay mutable because
     * changeProductDetailsBean adds to it.
     */
    private fun copyProductInfoBean(infosBean: ProductInfosBean): List<ProductInfosBean> {
        val list: MutableList<ProductInfosBean> = ArrayList()
        val productInfosBean = ProductInfosBean()
        productInfosBean.id = infosBean.id
        productInfosBean.title = infosBean.title
        productInfosBean.latticeIndex = infosBean.latticeIndex
        productInfosBean.configKeyLattice = infosBean.configKeyLattice
        productInfosBean.isLogin = infosBean.isLogin
        productInfosBean.labels = infosBean.labels
        productInfosBean.link = infosBean.link
        productInfosBean.marketPrice = infosBean.marketPrice
        productInfosBean.originalPrice = infosBean.originalPrice
        productInfosBean.price = infosBean.price
        productInfosBean.secondTitle = infosBean.secondTitle
        productInfosBean.thirdTitle = infosBean.thirdTitle
        productInfosBean.type = infosBean.type
        productInfosBean.url = infosBean.url
        productInfosBean.skuId = infosBean.skuId
        productInfosBean.priceStr = infosBean.priceStr
        productInfosBean.originalPriceStr = infosBean.originalPriceStr
        list.add(productInfosBean)
        return list
    }


    /**
     * Forces the first bean of the first list to HORIZONTAL_PAGE_CARD, then runs the grouping. It
     * needs both the outer list and its first list to be non-empty.
     */
    private fun testData(classifyDataEntity: ClassifyDataEntity) {
        val productDetailsLists = classifyDataEntity.productDetailsLists
        if (NullObjectUtil.isNull(productDetailsLists)) {
            return
        }
        val productDetailsBean = productDetailsLists[0][0]
        productDetailsBean.type = HORIZONTAL_PAGE_CARD
        assemblyCarouselData(classifyDataEntity)
    }

    /**
     * Zip pairs the first emission of each cached read. Both reads run on an io thread, and the
     * result is delivered on the main thread.
     */
    fun getCategoryDateFormDB(subscriber: HttpResultSubscriber<ClassifyDataEntity?>) {
        Observable.zip(
            getIconsFromDB(),
            getProductsFromDB(),
            BiFunction<List<IconsDetailsBean>, List<List<ProductDetailsBean>>, ClassifyDataEntity> { iconsDetailsBeans, productDetailsLists ->
                val classifyDataEntity = ClassifyDataEntity()
                classifyDataEntity.icons = iconsDetailsBeans
                // The cast holds because getProductsFromDB emits an ArrayList.
                classifyDataEntity.productDetailsLists= productDetailsLists as MutableList<List<ProductDetailsBean>>?
                return@BiFunction classifyDataEntity
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
    }


    /**
     * Requests the first-level category icons and delivers them to subscriber on the main thread,
     * without touching the cache or mInterface.
     */
    fun getClassify(subscriber: HttpResultSubscriber<Icons> ) {
        val apiService =
            RetrofitManager.getInstance().getApiService(ShopApiService::class.java)
        apiService.getClassifyIcon(CodeConstants.CATEGORY_FIRST_LEVEL)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
    }

    /**
     * Concatenates the details of every stored CategoryIconsEntity in load order. An empty table
     * or a missing DAO yields an empty list rather than an error.
     */
    fun getIconsFromDB(): Observable<List<IconsDetailsBean>> {
        return Observable.create<List<IconsDetailsBean>> {
            val list: MutableList<IconsDetailsBean> = ArrayList()
            val daoSession = DaoManager.getDaoSession(ContextGetter.getContext())
            val entityDao = daoSession.categoryIconsEntityDao
            if (entityDao != null) {
                val entities = entityDao.loadAll()
                if (entities != null) {
                    for (entity in entities) {
                        list.addAll(entity.details)
                    }
                }
            }
            it.onNext(list)
            it.isDisposed
        }
    }

    /**
     * Loads products for one category code. With meta code 200, the response goes to mInterface
     * together with the caller's iconDetails and index, unchanged. Any other code falls back to
     * the cached data, which passes through getTabList as non-network data.
     */
    fun getPhoneData(code: String, iconDetails: IconDetails, index: Int) {
        val apiService =
            RetrofitManager.getInstance().getApiService(ShopApiService::class.java)
        apiService.getPhoneProducts(code)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpResultSubscriber<Products>() {
                override fun onSuccess(products: Products) {
                    // A response that arrives before setInterface has been called is dropped.
                    if (mInterface == null) {
                        return
                    }
                    val code = products.meta.code
                    if (code != null && code == 200) {
                        mInterface!!.onResponseProductData(products, iconDetails, index)
                    } else {
                        getCategoryDateFormDB(object : HttpResultSubscriber<ClassifyDataEntity?>() {
                            override fun onSuccess(classifyDataEntity: ClassifyDataEntity?) {
                                if (classifyDataEntity != null) {
                                    getTabList(classifyDataEntity, false)
                                }
                            }
                        })
                    }
                }
            })
    }

    /**
     * Each stored CateProductEntity becomes one inner list, so the outer list follows the load
     * order of the stored entities. With none stored, an empty list is emitted.
     */
    fun getProductsFromDB(): Observable<List<List<ProductDetailsBean>>> {
        return Observable.create(object : ObservableOnSubscribe<List<List<ProductDetailsBean>>> {

            override fun subscribe(emitter: ObservableEmitter<List<List<ProductDetailsBean>>>) {

                val detailsBean: MutableList<List<ProductDetailsBean>> = ArrayList()
                val daoSession = DaoManager.getDaoSession(ContextGetter.getContext())
                val dao = daoSession.cateProductEntityDao
                if (dao != null) {
                    val allList = dao.loadAll()
                    if (allList != null) {
                        for (entity in allList) {
                            detailsBean.add(entity.details)
                        }
                    }
                }
                mIsError = false

                emitter.onNext(detailsBean)
                emitter.isDisposed

            }
        })
    }


    /**
     * isFromNetwork marks where b came from and decides whether b may replace what was last
     * reported.
     */
    fun getTabList(b: ClassifyDataEntity,isFromNetwork : Boolean) {
        LogUtil.d(TAG,"onStart: " + Thread.currentThread().name)

        // Without icons nothing happens and mInterface is not called.
        if (b == null || b.icons == null) {
            return
        }
        Observable.create(object : ObservableOnSubscribe<ClassifyDataEntity>{
            override fun subscribe(emitter: ObservableEmitter<ClassifyDataEntity>) {
                LogUtil.d(TAG,"onNext: " + Thread.currentThread().name)

                //给轮播的数据 打 type
                val productDetailsLists = b!!.productDetailsLists
                // onComplete is emitted only when at least one product list exists, so an entity
                // with no product lists never reaches mInterface.
                if (productDetailsLists != null && productDetailsLists.size > 0) {
                    // b is regrouped in place, and this same object is later passed to
                    // onResponseProduct.
                    assemblyCarouselData(b)
                    emitter.onComplete()
                }

            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : Observer<ClassifyDataEntity> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(entity: ClassifyDataEntity) {

                }

                override fun onError(e: Throwable) {
                    // Uses !!, so setInterface must have been called before an error arrives.
                    mInterface!!.onError(e)
                }

                override fun onComplete() {
                    LogUtil.d(TAG,"onComplete: " + Thread.currentThread().name)
                    // Example: network data reported first sets the flag to true. A later cached
                    // result with isFromNetwork false then returns here, while another network
                    // result still passes.
                    if (isUpdatedByNetwork && !isFromNetwork){//数据已经被网络数据刷新为这1条新数据就不再更新
                        return
                    }
                    // A cached result reported first leaves the flag false, so a later network
                    // result still replaces it.
                    isUpdatedByNetwork = isFromNetwork
                    if (mInterface != null) {
                        mInterface!!.onResponseProduct(b)
                    }
                }
            })
    }

    /**
     * Replaces the cached icons and products in two independent io tasks with no order between
     * them. A null argument leaves its table untouched.
     */
    fun insertToDB(icons: List<IconsDetailsBean>?, productDetailsLists: List<List<ProductDetailsBean>>?) {

        Observable.create<Any>{
            if (icons != null) {
                val daoSession = DaoManager.getDaoSession(ContextGetter.getContext())
                val dao = daoSession.categoryIconsEntityDao
                if (dao != null) {
                    // Deleting first leaves the table holding only the new icons. All icons go
                    // into a single entity, which getIconsFromDB flattens back into one list.
                    dao.deleteAll()
                    val categoryIconsEntity = CategoryIconsEntity()
                    categoryIconsEntity.details = icons
                    dao.insert(categoryIconsEntity)
                }
            }
        }.subscribeOn(Schedulers.io())
            .subscribe()


        Observable.create<Any>{
            if (productDetailsLists != null) {
                val daoSession = DaoManager.getDaoSession(ContextGetter.getContext())
                val dao = daoSession.cateProductEntityDao
                if (dao != null) {
                    dao.deleteAll()
                    val cateProductEntity = CateProductEntity()
                    // The same CateProductEntity object receives each inner list in turn and is
                    // inserted once per list. getProductsFromDB reads each stored entity's details
                    // back as one inner list.
                    for (detailsBean in productDetailsLists) {
                        cateProductEntity.details = detailsBean
                        dao.insert(cateProductEntity)
                    }
                }
            }
        }.subscribeOn(Schedulers.io())
            .subscribe()

    }



    /**
     * Until this is called, successful results are dropped and getTabList's error path would
     * throw.
     */
    fun setInterface(anInterface: IShopPhoneContact.ClassifyInterface) {
        mInterface = anInterface
    }
}
