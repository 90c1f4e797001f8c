/*
 * Lists manual scenes page by page through GetAllScenesDetailsPresenter, hides the scene ids
 * passed in the intent, and on a tap sends a single run-scene action to AddSceneActivity and
 * finishes. For the devices named in each loaded page it requests online status and keeps the
 * offline ids in mQueryDevicesSet, which the adapter reads through getDeviceStatus to mark them.
 * Event 513 is observed only while resumed, and any such event clears the list and reloads it.
 * Errors choose between a snackbar, the default error view and a no-data page, depending on cache
 * and error code.
 */
package com.heytap.smarthome.scene.ui.action.manuscene

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.google.gson.Gson
import com.heytap.smarthome.base.BaseLoadingWithFooterFragment
import com.heytap.smarthome.base.LoadAndEmptyView
import com.heytap.smarthome.basic.util.LogUtil
import com.heytap.smarthome.domain.common.Constants
import com.heytap.smarthome.domain.vendor.DeviceProperty
import com.heytap.smarthome.event.EventNotify
import com.heytap.smarthome.helper.SelfDeleteConcurrentQueuePresenter
import com.heytap.smarthome.network.application.bo.entity.device.DeviceListAndStatusResult
import com.heytap.smarthome.network.application.bo.entity.scene.SceneActionBo
import com.heytap.smarthome.network.application.bo.entity.scene.SceneBo
import com.heytap.smarthome.network.application.bo.entity.scene.SceneDetailBo
import com.heytap.smarthome.network.application.bo.response.device.DeviceListStatusResponse
import com.heytap.smarthome.network.application.defaultImpl.OnRequestResultMainDefaultCallback
import com.heytap.smarthome.scene.addscene.AddSceneActivity
import com.heytap.smarthome.scene.data.DataConstants
import com.heytap.smarthome.scene.data.SceneActionAddResult
import com.heytap.smarthome.scene.data.SceneDesInfo
import com.heytap.smarthome.scene.data.wrapper.SceneDetailListWrapper
import com.heytap.smarthome.scene.presenters.GetAllScenesDetailsPresenter
import com.heytap.smarthome.scene.ui.scenehome.sceneinterface.SceneDetailsItemClickCallback
import com.heytap.smarthome.scene.ui.scenehome.sceneinterface.SceneDetailsItemListener
import com.heytap.smarthome.scene.ui.scenehome.widget.SceneDetailsViewAdapter
import com.heytap.smarthome.scenerouter.R
import com.heytap.smarthome.status.GetDeviceStatusPresenter
import com.heytap.smarthome.util.HttpRequestUtil

class ManuSceneSelectFragment : BaseLoadingWithFooterFragment<SceneDetailListWrapper, SceneDetailsViewAdapter>() {

    private var mCurrentScene: SceneBo? = null
    private val TAG: String = "ManuSceneSelectFragment"
    /**
     * Built at construction with this fragment; onViewCreated calls init(this) before the first
     * request.
     */
    private var mGetManuScenePresenter = GetAllScenesDetailsPresenter(this)
    /**
     * Scene ids to hide, filled once from the intent; filterAddedScene drops scenes whose id is in
     * here.
     */
    private val mAddedSceneIdSet = HashSet<String>()
    /**
     * Device ids treated as offline; ids are added on an empty status reply or an offline report
     * and removed when a device reports online.
     */
    private val mQueryDevicesSet = HashSet<String>()
    private var mGetDeviceStatusPresenter: GetDeviceStatusPresenter? = null
    /**
     * Holds only the ids of the latest status request, since each getDeviceStatus call clears and
     * refills it.
     */
    private val mQueryStatusDevices: ArrayList<String> = ArrayList()
    /**
     * Every status callback is added here before its request is sent.
     */
    private var mGetDeviceStatusQueuePresenter: SelfDeleteConcurrentQueuePresenter<Any> = SelfDeleteConcurrentQueuePresenter()


