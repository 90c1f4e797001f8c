/*
 * Fetches event product lists and live-card details through ActionEventModel and hands the results
 * to the attached view. A product list comes either from the network or from the local database. A
 * database read can carry an earlier network error, which is then reported if the cache fails or
 * is empty. Both live-card methods make the same model request and differ only in which view
 * callback gets the detail. View calls use a null-safe mvpView, so a result that arrives with no
 * view attached is dropped.
 */
package com.heytap.store.action.presenter

import com.heytap.http.HttpResultSubscriber
import com.heytap.store.action.contract.IActionEventContract
import com.heytap.store.action.model.ActionEventModel
import com.heytap.store.entity.TypeWithValue
import com.heytap.store.mvp.presenter.BaseMvpPresenter
import com.heytap.store.protobuf.HomePageLive

import io.reactivex.android.schedulers.AndroidSchedulers

class ActionEventPresenter : BaseMvpPresenter<IActionEventContract.View>(),
    IActionEventContract.Presenter {
    val model = ActionEventModel()

    /**
     * The subscriber is handed to the model instead of subscribing here, so this method applies no
     * main-thread switch of its own.
     */
    override fun getEventProductList(omsId: String) {
        model.getEventProductList(omsId, object : HttpResultSubscriber<List<TypeWithValue<Any>>?>() {
            override fun onFailure(e: Throwable?) {
                super.onFailure(e)
                mvpView?.onResponseError(e)
            }

            override fun onSuccess(t: List<TypeWithValue<Any>>?) {
                mvpView?.onResponseEventProductList(t)
            }
        })
    }

    /**
     * err is the failure from an earlier network attempt, or null. If the database read also
     * fails, err is reported in place of the database error.
     */
    override fun getEventProductListFromDB(omsId: String, err: Throwable?) {
        model.getEventProductListFromDB(omsId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpResultSubscriber<List<TypeWithValue<Any>>?>() {
                override fun onFailure(e: Throwable?) {
                    super.onFailure(e)
                    if (err != null)
                        mvpView?.onResponseError(err)
                    else mvpView?.onResponseError(e)
                }

                override fun onSuccess(t: List<TypeWithValue<Any>>?) {
                    // Empty cache with a pending network error: report that error instead
                    if (t.isNullOrEmpty() && err != null) {
                        mvpView?.onResponseError(err)
                    } else
                        mvpView?.onResponseEventProductList(t)
                }
            })
    }

    /**
     * Only a response whose meta code is 200 and whose detail is non-null reaches the view. A null
     * response or any other code is ignored.
     */
    override fun getNewLiveCardDetail(isAdvance: Int, liveStyle: Int, roomId: Long) {
        model.getLiveCardDetail(isAdvance, liveStyle, roomId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpResultSubscriber<HomePageLive>() {
                override fun onSuccess(t: HomePageLive?) {
                    if (t != null) {
                        if (t.meta?.code == 200) {
                            if (t.detail != null)
                                mvpView?.onResponseNewLiveCardDetail(t.detail)
                        }
                    }
                }
            })
    }

    /**
     * Uses the same request and the same 200 and non-null-detail filter as getNewLiveCardDetail,
     * but delivers to the old-card callback.
     */
    override fun getOldLiveCardDetail(isAdvance: Int, liveStyle: Int, roomId: Long) {
        model.getLiveCardDetail(isAdvance, liveStyle, roomId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpResultSubscriber<HomePageLive>() {
                override fun onSuccess(t: HomePageLive?) {
                    if (t != null) {
                        if (t.meta.code == 200) {
                            if (t.detail != null)
                                mvpView?.onResponseOldLiveCardDetail(t.detail)
                        }
                    }
                }
            })
    }
}
