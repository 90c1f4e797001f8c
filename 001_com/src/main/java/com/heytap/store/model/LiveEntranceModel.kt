/*
 * Wraps the live-broadcast subscription calls. subscribe checks the stream code, then login, then
 * notification permission, in that order. Only when all three pass does it send the request, and
 * it reports one integer result through ILiveSubscribe. getGoodsSubscribe sends a goods
 * subscription request and passes the response straight to the caller's subscriber. Both requests
 * run on an IO thread and deliver on the main thread, and the class keeps no state between calls.
 */
package com.heytap.store.model

import com.heytap.http.HttpResultSubscriber
import com.heytap.http.RetrofitManager
import com.heytap.store.api.LiveBroadcastService
import com.heytap.store.config.ContextGetter
import com.heytap.store.protobuf.Operation
import com.heytap.store.usercenter.UserCenterProxy
import com.heytap.store.usercenter.login.ILoginCallback
import com.heytap.store.util.FirestInNotifyUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 响应入口以及响应的接口
 */
class LiveEntranceModel {

    fun subscribe(streamCode: String?, callback: ILiveSubscribe?) {
        // A null, empty or whitespace-only code returns RESULT_INVALID_PARAMS before any login
        // check. Past this check the compiler treats streamCode as non-null, so it can be passed
        // to requestSubscribe.
        if (streamCode.isNullOrBlank()) {
            callback?.accept(RESULT_INVALID_PARAMS)
            return
        }
        UserCenterProxy.getInstance().isLogin(true, object : ILoginCallback<String> {
            override fun onLoginFailed() {
                callback?.accept(RESULT_LOGIN_FAIL)
            }

            override fun onLoginSuccessed(userInfo: String?) {
                // If notifications are off, the result is RESULT_NEED_NOTIFICATION and no request
                // is sent.
                if (!FirestInNotifyUtil.isNotificationEnabled(ContextGetter.getApplication())) {
                    callback?.accept(RESULT_NEED_NOTIFICATION)
                    return
                }
                requestSubscribe(streamCode, callback)
            }
        })
    }

    private fun requestSubscribe(streamCode: String, callback: ILiveSubscribe?) {
        RetrofitManager.getInstance().getApiService(LiveBroadcastService::class.java).subscribeBroadcastList(streamCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpResultSubscriber<Operation>() {
                    override fun onSuccess(t: Operation?) {
                        // Only a response whose meta code equals 200 counts as success; a null
                        // response, meta or code gives RESULT_REQUEST_ERROR.
                        if (t?.meta?.code != null && t?.meta?.code!!.equals(200)) {
                            callback?.accept(RESULT_SUCCESS)
                        } else {
                            callback?.accept(RESULT_REQUEST_ERROR)
                        }
                    }
                })
    }

    /**
     * Calls the same service as subscribe but skips the login and notification checks; handling
     * the Operation result is left to the caller.
     */
    fun getGoodsSubscribe(skuid: String, type: String, subscriber: HttpResultSubscriber<Operation>) {
        RetrofitManager.getInstance().getApiService(LiveBroadcastService::class.java).getGoodsSubscribe(skuid, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber)
    }

    /**
     * The callback receives one of the RESULT_ codes below.
     */
    interface ILiveSubscribe {
        fun accept(@SubscribeResult code: Int)
    }

    companion object {
        const val TAG = "LiveEntranceModel"
        const val LIVE_STATUS_APPOINT = "0"
        const val LIVE_STATUS_PLAYING = "1"
        const val LIVE_STATUS_ENDED = "2"

        const val RESULT_LOGIN = 0
        const val RESULT_NEED_NOTIFICATION = 1
        const val RESULT_REQUEST_ERROR = 2
        const val RESULT_CHECK_ERROR = 3
        const val RESULT_LOGIN_FAIL = 4
        const val RESULT_INVALID_PARAMS = 5
        const val RESULT_SUCCESS = 10

        /**
         * The annotation is kept only in source and marks the code parameter of accept.
         */
        @Retention(AnnotationRetention.SOURCE)
        annotation class SubscribeResult
    }
}