    /**
     * Returns the input list itself when no ids are set, otherwise a new list; e.g. added ids {a}
     * and scenes a, b, c give b, c.
     */
    private fun filterAddedScene(sceneDetailBoList: List<SceneDetailBo>): List<SceneDetailBo> {
        if (mAddedSceneIdSet.isEmpty()) {
            return sceneDetailBoList
        }

        val result: MutableList<SceneDetailBo> = ArrayList()
        for (sceneDetailBo in sceneDetailBoList) {
            val sceneBo =
                sceneDetailBo.scene
            if (!mAddedSceneIdSet.contains(sceneBo.id)) {
                result.add(sceneDetailBo)
            }
        }
        return result

    }

    private fun getDeviceStatus(deviceList: List<String>) {
        if (mGetDeviceStatusPresenter == null) {
            // Created lazily from mContext cast to LifecycleOwner; the cast throws if the host is
            // not one.
            mGetDeviceStatusPresenter = GetDeviceStatusPresenter(mContext as LifecycleOwner)
        }
        mQueryStatusDevices.clear()
        mQueryStatusDevices.addAll(deviceList)
        val onRequestResultCallback = object : OnRequestResultMainDefaultCallback<DeviceListStatusResponse>() {
            override fun onMainData(t: DeviceListStatusResponse?) {
                LogUtil.d(TAG, "onTransactionSuccessUI: " + t)
                mGetDeviceStatusPresenter?.updateLoading(false)
                // With no reply or no status map, every id of the latest request is marked offline
                // and the list is redrawn.
                if (t == null || t.deviceStatus == null) {
                    for (did in mQueryStatusDevices) {
                        if (!mQueryDevicesSet.contains(did)) {
                            mQueryDevicesSet.add(did)
                        }
                    }
                    if (mQueryDevicesSet.size > 0) {
                        mAdapter?.notifyDataSetChanged()
                    }
                } else {
                    updateDeviceIcon(t)
                }
            }

        }
        // 回调加入到自删除队列
        mGetDeviceStatusQueuePresenter.addItem(onRequestResultCallback)

        /**
         * 查询设备状态接口
         */
        mGetDeviceStatusPresenter?.requestData(deviceList, onRequestResultCallback)
    }

    private fun initIntent(intent: Intent) {
        // The cast throws when the extra is absent, as getStringArrayListExtra then returns null,
        // so callers must always pass "intent_added_scenes".
        val addedSceneIdArray =
            intent.getStringArrayListExtra("intent_added_scenes") as ArrayList<String>

        for (sceneId in addedSceneIdArray) {
            mAddedSceneIdSet.add(sceneId)
        }

    }

    private fun onClickSceneCard(view: View, sceneDetailBo: SceneDetailBo) {
        //构造数据
        mCurrentScene = sceneDetailBo.scene
        // Builds one run-scene action with status on, order 10000 and property code "3", with a
        // SceneDesInfo stored as JSON in propertyCodeStr.
        val intent = Intent(mContext, AddSceneActivity::class.java)
        intent.putExtra("channel", 4)
        val sceneActionBo = SceneActionBo()
        sceneActionBo.subSceneId = mCurrentScene?.id
        sceneActionBo.subSceneStatus = DataConstants.SCENE_STATUS_ON
        sceneActionBo.name = mCurrentScene?.name
        sceneActionBo.order = 10000
        sceneActionBo.operationType = DataConstants.SCENE_ACTION_TYPE_RUN_SCENE
        val infoBo = SceneDesInfo()
        infoBo.sceneDetailsDes = mCurrentScene?.name
        // If mCurrentScene is null the name part becomes the text "null".
        infoBo.sceneMainListDes =
            getString(R.string.scene_new_scene_task_run_scene_prefix) + mCurrentScene?.name
        val gson = Gson()
        sceneActionBo.propertyCode = "3"
        sceneActionBo.propertyCodeStr = gson.toJson(infoBo)


        val currentTime = System.currentTimeMillis()
        sceneActionBo.updateTime = "" .plus(currentTime)
        // The same millisecond value fills updateTime and clientLocalId, so each tap produces a
        // new local id.
        sceneActionBo.clientLocalId = currentTime

        val sceneActionAddResult = SceneActionAddResult()
        val list: MutableList<SceneActionBo> = ArrayList()
        list.add(sceneActionBo)
        sceneActionAddResult.sceneActionBoList = list
        intent.putExtra("data_scene_action_list", sceneActionAddResult)

        // CLEAR_TOP removes activities above an existing AddSceneActivity in its task before the
        // intent reaches it, and finish then takes this picker off the stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        mContext.finish()
    }

