/*
 * Loads an event page's product list by trying the network first and falling back to a local
 * database cache, then turns the result into display items. getEventProductList subscribes to
 * getEventProductListFromNet. If that yields null or fails, it calls the private
 * getEventProductListFromDB, which reads the rows written by insertEventProductListToDB. On the
 * network path the response goes through pb2Bean and handleType7 to reshape blocks by type. Types
 * 5 and 17 are then dropped, the list is cached, and handleIconsIfExist wraps it. handleType7
 * keeps homeRecyclerDeviceCardPosition on the instance between calls.
 */
package com.heytap.store.action.model

import android.text.TextUtils
import com.heytap.http.HttpResultSubscriber
import com.heytap.http.RetrofitManager
import com.heytap.store.action.api.ProductApi
import com.heytap.store.config.ContextGetter
import com.heytap.store.db.entity.bean.ProductDetailsBean
import com.heytap.store.db.entity.dao.DaoSession
import com.heytap.store.db.entity.dao.HomeSubProductsEntityDao
import com.heytap.store.db.entity.home.HomeSubProductsEntity
import com.heytap.store.db.manager.DaoManager
import com.heytap.store.entity.DeviceRecycleBean
import com.heytap.store.entity.TypeWithValue
import com.heytap.store.http.api.ServerApiService
import com.heytap.store.protobuf.HomePageLive
import com.heytap.store.protobuf.Products
import com.heytap.store.util.LogUtil
import com.heytap.store.util.NullObjectUtil
import com.heytap.store.util.TransformUtils
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

class ActionEventModel {
    /**
     * Data copied into a type-27 card; while it is null, handleType7 removes that card from its
     * result.
     */
    private var recyclerData: DeviceRecycleBean.Data? = null
    /**
     * Index of the type-27 card in handleType7's output list, or -1 when there is none; it is set
     * back to -1 once the card has been removed.
     */
    private var homeRecyclerDeviceCardPosition = -1

    /**
     * 如果有投放入口，把点击置空
     */
    private fun handleIconsIfExist(tvs: MutableList<TypeWithValue<Any>>?): MutableList<TypeWithValue<Any>>? {
        // Only entries of type 12 whose value is a ProductDetailsBean are replaced by
        // TransformUtils.removeProductDot's result; other values stay as they are, and a null or
        // empty list is returned unchanged.
        if (!tvs.isNullOrEmpty()) {
            for (i in tvs.indices) {
                val tv = tvs[i]
                // A null element in the list throws here.
                if (tv!!.type == 12) {
                    val bean: ProductDetailsBean? = tvs[i]!!.value as? ProductDetailsBean
                    if (bean != null) {
                        val daoSession: DaoSession = DaoManager.getDaoSession(ContextGetter.getContext())
                        daoSession.getProductClickEntityDao()
                        tvs[i]!!.value = TransformUtils.removeProductDot(bean)
                    }
                }
            }
        }
        return tvs
    }

