/*
 * Shows automatic scenes as cards with an on/off switch and sends each switch change to the
 * server. A switch tap goes through mSceneDetailsItemClickCallback to switchScene, which saves the
 * scene's current status in mExecutingSceneMap, builds a SceneRequest and sends it through a
 * presenter cached per scene id. Results come back to mUpdateSceneDataView: on success it records
 * statistics, otherwise it puts the card back to the saved status, and then it drops that scene's
 * saved status and presenter. The error path shows a toast chosen by response code and may start a
 * re-login.
 */
package com.heytap.smarthome.scene.ui.scenehome.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.heytap.smarthome.base.BaseLoadDataView
import com.heytap.smarthome.basic.util.AppUtil
import com.heytap.smarthome.basic.util.LogUtil
import com.heytap.smarthome.basic.util.NetworkUtil
import com.heytap.smarthome.basic.util.ToastUtil
import com.heytap.smarthome.event.EventNotify
import com.heytap.smarthome.network.application.bo.entity.scene.SceneDetailBo
import com.heytap.smarthome.network.application.bo.request.scene.SceneRequest
import com.heytap.smarthome.network.application.bo.response.scene.SceneDetailBoResponse
import com.heytap.smarthome.newstatistics.category.StatisticsSceneUtil
import com.heytap.smarthome.opensdk.account.AccountManager
import com.heytap.smarthome.opensdk.account.IReLoginListener
import com.heytap.smarthome.scene.presenters.UpdateScenesDetailsPresenter
import com.heytap.smarthome.scene.ui.scenehome.sceneinterface.SceneDetailsItemClickCallback
import com.heytap.smarthome.scene.ui.scenehome.sceneinterface.SceneDetailsItemListener
import com.heytap.smarthome.scenerouter.R
import com.heytap.smarthome.util.HttpRequestUtil

/**
 * 自动场景
 */
class SceneHomeAutoRecyclerView : SceneHomeBaseRecyclerView {

    private val TAG = "SceneHomeManuRecyclerView"

    // 正在执行场景队列，item 点击后，存放的是原本场景的状态
    private var mExecutingSceneMap = HashMap<String, Byte>()

    // 每个场景的 present
    private val mUpdateScenesDetailsPresenterMap =
        HashMap<String, UpdateScenesDetailsPresenter>()
    private val mSceneDetailsItemClickCallback = object : SceneDetailsItemClickCallback {
        override fun onClickScene(view: View, sceneDetailBo: SceneDetailBo) {
            // Only an explicit false owner flag blocks the click; a null scene or a null isOwner
            // lets the card open.
            if (!mIsHomeMaster && sceneDetailBo.scene?.isOwner == false) {
                // 非主控，共享过来的场景
                return
            }
            mSceneCallback?.onClickCard(
                sceneDetailBo,
                mQueryDevicesSet,
                5
            )
        }

        override fun onClickSceneInvoke(sceneDetailBo: SceneDetailBo): Boolean {
            return false
        }

        // True is returned whether or not the request is sent; when offline only the toast is
        // shown and the card state is left to the adapter.
        override fun onClickSceneSwitch(sceneDetailBo: SceneDetailBo, newStatus: Byte): Boolean {
            if (!NetworkUtil.isNetworkAvailable(AppUtil.getAppContext())) {
                ToastUtil.getInstance()
                    .showToast(R.string.page_view_no_network)
                return true
            }
            switchScene(sceneDetailBo, newStatus)
            return true
        }
    }

    private val mSceneDetailsItemListener = object : SceneDetailsItemListener {
        override fun isSceneExecuting(sceneId: String?): Boolean {
            return false
        }

        override fun getDeviceStatus(deviceId: String): Int {
            // Devices in mQueryDevicesSet report 2 and all others 0; no other value is returned.
            return if (mQueryDevicesSet.contains(deviceId)) {
                2
            } else {
                0
            }
        }
    }

    private val mUpdateSceneDataView =
        object : BaseLoadDataView<SceneDetailBoResponse?>() {
            override fun showRetry(code: Int?) {
                // The code is force-unwrapped, so a null code throws here.
                mSceneCallback?.showRetry(this@SceneHomeAutoRecyclerView, code!!)
            }

