package com.heytap.smarthome.scene.ui.action.autoscene

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.heytap.smarthome.base.BaseLoadingWithFooterFragment
import com.heytap.smarthome.base.LoadAndEmptyView
import com.heytap.smarthome.basic.util.LogUtil
import com.heytap.smarthome.basic.util.ToastUtil
import com.heytap.smarthome.domain.common.Constants
import com.heytap.smarthome.domain.vendor.DeviceProperty
import com.heytap.smarthome.event.EventNotify
import com.heytap.smarthome.helper.SelfDeleteConcurrentQueuePresenter
import com.heytap.smarthome.network.application.bo.entity.device.DeviceListAndStatusResult
import com.heytap.smarthome.network.application.bo.entity.scene.SceneActionBo
import com.heytap.smarthome.network.application.bo.entity.scene.SceneConditionBo
import com.heytap.smarthome.network.application.bo.entity.scene.SceneDetailBo
import com.heytap.smarthome.network.application.bo.response.device.DeviceListStatusResponse
import com.heytap.smarthome.network.application.defaultImpl.OnRequestResultMainDefaultCallback
import com.heytap.smarthome.scene.addscene.AddSceneActivity
import com.heytap.smarthome.scene.condition.timing.clock.SystemClockAppManager
import com.heytap.smarthome.scene.data.SceneActionAddResult
import com.heytap.smarthome.scene.data.wrapper.SceneDetailListWrapper
import com.heytap.smarthome.scene.dialog.DialogFactory
import com.heytap.smarthome.scene.dialog.enumerate.DialogContentEnum
import com.heytap.smarthome.scene.dialog.enumerate.DialogContentEnumData
import com.heytap.smarthome.scene.presenters.GetAllScenesDetailsPresenter
import com.heytap.smarthome.scene.ui.scenehome.sceneinterface.SceneDetailsItemClickCallback
import com.heytap.smarthome.scene.ui.scenehome.sceneinterface.SceneDetailsItemListener
import com.heytap.smarthome.scene.ui.scenehome.widget.SceneDetailsViewAdapter
import com.heytap.smarthome.scenerouter.R
import com.heytap.smarthome.status.GetDeviceStatusPresenter
import com.heytap.smarthome.ui.widget.AdaptScreenDialogBuilder
import com.heytap.smarthome.util.DialogUtil
import com.heytap.smarthome.util.HttpRequestUtil

/**
 * Shows the user's scenes in check mode, hides those whose ids came in the launching intent, and
 * on a card click opens an open/close dialog; saving hands the chosen action to AddSceneActivity
 * and finishes the host activity. Device ids in listed scenes are queried for status so that
 * offline ones can be marked.
 */
class AutoSceneSelectFragment : BaseLoadingWithFooterFragment<SceneDetailListWrapper, SceneDetailsViewAdapter>() {
    private val TAG = AutoSceneSelectFragment::class.java.simpleName
    /**
     * The presenter is built with this fragment, but init(this) must also run in onViewCreated
     * before the first requestData.
     */
    private var mGetAutoScenePresenter = GetAllScenesDetailsPresenter(this)
    /**
     * Filled once in initIntent and read by filterAddedScene; a duplicate id in the intent
     * collapses into one entry.
     */
    private val mAddedSceneIdSet = HashSet<String>()
    /**
     * Device ids treated as offline: added when a status reply lacks data or reports them offline,
     * removed when a reply reports them online. The item listener's getDeviceStatus reads it.
     */
    private val mQueryDevicesSet = HashSet<String>()
    /**
     * Holds only the device list of the latest request, so a callback for an older request that
     * gets an empty reply marks the newest list instead.
     */
    private val mQueryStatusDevices = ArrayList<String>()
    /**
     * Keeps every status callback queued until onDestroy calls clearAll.
     */
    private var mGetDeviceStatusQueuePresenter = SelfDeleteConcurrentQueuePresenter<Any>()
    /**
     * Created on the first card click and reused afterwards; onDestroy dismisses it and sets it
     * back to null.
     */
    private var mAdaptScreenDialogBuilder: AdaptScreenDialogBuilder? = null

