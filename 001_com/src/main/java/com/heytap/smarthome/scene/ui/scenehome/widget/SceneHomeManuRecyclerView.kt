/*
 * Runs smart-home scenes on demand from a card list and tracks each run until its outcome is
 * known. A tap on a card's invoke control passes the network and device checks, then invokeScene
 * sends the request through an InvokeScenePresenter and marks the scene as executing. When the
 * invoke reply carries an execution number, mInvokeSceneDataView starts a
 * FetchSceneExcutePresenter, and mFetchResultDataView reads that run's result, shows toasts,
 * records statistics, clears the executing mark and refreshes the card. The presenter maps and
 * mExecutingSceneMap are shared by all of these steps, and entries are removed as each reply
 * arrives.
 */
package com.heytap.smarthome.scene.ui.scenehome.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import com.google.gson.Gson
import com.heytap.smarthome.base.BaseLoadDataView
import com.heytap.smarthome.basic.util.AppUtil
import com.heytap.smarthome.basic.util.LogUtil
import com.heytap.smarthome.basic.util.NetworkUtil
import com.heytap.smarthome.basic.util.StringUtil
import com.heytap.smarthome.basic.util.ToastUtil
import com.heytap.smarthome.domain.pref.PrefUtil
import com.heytap.smarthome.net.abstraction.FailedException
import com.heytap.smarthome.network.application.bo.entity.scene.SceneDetailBo
import com.heytap.smarthome.network.application.bo.request.scene.SceneInvokeRequest
import com.heytap.smarthome.network.application.bo.response.other.EmptyResultResponse
import com.heytap.smarthome.network.application.bo.response.scene.SceneResultBoResponse
import com.heytap.smarthome.network.application.bo.response.scene.StringResponse
import com.heytap.smarthome.newstatistics.category.StatisticsSceneUtil
import com.heytap.smarthome.opensdk.account.AccountManager
import com.heytap.smarthome.scene.data.DataConstants
import com.heytap.smarthome.scene.presenters.FetchSceneExcutePresenter
import com.heytap.smarthome.scene.presenters.InvokeScenePresenter
import com.heytap.smarthome.scene.ui.scenehome.sceneinterface.SceneDetailsItemClickCallback
import com.heytap.smarthome.scene.ui.scenehome.sceneinterface.SceneDetailsItemListener
import com.heytap.smarthome.scenerouter.R
import com.heytap.smarthome.util.HttpRequestUtil

class SceneHomeManuRecyclerView : SceneHomeBaseRecyclerView {

    private val TAG: String = "SceneHomeManuRecyclerView"

    /**
     * Holds the scenes currently shown as executing, mapped to the status byte they had when
     * invoked; isSceneExecuting answers from its keys alone.
     */
    private var mExecutingSceneMap: HashMap<String, Byte> = HashMap()

    /**
     * One invoke presenter per scene id, so a repeat tap on the same scene reuses the presenter
     * still waiting for its reply.
     */
    private val mInvokePresenterMap: HashMap<String, InvokeScenePresenter> = HashMap()

    // 类型执行情况查询  完整数据的获取。
    private val mFetchPresenterMap: HashMap<String, FetchSceneExcutePresenter> = HashMap()

    /**
     * Card click handling: opening a card and starting a scene; switching is not handled in this
     * mode.
     */
    private val mSceneDetailsItemClickCallback = object : SceneDetailsItemClickCallback {
        override fun onClickScene(view: View, sceneDetailBo: SceneDetailBo) {
            // A user who is not home master can open only scenes they own; a card with a null
            // scene still opens.
            if (!mIsHomeMaster) { //非管理员
                val scene = sceneDetailBo.scene
                if (scene != null && !scene.isOwner) {
                    return
                }
            }
            val sceneCallback = mSceneCallback
            sceneCallback?.onClickCard(sceneDetailBo, mQueryDevicesSet, 4)
        }

        override fun onClickSceneSwitch(sceneDetailBo: SceneDetailBo, newStatus: Byte): Boolean {
            // Always declines the switch click, so switching a scene from this list does nothing.
            return false
        }

        // Runs the checks in order: a statistics click, then network, then checkSceneActionCanRun;
        // the first check that fails shows a toast and returns false without invoking.
        override fun onClickSceneInvoke(sceneDetailBo: SceneDetailBo): Boolean {
            StatisticsSceneUtil.recordClick("023")
            if (!NetworkUtil.isNetworkAvailable(AppUtil.getAppContext())) {
                ToastUtil.getInstance().showToast(R.string.page_view_no_network)
                return false
            }
            val canRun = checkSceneActionCanRun(sceneDetailBo)
            if (!canRun) {
                ToastUtil.getInstance().showToast(R.string.unable_execute_scene_device_exception)
                return false
            }
            invokeScene(sceneDetailBo)
            return true
        }
    }