            override fun renderView(data: SceneDetailBoResponse?, sceneId: String, key2: String?) {
                LogUtil.d(TAG, "mInvokeSceneDataView,renderView,data=$data")
                // Returning early here skips the removals below, so the saved status and the
                // presenter for this scene stay in the maps.
                if (!isShown) {
                    return
                }
                if (data?.code == 0) {
                    StatisticsSceneUtil.recordSwitchSceneSuccess(key2, mAdapter?.getSceneDetailsBo(sceneId))
                } else {
                    // 请求失败，恢复场景原本的状态
                    if (null != mAdapter) {
                        // Falls back to status 0 if no original status was saved for this scene.
                        mAdapter!!.updateItem(sceneId, mExecutingSceneMap[sceneId] ?: 0.toByte())
                    }
                }
                // Clearing both entries means the next switch of this scene saves a fresh original
                // status and builds a new presenter.
                mExecutingSceneMap.remove(sceneId)
                mUpdateScenesDetailsPresenterMap.remove(sceneId)
            }

            override fun renderView(data: SceneDetailBoResponse?, code: Int, failedReason: Any) {
                when (code) {
                    // token失效,登出去重新登录
                    3158 -> {
                        AccountManager.getInstance().reLogin(object : IReLoginListener {
                            override fun onLoginSuccess() {
                                EventNotify.getInstance()
                                    .broadcastState(501)
                            }

                            override fun onLoginFail() {}
                        })
                    }
                    // These codes share one fixed message instead of the text derived from the
                    // response.
                    999801,
                    9997,
                    9998
                    -> {
                        ToastUtil.getInstance()
                            .showToast(R.string.unable_execute_scene_device_exception)
                    }
                    else -> {
                        ToastUtil.getInstance().showToast(
                            HttpRequestUtil.getToastErrorFromResponseCode(code, failedReason, null)
                        )
                    }
                }
                // Without a response body the scene id is unknown, so no card can be restored and
                // the failure is recorded with no scene.
                if (data != null) {
                    val sceneId = data.body.scene.id
                    // The containsKey check limits the rollback to scenes that have a pending
                    // switch; unlike the success path, the entries are not removed here.
                    if (null != mAdapter && mExecutingSceneMap.containsKey(sceneId)) {
                        mAdapter!!.updateItem(sceneId, mExecutingSceneMap[sceneId] ?: 0.toByte())
                    }
                    val sceneDetailsBo =
                        if (null != mAdapter) mAdapter!!.getSceneDetailsBo(sceneId) else null
                    StatisticsSceneUtil.recordExecuteSceneFail(
                        sceneDetailsBo,
                        code.toString()
                    )
                } else {
                    StatisticsSceneUtil.recordExecuteSceneFail(
                        null,
                        code.toString()
                    )
                }
            }
        }

    constructor(context: Context) : super(context) {
        initListener()
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        initListener()
    }

    private fun initListener() {
        mClassification = "2"
        // The adapter is put into switch mode at construction so cards show the toggle rather than
        // an execute action.
        mAdapter?.updateMode(SceneDetailsViewAdapter.ITEM_MODE_SWITCH, this)
        setSceneDetailsItemClickCallback(mSceneDetailsItemClickCallback)
        setSceneDetailsItemListener(mSceneDetailsItemListener)
    }

    /**
     * A null mode falls back to switch mode, so this list never passes null to the base class.
     */
    override fun updateMode(mode: Int?) {
        if (mode == null) {
            super.updateMode(SceneDetailsViewAdapter.ITEM_MODE_SWITCH)
        } else {
            super.updateMode(mode)
        }

    }

    /**
     * 切换场景
     */
    fun switchScene(sceneDetailBo: SceneDetailBo, newStatus: Byte) {
        val request = SceneRequest()
        val scene = sceneDetailBo.scene
        // The original status must be saved before the new status is written a few lines below,
        // otherwise a failed request would restore the new value.
        mExecutingSceneMap[sceneDetailBo.scene.id] = scene.status
        request.sceneBo = scene
        // 把需要修改的状态赋值给场景
        request.sceneBo.status = newStatus
        request.sceneConditionBos = sceneDetailBo.sceneConditions
        request.sceneActionBos = sceneDetailBo.sceneActions
        request.isSceneIsChanged = true
        // A presenter is reused while a request for the same scene is still pending, so a second
        // tap before the reply calls init and requestData again on the same instance.
        var presenter =
            mUpdateScenesDetailsPresenterMap[sceneDetailBo.scene.id]
        if (null == presenter) {
            presenter =
                UpdateScenesDetailsPresenter(getLifecycleOwner())
            mUpdateScenesDetailsPresenterMap[sceneDetailBo.scene.id] =
                presenter
        }
        // The scene id and status string given here are what the presenter hands back to
        // renderView as sceneId and key2.
        presenter.init(
            mUpdateSceneDataView,
            sceneDetailBo.scene.id,
            scene.status.toString()
        )
        presenter.requestData(request)
    }
}