    override fun getPageId(): String {
        return "1034"
    }
    /**
     * Created lazily in getDeviceStatus, which casts mContext to LifecycleOwner.
     */
    private var mGetDeviceStatusPresenter: GetDeviceStatusPresenter? = null
    /**
     * One listener serves the dialog for every scene; onClickSceneCard sets the scene id and name
     * on it before each show.
     */
    private val mOnDialogContentValueChangeListener = object : OnSwitchSceneDialogContentValueChangeListenerImpl() {
        override fun onCancel() {
            mAdaptScreenDialogBuilder?.dismiss()
        }

        // Wraps the single action in a one-item list inside SceneActionAddResult, starts
        // AddSceneActivity with CLEAR_TOP and NEW_TASK, then finishes the current activity.
        override fun onSaveAction(actionBo: SceneActionBo) {
            val intent = Intent(mContext, AddSceneActivity::class.java)
            intent.putExtra("channel", 5)
            val result = SceneActionAddResult()
            val list = ArrayList<SceneActionBo>()
            list.add(actionBo)

            result.setSceneActionBoList(list)
            intent.putExtra("data_scene_action_list", result)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            mContext.finish()
        }
    }

    /**
     * Builds the dialog's choice data; the keys "0" and "1" are the values the dialog offers for
     * open and close.
     */
    companion object SceneSwitchDialogDataBuilder {
        val SCENE_SELECT_VALUE_OPEN: String = "0"
        val SCENE_SELECT_VALUE_CLOSE : String = "1"
        /**
         * Returns a new object on every call, always with exactly two items, open first and close
         * second.
         */
        fun getDialogContentEnumData(context: Context): DialogContentEnumData {
            val enumData = DialogContentEnumData()
            enumData.setName(context.getString(R.string.scene_action_switch_scene_dialog_title))
            enumData.setCode("3")
            enumData.setEnumItemList(ArrayList())
            val openItem = DialogContentEnumData.EnumItem()
            openItem.setValue(context.getString(R.string.scene_open_action))
            openItem.setKey(SCENE_SELECT_VALUE_OPEN)
            enumData.enumItemList.add(openItem)
            val closeItem = DialogContentEnumData.EnumItem()
            closeItem.setValue(context.getString(R.string.scene_close_action))
            closeItem.setKey(SCENE_SELECT_VALUE_CLOSE)
            enumData.enumItemList.add(closeItem)
            return enumData
        }
    }

    /**
     * Forwards the screen change to the dialog only if one was already created.
     */
    override fun adaptFragmentScreen() {
        super.adaptFragmentScreen()
        mAdaptScreenDialogBuilder?.onConfigurationChanged(mContext!!.window)
    }

    private fun onClickSceneCard(view: View, sceneDetailBo: SceneDetailBo) {
        // The content view from DialogFactory is cast to DialogContentEnum, so the factory must
        // return that type for type 1.
        if (mAdaptScreenDialogBuilder == null) {
            val dci = DialogFactory(mContext).createDialogContentView(
                1,
                mOnDialogContentValueChangeListener)
            val dce: DialogContentEnum = dci as DialogContentEnum
            dce.setData(
                SceneSwitchDialogDataBuilder.getDialogContentEnumData(
                    mContext
                )
            )
            mAdaptScreenDialogBuilder = AdaptScreenDialogBuilder(mContext)
            mAdaptScreenDialogBuilder?.setContentView(dce.getWholeView())
        }
        // Set on every click, so a reused dialog reports the scene that was clicked last, not the
        // first one.
        mOnDialogContentValueChangeListener.setSceneID(sceneDetailBo.scene!!.id)
        mOnDialogContentValueChangeListener.setSceneName(sceneDetailBo.scene!!.name)
        mAdaptScreenDialogBuilder?.show()
    }