    private val mSceneDetailsItemListener = object : SceneDetailsItemListener {
        override fun isSceneExecuting(sceneId: String?): Boolean {
            // A null id is never reported as executing.
            sceneId ?: return false
            return mExecutingSceneMap.containsKey(sceneId)
        }

        override fun getDeviceStatus(deviceId: String): Int {
            // Reports 2 for any device id in mQueryDevicesSet and 0 for every other device.
            return if (mQueryDevicesSet.contains(deviceId)) {
                2
            } else 0
        }
    }
    private val mInvokeSceneDataView: BaseLoadDataView<StringResponse> = object : BaseLoadDataView<StringResponse>() {
        override fun showRetry(integer: Int?) {
            showRetryCode(integer!!.toInt())
        }

        fun showRetryCode(arg1: Int) {
            val sceneCallback = mSceneCallback
            sceneCallback?.showRetry(this@SceneHomeManuRecyclerView, arg1)
        }

        override fun renderView(data: StringResponse?, key1: String, key2: String?) {
            LogUtil.d(TAG, "mInvokeSceneDataView,renderView,data=" + data)
            // The presenter entry is dropped before the visibility check, so it is cleared even
            // when the view is hidden; a hidden view starts no result fetch.
            mInvokePresenterMap.remove(key1)
            if (!isShown) {
                return
            }
            // The body of a successful invoke reply is the execution number used to fetch the
            // run's result. An empty body is raised as a FailedException with code -10.
            if (data != null && StringUtil.isNotNullOrEmpty(data.body)) {
                val executeNo = data.body

                // 如果presenter没有缓存，新建
                var presenter = mFetchPresenterMap[executeNo]
                if (presenter == null) {
                    presenter = FetchSceneExcutePresenter(executeNo, key1, getLifecycleOwner())
                    presenter.init(mFetchResultDataView)
                    mFetchPresenterMap[executeNo] = presenter
                }
                presenter.requestData(executeNo) //查询执行情况
            } else {
                throw FailedException(-10, "")
            }
        }

        // Invoke failure: code 3158 asks the account manager to log in again, codes 9997, 9998 and
        // 999801 show the device-exception toast, and any other code shows the message that
        // HttpRequestUtil builds from the code and reason.
        override fun renderView(data: StringResponse?, code: Int, failedReason: Any) {
            var sceneDetailBo: SceneDetailBo? = null
            when (code) {
                3158 -> AccountManager.getInstance().reLogin(SceneHomeManuRecyclerViewMInvokeSceneDataViewRenderViewClosure1x1())
                9997, 9998, 999801 -> ToastUtil.getInstance().showToast(R.string.unable_execute_scene_device_exception)
                else -> {
                    val toastErrorFromResponseCode = HttpRequestUtil.getToastErrorFromResponseCode(code, failedReason, null)
                    ToastUtil.getInstance().showToast(toastErrorFromResponseCode)
                }
            }
            // The reply body is used here as the scene id, both to look up the card for statistics
            // and to clear its executing mark so the card stops showing progress.
            if (data != null) {
                sceneDetailBo = mAdapter?.getSceneDetailsBo(data.body)
                StatisticsSceneUtil.recordExecuteSceneFail(sceneDetailBo, code.toString())
                mExecutingSceneMap.remove(data.body)
                mAdapter?.refreshItem(data.body)
            } else {
                StatisticsSceneUtil.recordExecuteSceneFail(null, code.toString())
            }
        }
    }

    private val mFetchResultDataView: BaseLoadDataView<SceneResultBoResponse> = object : BaseLoadDataView<SceneResultBoResponse>() {
        override fun showRetry(integer: Int?) {
            showRetryCode(integer!!.toInt())
        }

        fun showRetryCode(arg1: Int) {
            val sceneCallback = mSceneCallback
            sceneCallback?.showRetry(this@SceneHomeManuRecyclerView, arg1)
        }

        // Handles the fetched result of one run; key is also used as the scene id for the
        // statistics lookup, the executing mark and the card refresh.
        override fun renderView(data: SceneResultBoResponse?, s: String, key: String) {
            LogUtil.d(TAG, "mFetchResultDataView,renderView,data=$data")
            mFetchPresenterMap.remove(key)
            if (!isShown) {
                return
            }
            // A reply with code 0 is checked further; a null reply or any other code is recorded
            // as failure "-2".
            if (data != null && data.code == 0) {
                val resultBo = data.body
                try {
                    val jsonStr = resultBo.result
                    // An empty result or the literal text null records neither success nor
                    // failure, but the executing mark is still cleared below.
                    if (TextUtils.isEmpty(jsonStr) || jsonStr == "null") { // result数据是空值,
                    } else {
                        // The result field holds a nested JSON reply whose own code decides
                        // success. A parse error lands in the catch and is recorded as failure
                        // "-1".
                        val response = Gson().fromJson(resultBo.result, EmptyResultResponse::class.java)
                        if (response.code == 0) { //成功
                            StatisticsSceneUtil.recordExecuteSceneSuccess(mAdapter?.getSceneDetailsBo(key))
                        } else {
                            ToastUtil.getInstance().showToast(R.string.scene_scene_excute_scene_failed)
                            StatisticsSceneUtil.recordExecuteSceneFail(mAdapter?.getSceneDetailsBo(key), response.code.toString())
                        }
                    }
                } catch (e: Exception) {
                    LogUtil.e(TAG, "mFetchResultDataView,e = $e")
                    ToastUtil.getInstance().showToast(R.string.scene_scene_excute_scene_failed)
                    StatisticsSceneUtil.recordExecuteSceneFail(mAdapter?.getSceneDetailsBo(key), "-1")
                }
            } else {
                ToastUtil.getInstance().showToast(R.string.scene_scene_excute_scene_failed)
                StatisticsSceneUtil.recordExecuteSceneFail(
                    mAdapter?.getSceneDetailsBo(key), "-2")
            }
            mExecutingSceneMap.remove(key)
            // 刷新正在执行状态
            mAdapter?.refreshItem(key)
        }

        // Fetch failure uses the same code mapping as the invoke failure but passes the
        // scene-failed text as HttpRequestUtil's default message. This path does not touch
        // mExecutingSceneMap or refresh the card.
        override fun renderView(data: SceneResultBoResponse?, code: Int, failedReason: Any?) {
            when (code) {
                    3158 -> AccountManager.getInstance().reLogin(SceneHomeManuRecyclerViewMFetchResultDataViewRenderViewClosure1x1())
                    9997, 9998, 999801 -> ToastUtil.getInstance().showToast(R.string.unable_execute_scene_device_exception)
                    else -> {
                        val toastErrorFromResponseCode = HttpRequestUtil.getToastErrorFromResponseCode(code, failedReason, AppUtil.getAppContext().getString(R.string.scene_scene_excute_scene_failed))
                        ToastUtil.getInstance().showToast(toastErrorFromResponseCode)
                    }
                }
            }
    }

