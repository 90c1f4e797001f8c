/*
 * Loads home-screen configuration (theme, banner card, search switch, cart badge count, popup
 * menu, hot search words and the announcement banner) and publishes each result into its own
 * LiveData for the UI to observe. Each get method starts one independent request, mostly through
 * ConfigRespository and for hot words directly through the Retrofit service, then switches to the
 * main thread before writing a LiveData value. No call order is required between the get methods.
 * Each field is created lazily on first access, so observers and requests can touch them in any
 * order.
 */
package com.heytap.store.splash.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.heytap.network.RetrofitManager
import com.heytap.http.HttpResultSubscriber
import com.heytap.store.entity.AnnounceDataBean
import com.heytap.store.entity.HomeConfigDateBean
import com.heytap.store.entity.HomeConfigDetailBean
import com.heytap.store.http.api.ServerApiService
import com.heytap.store.protobuf.TypeCount
import com.heytap.store.splash.viewmodel.repo.ConfigRespository
import com.heytap.store.usercenter.OStoreUserCenterProxy
import com.heytap.store.usercenter.login.ILoginCallback
import com.heytap.store.util.ThemeInfo
import com.heytap.store.util.ThemeUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 用于请求卡片装载的viewModel
 */

class OstoreSdkConfigViewModel: ViewModel() {

    /**
     * 主题信息失败data
     */
    val themeErrorData: MutableLiveData<Exception> by lazy {
        MutableLiveData()
    }
    /**
     * 主题的data
     */
    val themeData: MutableLiveData<ThemeInfo> by lazy {
        MutableLiveData()
    }

    /**
     * banner广告卡片的data
     */
    val cardData: MutableLiveData<HomeConfigDetailBean> by lazy {
        MutableLiveData()
    }

    /**
     * 搜索框的data
     */
    val searchData: MutableLiveData<Boolean> by lazy {
        MutableLiveData()
    }

    /**
     * 购物车的data
     */
    val cardCountData: MutableLiveData<Int> by lazy {
        MutableLiveData()
    }

    /**
     * 空白页的menudata
     */
    val menuData: MutableLiveData<List<HomeConfigDetailBean>> by lazy {
        MutableLiveData()
    }
    /**
     * 首页搜索框热搜词data
     */
    val hotWordsData: MutableLiveData<List<HomeConfigDetailBean>> by lazy {
        MutableLiveData()
    }
    /**
     * 首页开屏广告data
     */
    val advertData: MutableLiveData<AnnounceDataBean> by lazy {
        MutableLiveData()
    }
    /**
     * 装载数据、中转的respository
     */
    private val respository:ConfigRespository by lazy {
        // Created only on first use, so a ViewModel that never requests anything never builds a
        // repository.
        ConfigRespository()
    }

    /**
     * 请求热搜词接口，取出各条目的title
     */
    private val searchHotWords: Observable<List<String>>
        get() = RetrofitManager.getApiService(ServerApiService::class.java).trending.map { iconResult ->
            val titles = ArrayList<String>()
            // A null or empty details list yields an empty title list rather than an error, so the
            // map step never fails on missing data.
            val details=iconResult.details
            if(details!=null&&details.isNotEmpty()){
                for (iconDetails in iconResult.details) {
                    titles.add(iconDetails.title)
                }
            }
            titles
        }