    override fun initOtherView(inflater: LayoutInflater?, container: ViewGroup?) {
        super.initOtherView(inflater, container)
        val intent: Intent = mContext.getIntent()
        initIntent(intent)
        // The adapter is switched to check mode before the callbacks are attached.
        val mOldMode = SceneDetailsViewAdapter.ITEM_MODE_CHECK
        mAdapter.updateMode(mOldMode, mRecyclerView)
        mAdapter.setSceneDetailsItemClickCallback(object : SceneDetailsItemClickCallback {
            override fun onClickScene(view: View, sceneDetailBo: SceneDetailBo) {
                Log.d(TAG, "1:" + hasClockScene(sceneDetailBo.sceneConditions))
                Log.d(TAG, "2:" + !SystemClockAppManager.getInstance().isSystemClockInstalled(mContext))
                // A scene with a clock condition is refused in two cases: the system clock app is
                // missing (dialog shown) or the clock condition needs a reset (toast shown). In
                // both cases the item is not checked and no dialog opens. Scenes without a clock
                // condition go straight to checking.
                val clockCondition = hasClockScene(sceneDetailBo.sceneConditions);
                if (clockCondition != null) {
                    if (!SystemClockAppManager.getInstance().isSystemClockInstalled(mContext)) {
                        DialogUtil.showNoClockAppDialog(mContext)
                        return
                    } else if (SystemClockAppManager.getInstance()
                            .isClockSceneNeedReset(clockCondition.getTriggerCondition())
                    ) {
                        ToastUtil.getInstance()
                            .showToast(R.string.scene_condition_timing_clock_deleted_choose_fail_toast)
                        return
                    }
                }
                mAdapter.updateItemCheckStatus(sceneDetailBo)
                onClickSceneCard(view, sceneDetailBo)
            }

            // Returns fixed values whatever the scene is, so the switch and invoke actions on the
            // card do nothing here.
            override fun onClickSceneSwitch(
                sceneDetailBo: SceneDetailBo,
                newStatus: Byte): Boolean {
                return true
            }

            override fun onClickSceneInvoke(sceneDetailBo: SceneDetailBo): Boolean {
                return false
            }
        })
        mAdapter.setSceneDetailsItemListener(object : SceneDetailsItemListener {
            override fun isSceneExecuting(sceneId: String?): Boolean {
                return false
            }

            // For example, if device "d1" is in mQueryDevicesSet it returns 2; any other id
            // returns 0.
            override fun getDeviceStatus(deviceId: String): Int {
                return if (mQueryDevicesSet.contains(deviceId)) {
                    2
                } else 0
            }
        })
    }

    // Returns the first condition of the clock type (4), or null when there is none
    private fun hasClockScene(sceneConditions: List<SceneConditionBo>): SceneConditionBo? {
        for (sceneConditionBo in sceneConditions) {
            if (sceneConditionBo.type != null && sceneConditionBo.type!!.toInt() == 4) return sceneConditionBo
        }
        return null
    }

    /**
     * Dismisses and drops the dialog and clears the queued status callbacks, so a reply that
     * arrives later finds no callback in the queue.
     */
    override fun onDestroy() {
        super.onDestroy()
        mAdaptScreenDialogBuilder?.dismiss()
        mAdaptScreenDialogBuilder = null
        mGetDeviceStatusQueuePresenter.clearAll()
    }

    /**
     * Any event for the registered id resets the presenter and empties the adapter before
     * requesting, so getDefItemCount is read from the now empty adapter.
     */
    override fun onEventReceived(aEventId: Int, data: Any?) {
        mGetAutoScenePresenter.resetData()
        mAdapter.clear()
        mGetAutoScenePresenter.requestData(
            mAdapter.getDefItemCount(), "2")
    }

    @Override
    override fun onLoadMoreData() {
        // Loads more by passing the adapter's current item count to the presenter.
        mGetAutoScenePresenter.requestData(
            mAdapter.getDefItemCount(), "2")
    }

    /**
     * The observer is registered only between onResume and onPause, so events sent while paused
     * cause no reload.
     */
    override fun onPause() {
        super.onPause()
        EventNotify.getInstance().unregisterStateObserver(this, 513)
    }

    @Override
    override fun onResume() {
        super.onResume()
        EventNotify.getInstance().registerStateObserver(this, 513)
    }

