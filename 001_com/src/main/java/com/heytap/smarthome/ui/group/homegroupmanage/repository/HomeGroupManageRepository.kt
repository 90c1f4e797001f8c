/*
 * Fetches home-group data over HTTP and turns each reply into a sealed result that the caller
 * receives through a Kotlin lambda. Three lazily created RequestHttpRx instances split the
 * traffic: one for removed-home notices, one for answering a pending message, and one that runs
 * the home list and the pending-message list as two tasks of one combined request. Each request
 * builds a callback object and keeps it in a field, where a later call of the same kind replaces
 * it. The callbacks map replies or errors to IHomeSimpleResponse or IUnHandleMessage.
 */
package com.heytap.smarthome.ui.group.homegroupmanage.repository

import com.heytap.smarthome.net.abstraction.FailedException
import com.heytap.smarthome.net.basic.abstraction.combo.OnTaskCallback
import com.heytap.smarthome.net.basic.abstraction.single.RequestHttpSingleInterface
import com.heytap.smarthome.net.basic.bo.MixResponse
import com.heytap.smarthome.network.application.RequestHttpRx
import com.heytap.smarthome.network.application.bo.request.group.UnHandleMessageRequest
import com.heytap.smarthome.network.application.bo.response.group.HomeRemovedResponse
import com.heytap.smarthome.network.application.bo.response.group.HomeSimpleResponse
import com.heytap.smarthome.network.application.bo.response.group.UnHandleMessageListResponse
import com.heytap.smarthome.network.application.bo.response.other.EmptyResultResponse
import com.heytap.smarthome.network.application.defaultImpl.OnRequestResultMainDefaultCallback
import com.heytap.smarthome.network.application.util.UrlToNetBeanHelper

class HomeGroupManageRepository : IHomeGroupManageRepository {
    companion object {
        private const val TAG = "HomeGroupManageRepository"
        /**
         * Value handed to the getHomeRemoveMessages callback; it is the only value that method
         * ever passes.
         */
        private const val HOME_REMOVE_MESSAGE = 1
    }

    /**
     * Each lazy instance is built on first use, so a method that is never called never creates its
     * client.
     */
    private val unHandleHttpRx: RequestHttpSingleInterface by lazy {
        RequestHttpRx(null)
    }

    private val homeRemoveMessageRx: RequestHttpSingleInterface by lazy {
        RequestHttpRx(null)
    }

    private val mGetHomeMixedPresenter: RequestHttpRx by lazy {
        RequestHttpRx(null)
    }

    // RequestHttpRx holds its callbacks weakly: keep them here
    private var mHomeRemoveMessageCallback: OnRequestResultMainDefaultCallback<HomeRemovedResponse>? = null
    private var mHandleMessageCallback: OnRequestResultMainDefaultCallback<EmptyResultResponse>? = null

    /**
     * Invokes callback with HOME_REMOVE_MESSAGE only when the reply has a non-empty data list. A
     * null reply, an empty list or a failed request produces no call at all, since no error hook
     * is overridden.
     */
    override fun getHomeRemoveMessages(callback: (Int) -> Unit) {
        homeRemoveMessageRx.requestData(UrlToNetBeanHelper.Group.getNetBeanFamilyMessageRemovedList(), object : OnRequestResultMainDefaultCallback<HomeRemovedResponse>(){
            override fun onMainData(t: HomeRemovedResponse?) {
                super.onMainData(t)
                if (t?.data != null && t.data!!.size > 0) {
                    callback.invoke(HOME_REMOVE_MESSAGE)
                }
            }
        }.also { mHomeRemoveMessageCallback = it })
    }

    /**
     * Asks the platform to handle the pending message.
     */
    override fun handleMessage(
        request: UnHandleMessageRequest,
        isPositive: Boolean,
        invoke: (IUnHandleMessage) -> Unit
    ) {
        // The isPositive flag and the request go into the net bean. Success maps to
        // IUnHandleMessage.Append and failure to Failed carrying the exception.
        unHandleHttpRx.requestData(UrlToNetBeanHelper.Group.postNetBeanNotifyHandleMessage(isPositive, request),
            object : OnRequestResultMainDefaultCallback<EmptyResultResponse>() {
                override fun onMainData(t: EmptyResultResponse?) {
                    super.onMainData(t)
                    invoke.invoke(IUnHandleMessage.Append)
                }

                override fun onMainError(exception: FailedException) {
                    super.onMainError(exception)
                    invoke.invoke(IUnHandleMessage.Failed(exception))
                }
            }.also { mHandleMessageCallback = it }
        )
    }