    /**
     * 首页头部广告语,非必要不改动
     */
    fun getAnnounceData(){
        respository.getAdvertisement()?.observeOn(AndroidSchedulers.mainThread())?.subscribe(object : HttpResultSubscriber<List<HomeConfigDetailBean?>?>() {
            override fun onSuccess(t: List<HomeConfigDetailBean?>?) {
                // Only the first entry is used: its pic becomes the url and the entry itself is
                // kept as bannerDetails; a null or empty list leaves advertData unchanged.
                if(!t.isNullOrEmpty()){
                    advertData.value= AnnounceDataBean().apply {
                        url=t[0]?.pic
                        bannerDetails=t[0]
                    }
                }
            }
        })
    }
    /**
     * 广告卡片，非必要不改动
     */
    fun getCardConfig(){
        respository.cartConfigDetail.observeOn(AndroidSchedulers.mainThread()).subscribe(object : HttpResultSubscriber<HomeConfigDateBean?>() {
            override fun onSuccess(t: HomeConfigDateBean?) {
                t?.details?.let {
                    // Only the first detail is published; a null or empty details list keeps
                    // whatever cardData already held.
                    if (it.isNotEmpty()) cardData.value=it[0]
                }
            }
        })
    }
    /**
     * 购物车消息数量获取，非必要不改动
     */
    fun getCartMessageCount(){
        // When not logged in, the badge is reset to 0 without any network request.
        OStoreUserCenterProxy.getInstance().isLogin(false, object : ILoginCallback<String> {
            override fun onLoginFailed() {
                cardCountData.value = 0
            }
            override fun onLoginSuccessed(userInfo: String?) {
                respository.cartMessageCount.observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : HttpResultSubscriber<TypeCount?>() {
                        override fun onSuccess(t: TypeCount?) {
                            // A meta code of 403 forces the count to 0. Otherwise the first
                            // detail's count is published, for example 5 becomes 5. An empty
                            // detail list leaves the previous value in place.
                            val forbidden = t?.meta?.code == 403
                            if (forbidden) {
                                cardCountData.value = 0
                            } else {
                                t?.let {
                                    if (it.detail.size > 0)
                                        cardCountData.value = it.detail[0].count.toInt()
                                }
                            }

                        }
                    })
            }
        })
    }

    /**
     * 热搜词获取
     */
    fun getHotWords(){
        // Wraps each title in a bean with an empty link, keeping the order, so ["a","b"] becomes
        // two beans titled "a" and "b".
        searchHotWords.map { list ->
            val detailBeans = ArrayList<HomeConfigDetailBean>()
            val count = list.size
            for (i in 0 until count) {
                val detailBean = HomeConfigDetailBean()
                detailBean.title=list[i]
                detailBean.link=""
                detailBeans.add(detailBean)
            }
            return@map detailBeans
        }?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())?.
        subscribe(object : HttpResultSubscriber<List<HomeConfigDetailBean>?>() {
            override fun onFailure(e: Throwable?) {
                super.onFailure(e)
                // On failure an empty list is published, so observers still get a value and can
                // clear old words.
                hotWordsData.value= ArrayList()
            }

            override fun onSuccess(t: List<HomeConfigDetailBean>?) {
                t?.let {
                    hotWordsData.value=it
                }
            }
        })
    }

    /**
     * 空白页根据接口返回的title以及链接给标题空白页的title
     */
    fun getPopupMenu(){
        respository.popupMenu.observeOn(AndroidSchedulers.mainThread()).subscribe(object :
            HttpResultSubscriber<List<HomeConfigDetailBean?>?>() {
            override fun onSuccess(t: List<HomeConfigDetailBean?>?) {
                t?.filterNotNull()?.let {
                    // The menu is capped at 8 non-null entries, so 10 entries become the first 8.
                    // A null response publishes an empty list.
                    menuData.value=if(it.size>8)it.subList(0,8)else it
                }?:run {
                    menuData.value=ArrayList()
                }
            }
        })
    }
    /**
     * 搜索框开关，是否显示搜索框
     */
    fun getSearchSwitch(){
        respository.searchViewSwitch.observeOn(AndroidSchedulers.mainThread()).subscribe(object : HttpResultSubscriber<Boolean?>() {
            override fun onSuccess(t: Boolean?) {
                // A null switch value leaves searchData untouched rather than defaulting to shown
                // or hidden.
                t?.let {
                    searchData.value=it
                }
            }

        })
    }
    /**
     * 获取服务端Theme标签，接口失败时使用本地缓存
     */
    fun getThemeInfo(){
        respository.themeConfig?.observeOn(AndroidSchedulers.mainThread())?.subscribe(object : HttpResultSubscriber<ThemeInfo?>() {
            override fun onFailure(e: Throwable?) {
                super.onFailure(e)
                // Any failure falls back to the cached home theme, delivered through the callback.
                ThemeUtil.getCachedHomeTheme {
                    themeData.value=it
                }
            }
            override fun onSuccess(t: ThemeInfo?) {
                if(t!=null)
                    themeData.value=t
                else{
                    // A null theme is treated like a failure, so the cached theme is loaded and
                    // themeErrorData receives a NullPointerException for observers of the error.
                    onFailure(null)
                    themeErrorData.value=NullPointerException()
                }
            }
        })
    }

    /**
     * 开屏广告数据插入数据库
     * @param bannerDetails [HomeConfigDetailBean]
     */
    fun insertAdvertisementDetailIntoDB(bannerDetails: HomeConfigDetailBean){
        // Delegates to the repository; no LiveData is updated here.
        respository.insertAdvertisementDetailIntoDB(bannerDetails)
    }

}