    /**
     * Order matters here: the footer is added and the presenter initialised before any request,
     * and the retry listener clears and resets in the same way as onEventReceived.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addFooterViewToListView()
        mGetAutoScenePresenter.init(this)
        setReQueryDataListener {
            mAdapter.clear()
            mGetAutoScenePresenter.resetData()
            mGetAutoScenePresenter.requestData(
                mAdapter.getDefItemCount(), "2")
        }
        val activity = activity
        if (null != activity) {
            activity.setTitle(mContext.getString(R.string.scene_new_scene_switch_scene))
        }
        mGetAutoScenePresenter.requestData(
            mAdapter.getDefItemCount(), "2")
    }

    /**
     * When cached data exists only a snackbar is shown. Otherwise the default load view is used,
     * and then the base class shows the message.
     */
    override fun showError(message: String?, hasCache: Boolean) {
        if (hasCache) {
            mLoadAndEmptyView.setDynamicList(LoadAndEmptyView.LOADVIEW_SHOWTYPE.ONLY_SNACKBAR,
                Constants.SHOW_TIME_SNACKBAR)
        } else {
            mLoadAndEmptyView.setDynamicList(LoadAndEmptyView.LOADVIEW_SHOWTYPE.DEFAULT,
                Constants.SHOW_TIME_SNACKBAR)
        }
        super.showError(message)
    }

    @Override
    override fun showRetry(error: Int?, hasCache: Boolean) {
        // A home error code shows no-data page type 5 and skips the base retry view. Other codes
        // get a snackbar or the default view, chosen by hasCache as in showError.
        if (HttpRequestUtil.handleHomeErrorCode(error!!)) {
            mLoadAndEmptyView.showNodataPage(5)
        } else {
            if (hasCache) {
                mLoadAndEmptyView.setDynamicList(LoadAndEmptyView.LOADVIEW_SHOWTYPE.ONLY_SNACKBAR,
                    Constants.SHOW_TIME_SNACKBAR)
            } else {
                mLoadAndEmptyView.setDynamicList(LoadAndEmptyView.LOADVIEW_SHOWTYPE.DEFAULT,
                    Constants.SHOW_TIME_SNACKBAR)
            }
            super.showRetry(error)
        }
    }

    @Override
    override fun showRetryMoreLoading(code: Int?) {
        // For a home error code the base class gets a text from HttpRequestUtil instead of the raw
        // code.
        if (HttpRequestUtil.handleHomeErrorCode(code!!)) {
            super.showRetryMoreLoading(
                HttpRequestUtil.getHomeErrorText(mContext, code))
        } else {
            super.showRetryMoreLoading(code)
        }
    }

    @Override
    override fun renderView(data: SceneDetailListWrapper?) {
        LogUtil.d(TAG, "renderView data:" + data)
        if (data != null) {
            mAdapter.addData(filterAddedScene(data.datas))
            if (!data.deviceList.isEmpty()) {
                getDeviceStatus(data.deviceList)
            }
        }
    }

    /**
     * Replaces the list. If the server returns scenes A and B and both ids were passed in the
     * intent, the filtered list is empty and the no-data view is shown even though data arrived.
     */
    override fun renderViewRefresh(data: SceneDetailListWrapper?) {
        LogUtil.d(TAG, "renderViewRefresh data:" + data)
        if (data != null) {
            val filterList = filterAddedScene(data.datas)
            if (filterList.isEmpty()) {
                showNoData(null)
                return
            }
            mLoadAndEmptyView.showContentView()
            mRecyclerView.visibility = View.VISIBLE
            mAdapter.setData(filterList)
            if (!data.deviceList.isEmpty()) {
                getDeviceStatus(data.deviceList)
            }
        }
    }

    /**
     * Besides the base no-data view, the adapter is emptied and the list hidden; renderViewRefresh
     * makes the list visible again.
     */
    override fun showNoData(data: SceneDetailListWrapper?) {
        super.showNoData(data)
        mAdapter.clear()
        mRecyclerView.visibility = View.GONE
    }

