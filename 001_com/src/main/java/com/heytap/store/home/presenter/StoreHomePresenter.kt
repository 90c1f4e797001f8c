/*
 * Loads each part of the store home page through StoreHomeModel and hands the outcome to the
 * attached view. Each getter subscribes to a model stream with an HttpResultSubscriber and, apart
 * from the product list, moves delivery to the Android main thread. It then filters or reshapes
 * the result and calls one View callback. Each callback is skipped when mvpView is null.
 * getHomeProductList reports its failures through onResponseError, and getHomeProductListFromDB
 * can take such an error so that reading stored data reports it instead of its own failure.
 */
package com.heytap.store.home.presenter

import androidx.core.util.Consumer
import com.heytap.http.HttpResultSubscriber
import com.heytap.store.db.entity.bean.IconsDetailsBean
import com.heytap.store.entity.TypeWithValue
import com.heytap.store.home.model.StoreHomeModel
import com.heytap.store.mvp.presenter.BaseMvpPresenter
import com.heytap.store.protobuf.BannerDetails
import com.heytap.store.protobuf.Banners
import com.heytap.store.protobuf.HomePageLive
import com.heytap.store.protobuf.TypeCount
import com.heytap.store.sdk.R
import com.heytap.store.util.LogUtil
import com.heytap.store.util.ThemeInfo
import com.heytap.store.util.ThemeUtil
import io.reactivex.android.schedulers.AndroidSchedulers

class StoreHomePresenter : BaseMvpPresenter<IStoreMainContentContract.View>(), IStoreMainContentContract.Presenter {

    companion object {
        const val TAG = "StoreMainContentPresenter"
    }

    /**
     * Only state of the presenter; every getter takes its stream from this model.
     */
    private val model = StoreHomeModel()

