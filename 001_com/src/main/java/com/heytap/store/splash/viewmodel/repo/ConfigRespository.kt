/*
 * Wraps the server's config-by-code endpoint and the local shown-ads table as RxJava Observables
 * that run on the IO scheduler. Most getters request one config code and treat a reply as usable
 * only when its code is 200 and its data list has at least one entry. They then read just the
 * first entry. getAdvertisement zips the network reply with every AnnounceBanners row in the
 * database so that an ad whose id is already stored is left out. insertAdvertisementDetailIntoDB
 * writes that row, so an ad recorded there is filtered from later getAdvertisement results.
 */
package com.heytap.store.splash.viewmodel.repo

import com.heytap.store.base.core.state.UrlConfig
import com.heytap.store.base.facade.HTStoreFacade
import com.heytap.store.config.CodeConstants
import com.heytap.store.db.entity.main.AnnounceBanners
import com.heytap.store.db.manager.DaoManager
import com.heytap.store.product.businessbase.data.BaseResponseData
import com.heytap.store.entity.HomeConfigDateBean
import com.heytap.store.entity.HomeConfigDetailBean
import com.heytap.store.http.api.ServerApiService
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.protobuf.TypeCount
import com.heytap.store.util.ThemeInfo
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

class ConfigRespository {

    /**
     * Built on first use through the facade's network proxy against the server host of the current
     * UrlConfig environment, then shared by every request method here.
     */
    private val api: ServerApiService by lazy {
        HTStoreFacade.getInstance().networkProxy.getApiService(
            ServerApiService::class.java,
            UrlConfig.ENV.serverApiHost
        )
    }

    fun getHotWords(): Observable<List<HomeConfigDetailBean>> {
        return api.getConfigForCode(CodeConstants.SDK_HOME_SEARCH_HOTWORD).map {
            // Only the first config entry's details are read; a non-200 code or empty data sends
            // null out of the mapper.
            if (200 == it.code && !it.data.isEmpty()) {
                val map = mutableListOf<HomeConfigDetailBean>()
                val data = it.data.get(0)
                data.getDetails()?.let {
                    map.addAll(it)
                }
                // An empty details list gets one placeholder entry so there is always a hint
                // title. For 11 items, indices 10, 9 and 8 are removed, leaving 8. Removing from
                // the end keeps the lower indices valid while the loop runs.
                if (map.size == 0) {
                    map.add(HomeConfigDetailBean().apply { setTitle("搜一搜") })
                } else if (map.size > 8) { //最多显示8条热搜词
                    (map.size - 1 downTo 8).forEach {
                        map.removeAt(it)
                    }
                }
                return@map map
            }
            return@map null
        }.subscribeOn(Schedulers.io())
    }


    fun getSearchViewSwitch(): Observable<Boolean?> {
        return api.getConfigForCode(CodeConstants.SDK_HOME_SEARCH_SWITCH).map {
            // Yields the switchValue of the first detail, and false for a failed code, empty data,
            // or null or empty details.
            if (200 == it.code && !it.data.isEmpty()) {
                val details = it.data.get(0)
                details.getDetails()?.let { b ->
                    if (b.isNotEmpty()) {
                        return@map b.get(0).switchValue
                    }
                }
            }
            return@map false
        }.subscribeOn(Schedulers.io())
    }

    fun getPopupMenu(): Observable<List<HomeConfigDetailBean?>?> {
        return api.getConfigForCode(
            CodeConstants.SDK_HOME_MENU
        ).map {
            // Passes the first entry's details through as they are, so the emitted list itself may
            // be null.
            if (200 == it.code && null != it.data && it.data.size > 0) {
                val configDataBean = it.data[0]
                return@map configDataBean.details
            }
            return@map null
        }.subscribeOn(Schedulers.io())
    }

    fun getAdvertisement(): Observable<List<HomeConfigDetailBean?>?>? {
        // 接口获取当前开启的广告
        val adNet = api.getConfigForCode(CodeConstants.SDK_HOME_INTERSTITIAL)
        // 数据库中所有广告数据
        val adDB = Observable.create(ObservableOnSubscribe<List<AnnounceBanners>> {
            // The whole table is read on subscription and emitted once before completing, so zip
            // pairs it with the single network reply.
            it.onNext(
                DaoManager.getDaoSession(ContextGetterUtils.getApp())
                    .announceBannersDao.loadAll()
            )
            it.onComplete()
        })

        return Observable.zip(adNet, adDB, object :
            BiFunction<BaseResponseData<List<HomeConfigDateBean>>, List<AnnounceBanners>, List<HomeConfigDetailBean?>?> {
            override fun apply(
                t1: BaseResponseData<List<HomeConfigDateBean>>,
                t2: List<AnnounceBanners>
            ): MutableList<HomeConfigDetailBean?> {
                val list = mutableListOf<HomeConfigDetailBean?>()
                // With nothing stored yet, every detail from the reply is returned unfiltered.
                if (t2.isEmpty()) {
                    // 数据库中没有广告数据，全部显示
                    if (t1.code == 200) {
                        if (t1.data.isNotEmpty()) {
                            t1.data.get(0).getDetails()?.let { list.addAll(it) }
                        }
                    }
                } else {
                    // 数据库中有广告数据
                    if (t1.code == 200) {
                        if (t1.data.isNotEmpty()) {
                            t1.data.get(0).getDetails()?.let {
                                // With stored rows, only the first detail is considered, and it is
                                // kept only if its id, parsed as a Long, has no matching
                                // announceId.
                                val bannerDetails = it.get(0)
                                if (!hasShownAd(t2, bannerDetails.id.toLong())) {
                                    list.add(bannerDetails)
                                }
                            }
                        }
                    }
                }
                // The result is never null: a failed code or a filtered ad yields an empty list.
                return list
            }
        }).subscribeOn(Schedulers.io())
    }