    /**
     * Reshapes blocks by type. Types 2 and 24 are cut to an even item count, type 5 to at most 10
     * items and type 10 to a multiple of 3. Type 7 is taken out and remembered. Types 23 and 8 are
     * transformed, and type 8 is dropped if it ends up empty. Type 9 is dropped. Type 27 gets
     * recyclerData. Last, type-6 blocks get the type-7 items put in front of their own.
     */
    private fun handleType7(beanList: MutableList<ProductDetailsBean>?): MutableList<ProductDetailsBean>? {
        var beanList: MutableList<ProductDetailsBean>? = beanList
        if (!beanList.isNullOrEmpty()) {
            val arrayList: ArrayList<ProductDetailsBean> = ArrayList<ProductDetailsBean>()
            var topInfos: ProductDetailsBean? = null
            for (i in beanList.indices) {
                var bs: ProductDetailsBean? = beanList[i]
                when (bs!!.type) {
                    2, 24 -> {
                        // Only an odd count loses its last item, e.g. 5 items become 4.
                        if (!bs.infos.isNullOrEmpty() && bs.infos.size % 2 != 0) {
                            bs.infos.removeAt((bs.infos.size) - 1)
                        }
                    }

                    5 -> {
                        if (!bs.infos.isNullOrEmpty()) {
                            while (bs!!.infos.size > 10) {
                                bs.infos.removeAt((bs.infos.size) - 1)
                            }
                        }
                    }

                    7 -> {
                        // If several type-7 blocks arrive, the last one wins; setting bs to null
                        // keeps it out of arrayList.
                        topInfos = bs
                        bs = null
                    }

                    10 -> {
                        if (!bs.infos.isNullOrEmpty()) {
                            // Removes from the end until the size divides by 3, e.g. 8 items
                            // become 6; an empty list stays empty.
                            while ((bs!!.infos.size) % 3 != 0) {
                                bs.infos.removeAt((bs.infos.size) - 1)
                            }
                        }
                    }

                    23 -> {
                        bs = TransformUtils.handleVerticalMultiBlock(bs)
                    }

                    27 -> {
                        // Taken before the card is added, so it is the card's index in arrayList,
                        // e.g. 2 when two blocks were added already.
                        homeRecyclerDeviceCardPosition = arrayList.size
                        if (recyclerData != null) {
                            recyclerData!!.title = bs.name
                            recyclerData!!.showName = bs.showName
                            bs.recycleData = recyclerData
                        }
                    }

                    8 -> {
                        bs = TransformUtils.handlerType8(bs, false)
                        if (bs.infos.size == 0) {
                            bs = null
                        }
                    }

                    9 -> {
                        bs = null
                    }
                }
                if (bs != null) {
                    arrayList.add(bs)
                }
            }

            // Without recycle data the type-27 card is removed by the recorded index, and the
            // index is reset.
            if (recyclerData == null && NullObjectUtil.isIndexInOfBounds(arrayList, homeRecyclerDeviceCardPosition)) {
                arrayList.removeAt(homeRecyclerDeviceCardPosition)
                homeRecyclerDeviceCardPosition = -1
            }

            beanList = arrayList
            var i = 0
            val length = beanList.size
            while (i < length) {
                var b: ProductDetailsBean = beanList[i]
                if (b.type == 6 && b.infos != null) {
                    val oldInfos = b.infos
                    // Own items are marked 6 and the type-7 items are marked 7 so that both kinds
                    // can be told apart after merging.
                    for (ob in oldInfos) {
                        ob.type = 6
                    }
                    if (topInfos != null && topInfos.infos != null) {
                        for (`object` in topInfos.infos) {
                            `object`.type = 7
                            // Each item is inserted at index 0, so the top items end up reversed
                            // in front, e.g. top [A, B] plus [C] gives [B, A, C]; every type-6
                            // block receives the same item objects.
                            oldInfos.add(
                                0,
                                `object`
                            )
                        }
                    }
                    beanList[i] = b
                }
                i++
            }
        }
        return beanList
    }

    /**
     * products 存入数据库
     */
    private fun insertEventProductListToDB(omsId: String, detailsBeanList: MutableList<ProductDetailsBean>?) {
        // Runs on the io scheduler without waiting for a result. It deletes all rows for omsId and
        // then inserts one entity that holds the whole list. An empty list or empty omsId returns
        // before the delete, so the old cache stays.
        Observable.create(
            ObservableOnSubscribe { objectObservableEmitter: ObservableEmitter<ProductDetailsBean> ->
                val daoSession: DaoSession = DaoManager.getDaoSession(ContextGetter.getContext())
                val entityDao: HomeSubProductsEntityDao = daoSession.getHomeSubProductsEntityDao() ?: return@ObservableOnSubscribe
                if (detailsBeanList.isNullOrEmpty() || TextUtils.isEmpty(omsId)) {
                    return@ObservableOnSubscribe
                }
                entityDao.queryBuilder()
                    .where(HomeSubProductsEntityDao.Properties.OmsId.eq(omsId)).buildDelete()
                    .executeDeleteWithoutDetachingEntities()
                val entity: HomeSubProductsEntity = HomeSubProductsEntity()
                entity.details = detailsBeanList
                entity.omsId = omsId
                entityDao.insert(entity)
            }).subscribeOn(Schedulers.io()).subscribe()
    }

    /**
     * 反序列化pb对象
     */
    private fun pb2Bean(products: Products): MutableList<ProductDetailsBean>? {
        return handleType7(TransformUtils.productsPbToBean(products))
    }

    /**
     * 获取产品列表
     */
    fun getEventProductList(omsId: String, observable: HttpResultSubscriber<List<TypeWithValue<Any>>?>) {
        // Results reach the caller on the main thread. A null network result falls back to the
        // database with no error, and a network failure falls back to the database with that
        // error, so the cache decides what the caller gets.
        getEventProductListFromNet(omsId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpResultSubscriber<List<TypeWithValue<Any>>?>() {
                override fun onSuccess(t: List<TypeWithValue<Any>>?) {
                    LogUtil.d(TAG, "getHomeProductList-onSuccess: " + t?.size)
                    if (t != null) {
                        observable.onNext(t)
                    } else {
                        getEventProductListFromDB(omsId, observable)
                    }
                }

                override fun onFailure(e: Throwable?) {
                    super.onFailure(e)
                    getEventProductListFromDB(omsId, observable, e)
                }
            })
    }