    constructor(context: Context) : super(context) {
    }

    /**
     * Runs after the property initializers above, so the click callback and listener objects
     * already exist when they are registered.
     */
    init {
        initListener()
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
    }

    /**
     *  从一个打开的子场景中获取，其所有的子场景的id和当前的状态，组合成一个Map
     * @param sceneDetailBo
     * @return
     */
    private fun getSubSwitchStatusScenes(sceneDetailBo: SceneDetailBo): Map<String, Byte> {
        // Example: a switch-scene action with subSceneId "a" and status 1 gives {"a": 1}. Actions
        // of any other type are skipped, and when two actions share a sub-scene id, the later one
        // wins.
        val map: MutableMap<String, Byte> = HashMap()
        val sceneActions = sceneDetailBo.sceneActions
        if (sceneActions != null && sceneActions.isNotEmpty()) {
            for (action in sceneActions) {
                if (DataConstants.SCENE_ACTION_TYPE_SWITCH_SCENE?.toInt() == action.operationType?.toInt()) {
                    map[action.subSceneId] = action.subSceneStatus
                }
            }
        }
        return map
    }

    private fun initListener() {
        // Puts the adapter in invoke mode with this view as the host, then wires the card
        // callbacks.
        mClassification = "1"
        mAdapter?.updateMode(SceneDetailsViewAdapter.ITEM_MODE_INVOKE, this)
        setSceneDetailsItemClickCallback(mSceneDetailsItemClickCallback)
        setSceneDetailsItemListener(mSceneDetailsItemListener)
    }

    /**
     * 执行场景，并以场景id为key记录其正在执行
     */
    fun invokeScene(sceneDetailBo: SceneDetailBo) {
        val executeRequest = SceneInvokeRequest()
        executeRequest.sceneId = sceneDetailBo.scene.id
        executeRequest.homeId = PrefUtil.getHomeCurrentId()

        val sceneId = sceneDetailBo.scene.id
        val subSwitchStatusScenes = getSubSwitchStatusScenes(sceneDetailBo)
        // An empty map is sent as an empty string, not as "{}"; a non-empty map is sent as a JSON
        // object such as {"a":1}.
        val subSwitchStatusScenesJson: String = if (subSwitchStatusScenes.isNotEmpty()) {
            Gson().toJson(subSwitchStatusScenes)
        } else {
            ""
        }
        var invokeScenePresenter = mInvokePresenterMap[sceneId]
        if (invokeScenePresenter == null) {
            invokeScenePresenter = InvokeScenePresenter(getLifecycleOwner())
            mInvokePresenterMap[sceneId] = invokeScenePresenter
        }
        // init is called on every invoke, including for a reused presenter, so replies always go
        // to mInvokeSceneDataView.
        invokeScenePresenter.init(mInvokeSceneDataView)
        invokeScenePresenter.requestData(executeRequest, sceneId, subSwitchStatusScenesJson)
        // The executing mark is set after the request is issued and is cleared by either result
        // view.
        mExecutingSceneMap[sceneDetailBo.scene.id] = sceneDetailBo.scene.status
    }

    fun reSetTabStatus() {
        // Drops every executing mark, so isSceneExecuting reports false for all scenes until the
        // next invoke.
        mExecutingSceneMap.clear()
    }

    override fun updateMode(mode: Int?) {
        // A null mode falls back to invoke mode, the mode this list is set up with in
        // initListener.
        mode?.let {
            super.updateMode(it)
        } ?: run {
            super.updateMode(SceneDetailsViewAdapter.ITEM_MODE_INVOKE)
        }
    }
}