    fun getThemeConfig(): Observable<ThemeInfo?>? {
        return api.getConfigForCode(
            CodeConstants.SDK_HOME_THEME
        ).map<ThemeInfo?> {
            // 主题配置暂不解析
            return@map null
        }.subscribeOn(Schedulers.io())

    }


    fun getCartConfigDetail(): Observable<HomeConfigDateBean?> {
        return api.getConfigForCode(
            CodeConstants.SDK_HOME_CARD
        ).map {
            return@map getHomeConfigDataBean(it)
        }.subscribeOn(Schedulers.io())
    }

    fun getCartMessageCount(): Observable<TypeCount> {
        val map = HashMap<String, String>(1).apply {
            put("label", "")
        }
        // Emits the cart count from the API, subscribed on the IO scheduler.
        return api.cartCount.subscribeOn(Schedulers.io())
    }

    /**
     * Linear scan that returns true on the first row whose announceId equals id, and false for an
     * empty list or no match.
     */
    private fun hasShownAd(dbList: List<AnnounceBanners>, id: Long): Boolean {
        if (dbList.isNotEmpty()) {
            for (banners in dbList) {
                if (banners?.announceId?.toLong() == id) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Gives null unless the code is 200 and data is non-null and non-empty.
     */
    private fun getHomeConfigDataBean(responseData: BaseResponseData<List<HomeConfigDateBean>>): HomeConfigDateBean? {
        return if (responseData
            .code == 200 && responseData.data != null && !responseData.data.isEmpty()
        ) {
            responseData.data[0]
        } else null
    }

    fun insertAdvertisementDetailIntoDB(bannerDetails: HomeConfigDetailBean) {
        // The load and the insert both run on the IO thread, because no observeOn moves onNext
        // elsewhere. The Disposable is not kept, and errors reaching onError are dropped.
        Observable.create(ObservableOnSubscribe<List<AnnounceBanners>> { emitter ->
            val banners =
                DaoManager.getDaoSession(ContextGetterUtils.getApp())
                    .getAnnounceBannersDao().loadAll()
            emitter.onNext(banners)
            emitter.onComplete()
        }).subscribeOn(Schedulers.io())
            .subscribe(object : Observer<List<AnnounceBanners>> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(dbList: List<AnnounceBanners>) {

                    val announceBannersDao =
                        DaoManager.getDaoSession(ContextGetterUtils.getApp())
                            .announceBannersDao
                    // An empty table means the ad cannot be a duplicate, so it is inserted without
                    // checking its id.
                    if (dbList.isEmpty()) {
                        // 数据库没有数据，直接插入
                        announceBannersDao.insert(getAnnounceBanners(bannerDetails))
                    } else {
                        // 首先判断这条数据在数据库中是否存在，如果不存在才插入数据库
                        val id = bannerDetails.id
                        // A null id skips the insert. A parse failure in toLong is caught and also
                        // skips it.
                        if (id != null) {
                            try {
                                if (!hasShownAd(dbList, id.toLong())) {
                                    announceBannersDao.insert(getAnnounceBanners(bannerDetails))
                                }
                            } catch (e: Exception) {
                            }
                        }
                    }
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * 由配置详情生成广告数据库实体
     */
    private fun getAnnounceBanners(bannerDetails: HomeConfigDetailBean): AnnounceBanners {
        // The server id becomes announceId, and beginAt and endAt are fixed at 0. If toLong
        // throws, the catch returns the entity with none of these fields set.
        val banners = AnnounceBanners()
        try {
            banners.announceId = bannerDetails.id.toLong()
            banners.url = bannerDetails.pic
            banners.link = bannerDetails.link
            banners.seq = bannerDetails.getSeq()
            banners.isLogin = if (bannerDetails.isLogin) 1 else 0
            banners.beginAt = 0
            banners.endAt = 0
        } catch (e: Exception) {
        }
        return banners
    }
}