    /**
     * Loads the home list and the pending messages in one combined request.
     */
    override fun loadHomeAndUnHandleMessage(
        callFirst: (IHomeSimpleResponse) -> Unit,
        callLast: (IUnHandleMessage) -> Unit
    ) {
        // First task: wraps the task's OnTaskCallback in a GetHomeListCallback, keeps it in
        // mHomeListCallback, then requests the home list on the same combined client.
        mGetHomeMixedPresenter.addMixedTask { obj, callback ->
            mHomeListCallback = GetHomeListCallback(callback, callFirst)
            mGetHomeMixedPresenter.requestData(
                UrlToNetBeanHelper.Group.getNetBeanHomeList(),
                mHomeListCallback
            )
        }

        // Second task does the same for pending messages, passing "0" and Int.MAX_VALUE as strings
        // to the pending-list bean.
        mGetHomeMixedPresenter.addMixedTask { obj, callback ->
            mUnHandleMessageCallback = GetUnHandleMessageCallback(callback, callLast)
            mGetHomeMixedPresenter.requestData(
                UrlToNetBeanHelper.Group.getNetBeanFamilyMessagePending(
                    "0",
                    Int.MAX_VALUE.toString()
                ), mUnHandleMessageCallback
            )
        }

        // The combined callback overrides nothing, so the caller learns results only through
        // callFirst and callLast inside the two task callbacks.
        mGetHomeMixedPresenter.startComboRequestData<Any>(object : OnRequestResultMainDefaultCallback<MixResponse>(){

        })
    }


    /**
     * Latest home-list task callback; overwritten each time the first task runs.
     */
    private var mHomeListCallback: GetHomeListCallback? = null

    inner class GetHomeListCallback(onTaskCallback: OnTaskCallback,private val callFirst: (IHomeSimpleResponse) -> Unit) :
        OnRequestResultMainDefaultCallback<HomeSimpleResponse>(onTaskCallback) {

        override fun onMainError(exception: FailedException) {
            super.onMainError(exception)
            callFirst.invoke(IHomeSimpleResponse.Failed(exception))
        }

        /**
         * A null reply yields NoData and nothing else; a reply with homes yields a Result wrapping
         * it.
         */
        override fun onMainData(t: HomeSimpleResponse?) {
            super.onMainData(t)
            if (t == null || t.getHomeList().isEmpty()) {
                callFirst.invoke(IHomeSimpleResponse.NoData)
            }
            t?.run {
                callFirst.invoke(IHomeSimpleResponse.Result(this))
            }
        }
    }


    /**
     * Latest pending-message task callback; overwritten each time the second task runs.
     */
    private var mUnHandleMessageCallback: GetUnHandleMessageCallback? = null

    inner class GetUnHandleMessageCallback(onTaskCallback: OnTaskCallback,private val callLast: (IUnHandleMessage) -> Unit) :
        OnRequestResultMainDefaultCallback<UnHandleMessageListResponse>(onTaskCallback) {
        /**
         * The exception is nullable here; a null exception still reaches super but produces no
         * callLast call.
         */
        override fun onMainError(exception: FailedException?) {
            super.onMainError(exception)
            exception?.run {
                callLast.invoke(IUnHandleMessage.Failed(this))
            }
        }

        override fun onMainData(t: UnHandleMessageListResponse?) {
            super.onMainData(t)
            t?.run {
                // A missing ts becomes 0, so a null ts gives Result(0, response); a null reply
                // skips callLast entirely.
                val lastUpdateTs = ts?.toLong() ?: 0
                callLast.invoke(IUnHandleMessage.Result(lastUpdateTs, this))
            }
        }
    }
}
