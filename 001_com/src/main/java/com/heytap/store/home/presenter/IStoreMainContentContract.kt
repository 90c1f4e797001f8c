/*
 * Defines the home page's MVP contract. Each Presenter method starts one load and returns nothing,
 * so a result reaches the view only through the matching View callback, or through
 * onResponseError. The one exception is insertAdvertisementDetailIntoDB, which only stores a
 * banner and has no callback.
 */
package com.heytap.store.home.presenter

import com.heytap.store.db.entity.bean.IconsDetailsBean
import com.heytap.store.entity.TypeWithValue
import com.heytap.store.mvp.presenter.BaseMvpPresenter
import com.heytap.store.mvp.view.BaseMvpView
import com.heytap.store.protobuf.BannerDetails
import com.heytap.store.protobuf.LiveRoomFormVT
import com.heytap.store.util.ThemeInfo

interface IStoreMainContentContract {

    interface View : BaseMvpView<BaseMvpPresenter<*>> {
        /**
         * isGif and obj come from the presenter. In the shown presenter, isGif is always true and
         * obj is the url of the first banner detail, which is also passed as bannerDetails.
         */
        fun onResponseAdPic(isGif: Boolean, obj: Any, bannerDetails: BannerDetails?)
        /**
         * Keys are Int identifiers. The shown presenter uses resource ids for the click url, link
         * and url, and maps each one to a String.
         */
        fun onResponseCartViewSwitch(map: Map<Int, Any>)
        fun onResponseHomeProductsList(tvs: List<TypeWithValue<Any>>?)
        fun onResponseOldLiveCardDetail(liveRoomFormVT: LiveRoomFormVT)
        fun onResponseCartMessageCount(count: Long)
        fun onResponseHotWords(howWords: List<IconsDetailsBean>)
        fun onResponseNewLiveCardDetail(liveRoomFormVT: LiveRoomFormVT)
        fun onResponsePopupMenu(detailsBeans: List<IconsDetailsBean>)
        fun onResponseSearchViewSwitch(isVisible: Boolean)
        fun onResponseThemeConfig(themeInfo: ThemeInfo)
        fun onResponseError(e: Throwable?)
    }

    interface Presenter {
        fun getAdvertisement()
        fun getCartConfigDetail()
        fun getCartMessageCount()
        fun getHomeProductList()
        /**
         * err is a failure the caller already holds. It is reported instead of the database's own
         * failure, and also when the database returns no products.
         */
        fun getHomeProductListFromDB(err: Throwable?)
        fun getHotWords()
        fun getNewLiveCardDetail(isAdvance: Int, liveStyle: Int, roomId: Long)
        fun getOldLiveCardDetail(isAdvance: Int, liveStyle: Int, roomId: Long)
        fun getPopupMenu()
        fun getSearchViewSwitch()
        fun getThemeConfig()

        fun insertAdvertisementDetailIntoDB(bannerDetails: BannerDetails)
    }

}
