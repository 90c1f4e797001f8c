/*
 * Pairs an event page's view and presenter. The presenter requests the product list for an omsId,
 * optionally from the database, and old- or new-style live card details for a room. Each result
 * comes back through the matching view callback or through onResponseError.
 */
package com.heytap.store.action.contract

import com.heytap.store.entity.TypeWithValue
import com.heytap.store.mvp.presenter.BaseMvpPresenter
import com.heytap.store.mvp.view.BaseMvpView
import com.heytap.store.protobuf.LiveRoomFormVT

interface IActionEventContract {
    interface View : BaseMvpView<BaseMvpPresenter<*>> {
        fun onResponseEventProductList(tvs: List<TypeWithValue<Any>>?)
        fun onResponseOldLiveCardDetail(liveRoomFormVT: LiveRoomFormVT)
        fun onResponseNewLiveCardDetail(liveRoomFormVT: LiveRoomFormVT)
        fun onResponseError(e: Throwable?)
    }

    interface Presenter {
        fun getEventProductList(omsId: String)
        fun getOldLiveCardDetail(isAdvance: Int, liveStyle: Int, roomId: Long)
        fun getNewLiveCardDetail(isAdvance: Int, liveStyle: Int, roomId: Long)
        fun getEventProductListFromDB(omsId: String, e: Throwable? = null)
    }
}