    /**
     * 从数据库获取产品列表
     */
    private fun getEventProductListFromDB(
        omsId: String,
        observable: HttpResultSubscriber<List<TypeWithValue<Any>>?>,
        e: Throwable? = null
    ) {
        // A non-empty cache is delivered as data. An empty cache with a network error reports that
        // error, and an empty cache without one delivers an empty list. A database failure is
        // forwarded only when it is non-null.
        LogUtil.d(TAG, "load data from db")
        getEventProductListFromDB(omsId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpResultSubscriber<List<TypeWithValue<Any>>?>() {
                override fun onFailure(e: Throwable?) {
                    super.onFailure(e)
                    e?.let { observable.onError(it)}
                }

                override fun onSuccess(t: List<TypeWithValue<Any>>?) {
                    if (!t.isNullOrEmpty()) {
                        observable.onNext(t)
                    } else if (e != null) {
                        observable.onError(e)
                    } else {
                        observable.onNext(ArrayList())
                    }
                }
            })
    }


    /**
     * 从数据库获取产品列表
     */
    fun getEventProductListFromDB(omsId: String): Observable<MutableList<TypeWithValue<Any>>?> {
        // Gathers the stored lists of all rows for omsId and drops types 5 and 17, as the network
        // path does. When the DAO is null, the converted empty list is emitted.
        return Observable.create(ObservableOnSubscribe { it: ObservableEmitter<MutableList<TypeWithValue<Any>>?> ->
            val detailsList: ArrayList<ProductDetailsBean> = ArrayList<ProductDetailsBean>()
            val daoSession: DaoSession = DaoManager.getDaoSession(ContextGetter.getContext())
            val entityDao: HomeSubProductsEntityDao? = daoSession.getHomeSubProductsEntityDao()
            if (entityDao != null) {
                val entityList: MutableList<HomeSubProductsEntity>? = entityDao.queryBuilder()
                    .where(HomeSubProductsEntityDao.Properties.OmsId.eq(omsId)).build()
                    .list()
                if (entityList != null) {
                    for (entity in entityList) {
                        detailsList.addAll(entity.details)
                    }
                }
                if (detailsList.isNotEmpty()) {
                    val it: MutableIterator<ProductDetailsBean> = detailsList.iterator()
                    var bean: ProductDetailsBean
                    while (it.hasNext()) {
                        bean = it.next()
                        if (bean.type != 5 && bean.type != 17) {
                            continue
                        }
                        it.remove()
                    }
                }
            }
            // Throws if handleIconsIfExist returns null, which happens only when the conversion
            // yields null.
            it.onNext(handleIconsIfExist(TransformUtils.productsToTypeWithValue(detailsList))!!)
        }).subscribeOn(Schedulers.io())
    }


    fun getEventProductListFromNet(omsId: String): Observable<MutableList<TypeWithValue<Any>>?> {
        return RetrofitManager.getInstance().getApiService(ProductApi::class.java)
            .getEventProducts(omsId)
            .map(Function<Products, MutableList<TypeWithValue<Any>>?> { products: Products ->
                if (products.meta.code != RESPONSE_OK) {
                    return@Function null
                }
                var productDetailsBeanList: MutableList<ProductDetailsBean>? = pb2Bean(products)
                if (productDetailsBeanList != null) {
                    val it: MutableIterator<ProductDetailsBean> = productDetailsBeanList
                        .iterator()
                    var bean: ProductDetailsBean
                    while (it.hasNext()) {
                        bean = it.next()
                        if (bean.type != 5 && bean.type != 17) {
                            continue
                        }
                        it.remove()
                    }
                    // The cache gets the beans after types 5 and 17 were removed but before
                    // conversion to display items.
                    insertEventProductListToDB(omsId, productDetailsBeanList)
                    return@Function handleIconsIfExist(
                        TransformUtils.productsToTypeWithValue(
                            productDetailsBeanList
                        )
                    )
                } else {
                    return@Function null
                }
            }).subscribeOn(Schedulers.io())
    }

    /**
     * @param isAdvance  int 是否直播预告 0:直播 1：直播预告
     * @param liveStyle  int 直播样式 0：首页大图，信息流直播样式 1;首页轮播图直播样式 2
     */
    fun getLiveCardDetail(isAdvance: Int, liveStyle: Int, roomId: Long): Observable<HomePageLive> {
        // Only sets the io scheduler for the request; the caller chooses the observing thread.
        return RetrofitManager.getInstance().getApiService(ServerApiService::class.java)
            .getOldLiveCardDetail(isAdvance, liveStyle, roomId)
            .subscribeOn(Schedulers.io())
    }

    companion object {
        const val RESPONSE_OK = 200
        const val TAG = "ActionEventModel"
    }
}