    override fun getPageId(): String {
        return "1033"
    }

    override fun initOtherView(inflater: LayoutInflater?, container: ViewGroup?) {
        super.initOtherView(inflater, container)
        // The added ids must be loaded before any page renders, or already-added scenes would be
        // shown.
        initIntent(mContext.intent)
        mAdapter.updateMode(SceneDetailsViewAdapter.ITEM_MODE_CHECK, mRecyclerView)
        mAdapter.setSceneDetailsItemClickCallback(object : SceneDetailsItemClickCallback {
            override fun onClickScene(view: View, sceneDetailBo: SceneDetailBo) {
                // The check mark is updated before the screen is left.
                mAdapter.updateItemCheckStatus(sceneDetailBo)
                onClickSceneCard(view, sceneDetailBo)
            }

            override fun onClickSceneSwitch(
                sceneDetailBo: SceneDetailBo,
                newStatus: Byte
            ): Boolean {
                return true
            }

            override fun onClickSceneInvoke(sceneDetailBo: SceneDetailBo): Boolean {
                return false
            }

        })
        mAdapter.setSceneDetailsItemListener(object : SceneDetailsItemListener {
            override fun getDeviceStatus(deviceId: String): Int {
                // 已知离线的设备返回2，否则返回0
                return if (mQueryDevicesSet.contains(deviceId)) 2 else 0
            }

            override fun isSceneExecuting(sceneId: String?): Boolean {
                return false
            }

        })
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * 处理状态更改通知
     */
    override fun onEventReceived(aEventId: Int, data: Any?) {
        // Every event 513 resets the presenter and clears the rows, then requests again with the
        // adapter's default count and the same "1" argument used by all requests here.
        mGetManuScenePresenter.resetData()
        mAdapter.clear()
        mGetManuScenePresenter?.requestData(mAdapter.defItemCount, "1")
    }

    override fun onLoadMoreData() {
        mGetManuScenePresenter.requestData(mAdapter.defItemCount, "1")
    }

    override fun onPause() {
        super.onPause()
        // Unregistering here and registering in onResume means events arriving while paused cause
        // no reload.
        EventNotify.getInstance().unregisterStateObserver(this, 513)
    }

    override fun onResume() {
        super.onResume()
        EventNotify.getInstance().registerStateObserver(this, 513)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addFooterViewToListView()
        mGetManuScenePresenter.init(this)
        // Retry follows the same clear-reset-request order as an event reload.
        setReQueryDataListener {
            //重置数据
            mAdapter.clear()
            mGetManuScenePresenter?.resetData()
            mGetManuScenePresenter?.requestData(
                mAdapter.defItemCount,
                "1"
            )
        }
        activity?.title = mContext.getString(R.string.scene_new_scene_run_scene)
        // First request; it runs after init(this) so the presenter already has its view.
        mGetManuScenePresenter?.requestData(mAdapter.defItemCount, "1")
    }

    override fun showError(message: String?, hasCache: Boolean) {
        // With cached rows only a snackbar appears; without them the default error view is shown.
        if (hasCache) {
            mLoadAndEmptyView.setDynamicList(
                LoadAndEmptyView.LOADVIEW_SHOWTYPE.ONLY_SNACKBAR,
                Constants.SHOW_TIME_SNACKBAR
            )
        } else {
            mLoadAndEmptyView.setDynamicList(
                LoadAndEmptyView.LOADVIEW_SHOWTYPE.DEFAULT,
                Constants.SHOW_TIME_SNACKBAR
            )
        }
        super.showError(message)
    }

    override fun showRetry(error: Int?, hasCache: Boolean) {
        // A null code throws here because of the non-null assertion.
        if (HttpRequestUtil.handleHomeErrorCode(error!!)) {
            // Home error codes show no-data page 5 and skip the base retry handling.
            mLoadAndEmptyView.showNodataPage(5)
        } else {
            if (hasCache) {
                mLoadAndEmptyView.setDynamicList(
                    LoadAndEmptyView.LOADVIEW_SHOWTYPE.ONLY_SNACKBAR,
                    Constants.SHOW_TIME_SNACKBAR
                )
            } else {
                mLoadAndEmptyView.setDynamicList(
                    LoadAndEmptyView.LOADVIEW_SHOWTYPE.DEFAULT,
                    Constants.SHOW_TIME_SNACKBAR
                )
            }
            super.showRetry(error)
        }
    }

    override fun showRetryMoreLoading(code: Int?) {
        // Home error codes pass a localized text to the base class instead of the raw code.
        if (HttpRequestUtil.handleHomeErrorCode(code!!)) {
            val message = HttpRequestUtil.getHomeErrorText(mContext, code)
            super.showRetryMoreLoading(message)
        } else {
            super.showRetryMoreLoading(code)
        }
    }

    override fun renderView(data: SceneDetailListWrapper?) {
        super.renderView(data)
        if (data != null) {
            // Filtered scenes are appended to the list; a page whose scenes are all already added
            // adds no rows but still triggers the device status query.
            mAdapter.addData(filterAddedScene(data.datas))
            if (!data.deviceList.isEmpty()) {
                getDeviceStatus(data.deviceList)
            }
        }
    }

    override fun renderViewRefresh(data: SceneDetailListWrapper?) {
        if (data != null) {
            val filterAddedScene = filterAddedScene(data.datas)
            // If filtering removes every scene the empty page shows, even when the server sent
            // scenes; e.g. one returned scene whose id is already added.
            if (filterAddedScene.isEmpty()) {
                showNoData(null)
                return
            }
            // The content view and list are shown again because showNoData hides the list.
            mLoadAndEmptyView.showContentView()
            mRecyclerView.visibility = View.VISIBLE
            mAdapter.setData(filterAddedScene)
            if (!data.deviceList.isEmpty()) {
                getDeviceStatus(data.deviceList)
            }
        }
    }

    override fun showNoData(data: SceneDetailListWrapper?) {
        LogUtil.d(TAG, "showNoData")
        super.showNoData(data)
        mAdapter.clear()
        // Hidden so stale rows do not sit under the empty page; renderViewRefresh makes it visible
        // again.
        mRecyclerView.visibility = View.GONE
    }

    /**
     * For each device, a P_ONLINE value other than V_ONLINE_FALSE removes it from the offline set,
     * P_ONLINE equal to V_ONLINE_FALSE marks it offline, and no P_ONLINE entry at all also marks
     * it offline; e.g. d1 reporting V_ONLINE_FALSE and d2 with no online property are both added,
     * while d3 reporting online is removed.
     */
    private fun updateDeviceIcon(t: DeviceListStatusResponse) {
        val status = t.deviceStatus
        // An empty or null status map leaves the offline set and the list unchanged.
        if (status.isNullOrEmpty()) {
            return
        }
        val tempQueryDevicesSet = mutableSetOf<String>()
        tempQueryDevicesSet.clear()
        for (entry: Map.Entry<String, List<DeviceListAndStatusResult.DeviceStatusProperty>> in status.entries) {
            val key = entry.key
            entry.value.let {
                // Stays true only when the device reports no P_ONLINE property.
                var allOfline: Boolean = true
                it.forEach {
                    if (it?.property == DeviceProperty.P_ONLINE) {
                        var isOf: Boolean = true
                        if (it.value != DeviceProperty.V_ONLINE_FALSE) {
                            if (key != null) {
                                if (mQueryDevicesSet.contains(key)) {
                                    mQueryDevicesSet.remove(key)
                                }
                            }
                            isOf = false
                        }

                        //设备离线数据增加
                        if (isOf) {
                            if (key != null) {
                                tempQueryDevicesSet.add(key)
                            }
                        }
                        allOfline = false
                    }
                }
                if (allOfline) {
                    if (key != null) {
                        tempQueryDevicesSet.add(key)
                    }
                }
            }
        }
        // New offline ids are merged only after all entries are checked, and notifyDataSetChanged
        // runs only when this reply marked at least one device offline.
        mQueryDevicesSet.addAll(tempQueryDevicesSet)
        if (tempQueryDevicesSet.size > 0) {
            mAdapter?.notifyDataSetChanged()
        }
    }

    override fun getListAdapter(): SceneDetailsViewAdapter {
        // A new adapter on mContext; initOtherView then sets check mode and its callbacks.
        return SceneDetailsViewAdapter(mContext)
    }
}