    /**
     * Sends only the first detail of the first banner. An empty or null list, or a first banner
     * with no details, sends nothing.
     */
    override fun getAdvertisement() {
        val advertisement = model.advertisement
        advertisement
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpResultSubscriber<List<Banners>>() {

                override fun onSuccess(t: List<Banners>) {
                    if (t.isNullOrEmpty() || t[0].details.isNullOrEmpty()) {
                        //对象内无数据
                    } else {
                        mvpView?.onResponseAdPic(true, t[0].details[0].url, t[0].details[0])
                    }
                }

            })
    }

    /**
     * Reduces the icon list to three strings keyed by resource ids. Each loop pass overwrites the
     * previous values, so the last bean wins: beans A then B send B's clickUrl, link and url. An
     * empty list still sends the map holding the initial values, and a null list sends nothing.
     */
    override fun getCartConfigDetail() {
        val cartViewSwitch = model.cartConfigDetail
        cartViewSwitch
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                HttpResultSubscriber<List<IconsDetailsBean>>() {
                override fun onSuccess(t: List<IconsDetailsBean>?) {
                    if (t != null) {
                        val cartMap: MutableMap<Int, String> = HashMap(4)
                        var url = ""
                        var link = ""
                        var clickUrl = ""
                        for (bean in t) {
                            clickUrl = bean.clickUrl
                            link = bean.link
                            url = bean.url
                        }
                        cartMap[R.id.key_of_hey_tap_home_cart_switch_of_click_url] = clickUrl
                        cartMap[R.id.key_of_hey_tap_home_cart_switch_of_link] = link
                        cartMap[R.id.key_of_hey_tap_home_cart_switch_of_url] = url
                        mvpView?.onResponseCartViewSwitch(cartMap)
                    }
                }

            })
    }

    override fun getCartMessageCount() {
        val cartMessageCount = model.cartMessageCount
        cartMessageCount
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpResultSubscriber<TypeCount>() {

                // A meta code of 403 is sent as a count of 0. Otherwise the count of the first
                // detail entry is sent, and a null result or an empty detail list sends nothing.
                override fun onSuccess(data: TypeCount?) {
                    if (data?.meta?.code == 403) {
                        mvpView?.onResponseCartMessageCount(0)
                    } else if (data != null && data.detail.size > 0 && mvpView != null) {
                        val cartCount = data.detail[0].count
                        mvpView?.onResponseCartMessageCount(cartCount)
                    }
                }

            })
    }

    /**
     * model.bindUserId takes the subscriber directly, so no observeOn is applied here. On success
     * the list is passed on even when null. On failure it is logged, handed to the base
     * subscriber, then to onResponseError.
     */
    override fun getHomeProductList() {
        LogUtil.d(TAG, "getHomeProductList: ")
        model.bindUserId(object : HttpResultSubscriber<MutableList<TypeWithValue<Any>>>() {
            override fun onFailure(e: Throwable?) {
                LogUtil.d(TAG, "getHomeProductList: " + "error [$e] happened")
                super.onFailure(e)
                mvpView?.onResponseError(e)
            }

            override fun onSuccess(products: MutableList<TypeWithValue<Any>>?) {
                LogUtil.d(TAG, "getHomeProductList: " + products?.size)
                mvpView?.onResponseHomeProductsList(products)
            }
        })
    }

    /**
     * When err is given, it takes the place of the database's own failure. A null or empty stored
     * list with err present also reports err. Example: err is a timeout and the database returns
     * an empty list, so onResponseError gets the timeout. With no err, even a null list goes to
     * onResponseHomeProductsList.
     */
    override fun getHomeProductListFromDB(err: Throwable?) {
        val homeProductListFromDB = model.homeProductListFromDB
        homeProductListFromDB
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpResultSubscriber<MutableList<TypeWithValue<Any>>>() {
                override fun onFailure(e: Throwable?) {
                    super.onFailure(e)
                    if (err != null) {
                        mvpView?.onResponseError(err)
                    } else {
                        mvpView?.onResponseError(e)
                    }
                }

                override fun onSuccess(products: MutableList<TypeWithValue<Any>>?) {
                    if (products.isNullOrEmpty() && err != null) {
                        mvpView?.onResponseError(err)
                    } else {
                        mvpView?.onResponseHomeProductsList(products)
                    }
                }
            })
    }

    /**
     * Forwards the hot word list unchanged; a null result sends nothing.
     */
    override fun getHotWords() {
        val hotWords = model.getHotWords()
        hotWords
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpResultSubscriber<List<IconsDetailsBean>?>() {

                override fun onSuccess(t: List<IconsDetailsBean>?) {
                    if (t != null) {
                        mvpView?.onResponseHotWords(t)
                    }
                }

            })
    }

    /**
     * Sends the live room only when the response, a meta code of 200 and a detail are all present.
     * Meta is read with a null-safe call.
     */
    override fun getNewLiveCardDetail(isAdvance: Int, liveStyle: Int, roomId: Long) {
        val liveCardDetail = model.getLiveCardDetail(isAdvance, liveStyle, roomId)
        liveCardDetail
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpResultSubscriber<HomePageLive?>() {
                override fun onSuccess(t: HomePageLive?) {
                    if (t != null && t.meta?.code == 200 && t.detail != null) {
                        val liveRoom = t.detail
                        mvpView?.onResponseNewLiveCardDetail(liveRoom)
                    }
                }
            })
    }

    /**
     * Same request and filter as getNewLiveCardDetail, but meta is read directly and the room goes
     * to onResponseOldLiveCardDetail.
     */
    override fun getOldLiveCardDetail(isAdvance: Int, liveStyle: Int, roomId: Long) {
        val liveCardDetail = model.getLiveCardDetail(isAdvance, liveStyle, roomId)
        liveCardDetail
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpResultSubscriber<HomePageLive?>() {
                override fun onSuccess(t: HomePageLive?) {
                    if (t != null) {
                        val liveMeta = t.meta
                        if (liveMeta.code == 200 && t.detail != null) {
                            val liveRoom = t.detail
                            mvpView?.onResponseOldLiveCardDetail(liveRoom)
                        }
                    }
                }
            })
    }

    override fun getPopupMenu() {
        val popupMenu = model.popupMenu
        popupMenu
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpResultSubscriber<List<IconsDetailsBean>?>() {

                // A list longer than eight is cut to its first eight with subList, which is a view
                // of the received list, not a copy. A null result sends an empty ArrayList, so
                // every success gives the view a list.
                override fun onSuccess(t: List<IconsDetailsBean>?) {
                    if (t != null) {
                        var popugMenuList = t
                        if (popugMenuList.size > 8) popugMenuList = popugMenuList.subList(0, 8)
                        mvpView?.onResponsePopupMenu(popugMenuList)
                    } else {
                        mvpView?.onResponsePopupMenu(ArrayList())
                    }
                }

            })
    }

    override fun getSearchViewSwitch() {
        val homeSearchViewSwitch = model.searchViewSwitch
        homeSearchViewSwitch
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpResultSubscriber<Boolean?>() {

                // Forwards the visibility flag; a null result sends nothing.
                override fun onSuccess(t: Boolean?) {
                    if (t != null) {
                        mvpView?.onResponseSearchViewSwitch(t)
                    }
                }

            })
    }

    override fun getThemeConfig() {
        LogUtil.d(TAG, "getThemeConfig: ")
        val themeConfig = model.themeConfig
        themeConfig
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpResultSubscriber<ThemeInfo?>() {

                // Any failure falls back to ThemeUtil.getCachedHomeTheme, and its consumer passes
                // the cached theme to the view.
                override fun onFailure(e: Throwable?) {
                    super.onFailure(e)
                    ThemeUtil.getCachedHomeTheme(Consumer {
                        mvpView?.onResponseThemeConfig(it)
                    })
                }

                override fun onSuccess(t: ThemeInfo?) {
                    LogUtil.d(TAG, "onSuccess: ${t?.toString()}")
                    if (t != null) {
                        mvpView?.onResponseThemeConfig(t)
                    } else {
                        // Sends a null theme through the failure path, so a missing theme also
                        // gets the cached fallback.
                        onFailure(null)
                    }
                }
            })
    }

    /**
     * Only delegates to the model; nothing is subscribed here and no view callback follows.
     */
    override fun insertAdvertisementDetailIntoDB(bannerDetails: BannerDetails) {
        model.insertAdvertisementDetailIntoDB(bannerDetails)
    }
}
