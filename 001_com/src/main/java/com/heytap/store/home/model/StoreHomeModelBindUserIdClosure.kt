/*
 * When login succeeds, the callback asks AdApiService for the user info on the io scheduler and
 * handles the reply on the main thread. Each of the three callbacks shown ends by calling
 * model.getHomeProductList with the subscriber passed to the constructor, so the caller gets
 * exactly one load request through it whichever path is taken.
 */
package com.heytap.store.home.model

import android.text.TextUtils

import com.heytap.http.HttpResultSubscriber
import com.heytap.http.RetrofitManager
import com.heytap.store.entity.TypeWithValue
import com.heytap.store.http.api.AdApiService
import com.heytap.store.protobuf.UserInfo
import com.heytap.store.usercenter.login.ILoginCallback
import com.heytap.store.util.LogUtil
import com.heytap.store.util.statistics.StatisticsUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Login callback that binds the statistics user id and then loads the home product list,
 * whether or not the login or the binding succeeded.
 */
class StoreHomeModelBindUserIdClosure internal constructor(val model: StoreHomeModel, val observable: HttpResultSubscriber<MutableList<TypeWithValue<Any>>>) : ILoginCallback<String> {

    override fun onLoginFailed() {
        model.getHomeProductList(observable)
    }

    override fun onLoginSuccessed(userInfo: String?) {
        // The service is fetched from RetrofitManager for each successful login rather than kept
        // in a field.
        val adApiService = RetrofitManager.getInstance().getApiService(AdApiService::class.java)
        adApiService.openAvatar
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpResultSubscriber<UserInfo>() {
                    override fun onSuccess(userInfo: UserInfo) {
                        // TextUtils.isEmpty is true for both null and "", so an empty oid skips
                        // the statistics binding but still reaches the list load below.
                        if (!TextUtils.isEmpty(userInfo.oid)) {
                            LogUtil.d("SDKConfig", "绑定神策ID: " + userInfo.oid)
                            StatisticsUtil.login(userInfo.oid)
                        }
                        model.getHomeProductList(observable)
                    }

                    override fun onFailure(e: Throwable?) {
                        // The base failure handling runs first; the home list is still loaded
                        // afterwards.
                        super.onFailure(e)
                        model.getHomeProductList(observable)
                    }
                })
    }
}