    /**
     * With an empty id set the input list itself is returned. Otherwise a new list is built: ids
     * {s1} applied to [s1, s2] gives [s2]. The scene of each item must be non-null.
     */
    private fun filterAddedScene(sceneDetailBoList: List<SceneDetailBo>): List<SceneDetailBo> {
        if (mAddedSceneIdSet.isEmpty()) {
            return sceneDetailBoList
        }
        val filterList: MutableList<SceneDetailBo> = ArrayList()
        for (scene in sceneDetailBoList) {
            if (!mAddedSceneIdSet.contains(scene.scene!!.id)) {
                filterList.add(scene)
            }
        }
        return filterList
    }

    /**
     * Each call replaces mQueryStatusDevices, queues the new callback and sends the request; the
     * presenter is reused across calls.
     */
    private fun getDeviceStatus(devices: List<String>) {
        if (mGetDeviceStatusPresenter == null) {
            mGetDeviceStatusPresenter = GetDeviceStatusPresenter(mContext as LifecycleOwner)
        }
        mQueryStatusDevices.clear()
        mQueryStatusDevices.addAll(devices)
        val deviceStatusCallback: OnRequestResultMainDefaultCallback<DeviceListStatusResponse> = object :
            OnRequestResultMainDefaultCallback<DeviceListStatusResponse>() {
            // If the reply or its status map is null, every device in the latest request is marked
            // offline, and the adapter is refreshed when the set is not empty.
            override fun onMainData(result: DeviceListStatusResponse?) {
                LogUtil.d(TAG, "onTransactionSuccessUI: $result")
                mGetDeviceStatusPresenter?.updateLoading(false)
                if (null != result && null != result.deviceStatus) {
                    updateDeviceIcon(result)
                } else {
                    for (device in mQueryStatusDevices) {
                        if (!mQueryDevicesSet.contains(device)) {
                            mQueryDevicesSet.add(device)
                        }
                    }
                    if (mQueryDevicesSet.size > 0) {
                        mAdapter?.notifyDataSetChanged()
                    }
                }
            }
        }
        mGetDeviceStatusQueuePresenter.addItem(deviceStatusCallback)
        mGetDeviceStatusPresenter?.requestData(devices, deviceStatusCallback)
    }

    /**
     * In the status map, a device is marked offline when its online property is false or when it
     * has no online property. A device reported online is removed from mQueryDevicesSet. For
     * example, A (online false) and B (no online entry) are marked, and C (online true) is
     * removed.
     */
    private fun updateDeviceIcon(result: DeviceListStatusResponse) {
        val deviceStatusMap: Map<String, List<DeviceListAndStatusResult.DeviceStatusProperty>>? =
            result.deviceStatus
        if (null != deviceStatusMap && deviceStatusMap.size > 0) {
            var isOffLine = false
            val offLineSet: MutableSet<String> = HashSet()
            offLineSet.clear()
            for ((deviceId, devicePropertyList) in deviceStatusMap) {
                // A device without an online property is treated as offline
                isOffLine = true
                for (devicePropertyBo in devicePropertyList) {
                    if (DeviceProperty.P_ONLINE == devicePropertyBo.property) {
                        if (DeviceProperty.V_ONLINE_FALSE == devicePropertyBo.value) {
                            offLineSet.add(deviceId)
                        } else {
                            val hasOff = mQueryDevicesSet.contains(deviceId)
                            if (hasOff) {
                                mQueryDevicesSet.remove(deviceId)
                            }
                        }
                        isOffLine = false
                    }
                }
                if (isOffLine) {
                    offLineSet.add(deviceId)
                }
            }
            // Offline ids are merged only after the loop. The adapter is notified only when at
            // least one device was marked, so a map where every device is online triggers no
            // refresh.
            mQueryDevicesSet.addAll(offLineSet)
            if (offLineSet.size > 0) {
                mAdapter?.notifyDataSetChanged()
            }
        }
    }

    @Override
    override fun getListAdapter(): SceneDetailsViewAdapter {
        return SceneDetailsViewAdapter(mContext)
    }

    /**
     * Copies the ids of scenes passed in the intent into mAddedSceneIdSet, so filterAddedScene
     * hides those scenes.
     */
    private fun initIntent(intent: Intent) {
        val list: ArrayList<String> = intent.getStringArrayListExtra(
            "intent_added_scenes") as ArrayList<String>
        for (id in list) {
            mAddedSceneIdSet.add(id)
        }
    }
}
