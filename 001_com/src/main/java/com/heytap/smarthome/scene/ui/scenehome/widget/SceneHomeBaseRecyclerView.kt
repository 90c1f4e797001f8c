/*
 * A RecyclerView that pages scene details in from GetAllScenesDetailsPresenter, shows them through
 * SceneDetailsViewAdapter, and then asks GetDeviceStatusPresenter for the status of the devices
 * each page refers to. The scene presenter reports back through mLoadDataViewWithFooter, which
 * first offers each state change to mSceneCallback and passes it on to mLoadDataView only when
 * that callback exists and returns false. Paging state is shown in a FooterLoadingView attached as
 * the adapter footer, and mErrorCode records the last footer error so that the next load-more can
 * re-login first. Device status replies update mQueryDevicesSet, which checkSceneActionCanRun
 * later reads. Callers must call setLoadAndEmptyCallback and setSceneDetailsListViewCallback
 * before loading for the loading, error and empty states to appear.
 */
package com.heytap.smarthome.scene.ui.scenehome.widget

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.heytap.smarthome.base.BaseLoadDataViewWithFooter
import com.heytap.smarthome.base.EndlessRecyclerOnScrollListener
import com.heytap.smarthome.base.LoadAndEmptyView
import com.heytap.smarthome.base.LoadDataView
import com.heytap.smarthome.base.LoadDataViewWithFooter
import com.heytap.smarthome.basic.util.LogUtil
import com.heytap.smarthome.domain.vendor.DeviceProperty
import com.heytap.smarthome.helper.SelfDeleteConcurrentQueuePresenter
import com.heytap.smarthome.network.application.bo.entity.scene.SceneDetailBo
import com.heytap.smarthome.network.application.bo.response.device.DeviceListStatusResponse
import com.heytap.smarthome.network.application.defaultImpl.OnRequestResultMainDefaultCallback
import com.heytap.smarthome.opensdk.account.AccountManager
import com.heytap.smarthome.opensdk.account.IReLoginListener
import com.heytap.smarthome.scene.data.DataConstants
import com.heytap.smarthome.scene.data.wrapper.SceneDetailListWrapper
import com.heytap.smarthome.scene.presenters.GetAllScenesDetailsPresenter
import com.heytap.smarthome.scene.ui.scenehome.sceneinterface.SceneDetailsItemClickCallback
import com.heytap.smarthome.scene.ui.scenehome.sceneinterface.SceneDetailsItemListener
import com.heytap.smarthome.scene.ui.scenehome.sceneinterface.SceneDetailsItemLongClickCallback
import com.heytap.smarthome.scene.ui.scenehome.sceneinterface.SceneHomeRecyclerViewCallback
import com.heytap.smarthome.scenerouter.R
import com.heytap.smarthome.status.GetDeviceStatusPresenter
import com.heytap.smarthome.ui.widget.MyContentLinearLayoutManager
import com.heytap.smarthome.widget.FooterLoadingView

/**
 * 场景列表基类
 */
open class SceneHomeBaseRecyclerView : RecyclerView {

    companion object {
        private const val TAG = "SceneHomeBaseRecyclerView"
    }

    /**
     * Holds both the scene list and the footer view; most public methods forward to it and skip
     * quietly while it is null.
     */
    internal var mAdapter: SceneDetailsViewAdapter? = null

    private var mLinearLayoutManager: MyContentLinearLayoutManager? = null

    private var mContext: Context? = null

    /**
     * Fallback state view; it is assigned only on the first setLoadAndEmptyCallback call.
     */
    internal var mLoadDataView: LoadDataView<Any>? = null
    /**
     * Gets the first chance at every loading, error, retry, data and empty state; a false return
     * sends the state on to mLoadDataView.
     */
    internal var mSceneCallback: SceneHomeRecyclerViewCallback? = null

    private var mGetDeviceStatusPresenter: GetDeviceStatusPresenter? = null

    private var mGetSceneListPresenter: GetAllScenesDetailsPresenter? = null

    /**
     * Ids of devices that were reported offline, reported with no online property, or part of a
     * status query that got an empty reply; an id leaves only when a reply marks it online.
     */
    internal val mQueryDevicesSet = HashSet<String>()

    /**
     * Only the most recent status request's ids are kept here, so an empty reply always marks the
     * latest batch, whichever request it answers.
     */
    private val mQueryStatusDevices: ArrayList<String> = ArrayList()

    private var mFootLoadingView: FooterLoadingView? = null


    /**
     * Sent with every page request; subclasses may change it before requesting.
     */
    internal var mClassification = "1"

    /**
     * Set on each refresh from the first scene of the new data.
     */
    internal var mIsHomeMaster = false

    /**
     * Last footer error code; showMoreLoading, showNoMoreLoading and the text form of
     * showRetryMoreLoading reset it to 0, which makes loadMoreData request the next page normally.
     */
    private var mErrorCode = 0

    /**
     * Each device status callback is added here before its request is sent.
     */
    private var mGetDeviceStatusQueuePresenter = SelfDeleteConcurrentQueuePresenter<Any>()
    /**
     * View given to the scene presenter in initLayout; every load result reaches the list and the
     * footer through this object.
     */
    private var mLoadDataViewWithFooter: LoadDataViewWithFooter<SceneDetailListWrapper> =
        object : BaseLoadDataViewWithFooter<SceneDetailListWrapper>() {

            // 内容超过一屏时显示“没有更多”，否则隐藏底部View
            private fun updateNoMoreLoading() {
                if (computeVerticalScrollRange() - mFootLoadingView!!.height > computeVerticalScrollExtent()) {
                    mFootLoadingView!!.showNoMoreRoot()
                } else {
                    mFootLoadingView!!.visibility = GONE
                }
            }

            override fun getContext(): Context {
                // mContext is set in initLayout, which both constructors call, so it is non-null
                // whenever the presenter can call back.
                return mContext!!
            }

            override fun showLoading() {
                // The old rows are dropped before the loading state is shown.
                mAdapter?.clear()

                // With no mSceneCallback set, neither view shows the loading state.
                if (mSceneCallback != null && !mSceneCallback!!.showLoading(this@SceneHomeBaseRecyclerView)) {
                    mLoadDataView?.showLoading()
                }

            }

            override fun hideLoading() {

                if (mSceneCallback != null && !mSceneCallback!!.hideLoading(this@SceneHomeBaseRecyclerView)) {
                    mLoadDataView?.hideLoading()
                }
            }

            override fun hideMoreLoading() {
                // Hides the footer directly, without asking mSceneCallback.
                mFootLoadingView?.visibility = GONE
            }

            override fun setReQueryDataListener(listener: LoadAndEmptyView.ReQueryDataListener?) {
            }

            override fun showError(message: String?, hasCache: Boolean) {
                if (mSceneCallback != null && !mSceneCallback!!.showError(
                        this@SceneHomeBaseRecyclerView,
                        message
                    )
                ) {
                    mLoadDataView?.showError(message, hasCache)
                }

            }

            override fun showMoreLoading() {
                mErrorCode = 0
                mFootLoadingView?.showLoading()
            }

            override fun showNoMoreLoading() {
                mErrorCode = 0
                // Reads childCount 5 ms later instead of right away; with 6 children laid out for
                // 10 items the footer shows "no more", and with 10 of 10 it is hidden.
                postDelayed({
                    val visibleItemCount = mLinearLayoutManager?.childCount ?: 0
                    if (visibleItemCount < mAdapter!!.defItemCount) {
                        mFootLoadingView!!.showNoMoreRoot()
                    } else {
                        mFootLoadingView!!.visibility = GONE
                    }
                    LogUtil.d(
                        TAG,
                        "showNoMoreLoading visibleItemCount:$visibleItemCount defItemCount:${mAdapter!!.defItemCount}"
                    )
                }, 5)
            }

            override fun showRetry(code: Int?, hasCache: Boolean) {
                if (mSceneCallback != null && !mSceneCallback!!.showRetry(
                        this@SceneHomeBaseRecyclerView, code
                    )
                ) {
                    // The hasCache flag is not passed to mLoadDataView.
                    mLoadDataView?.showRetry(code)
                }
            }

            override fun showRetryMoreLoading(integer: Int?) {
                // A null code throws here.
                showRetryMoreLoadingCode(integer!!)
            }

            fun showRetryMoreLoadingCode(code: Int) {
                mErrorCode = code
                // Code 3158 shows the account_invalid_token string, and because mErrorCode keeps
                // the code, the next load-more goes through re-login.
                if (code == 3158) {
                    mFootLoadingView?.showMoreText(context.getString(R.string.account_invalid_token))
                } else {
                    mFootLoadingView!!.showMoreText(code)
                }
            }

            // Appends a page; the scenes reach the adapter before mLoadDataView, and then the
            // page's device ids are queried.
            override fun renderView(data: SceneDetailListWrapper?) {

                data?.let {
                    if (mSceneCallback != null) {
                        mSceneCallback!!.showData(this@SceneHomeBaseRecyclerView)
                    }

                    mAdapter?.addData(it.datas)
                    mLoadDataView?.renderView(data)

                    if (!data.deviceList.isEmpty()) {
                        getDeviceStatus(data.deviceList)
                    }
                }
            }

            // Replaces the list instead of appending, then queries device status before updating
            // mLoadDataView.
            override fun renderViewRefresh(data: SceneDetailListWrapper?) {
                data?.let {
                    if (mSceneCallback != null) {
                        mSceneCallback!!.showData(this@SceneHomeBaseRecyclerView)
                    }
                    mAdapter?.setData(it.datas)

                    if (!data.deviceList.isEmpty()) {
                        getDeviceStatus(data.deviceList)
                    }

                    mLoadDataView?.renderView(data)

                    //保存是否管理员，根据数据第一个数据判断
                    mIsHomeMaster = it.datas[0].isHomeMaster

                }
            }

            override fun showError(message: String?) {
                if (mSceneCallback != null && !mSceneCallback!!.showError(
                        this@SceneHomeBaseRecyclerView,
                        message
                    )
                ) {
                    mLoadDataView?.showError(message)
                }
            }

            override fun showRetry(error: Int?) {

                // mSceneCallback is always given 0, whatever error value arrived.
                if (null != mSceneCallback && !mSceneCallback!!.showRetry(this@SceneHomeBaseRecyclerView, 0)) {
                    mLoadDataView?.showRetry(error)
                }
            }

            override fun showRetryMoreLoading(text: String?) {
                // The footer exists once initLayout has run; if it is missing, mErrorCode stays
                // unchanged.
                if (null == mFootLoadingView) {
                    return
                }
                mErrorCode = 0
                mFootLoadingView?.showMoreText(text)
            }

            override fun showNoData(data: SceneDetailListWrapper?) {
                // Also reached from removeItem with null data when the last scene is removed.
                if (mSceneCallback != null && !mSceneCallback!!.showNoData(this@SceneHomeBaseRecyclerView)) {
                    mLoadDataView?.showNoData(data)
                }
            }

        }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        initLayout(context)
    }

    constructor(context: Context) : super(context) {
        initLayout(context)
    }

    /**
     * getLifecycleOwner returns null when the context is not a LifecycleOwner, and the presenters
     * are created with that value.
     */
    private fun initLayout(context: Context) {
        this.mContext = context
        this.overScrollMode = OVER_SCROLL_NEVER
        setHasFixedSize(true)
        isNestedScrollingEnabled = false
        isHorizontalFadingEdgeEnabled = false
        background = null
        clipChildren = false
        clipToPadding = false
        isMotionEventSplittingEnabled = false
        mGetSceneListPresenter = GetAllScenesDetailsPresenter(getLifecycleOwner())
        // The presenter is bound to its view before the adapter exists; requests start only when a
        // public request method is called.
        mGetSceneListPresenter!!.init(mLoadDataViewWithFooter)
        mLinearLayoutManager = MyContentLinearLayoutManager(context)
        layoutManager = mLinearLayoutManager
        mAdapter = SceneDetailsViewAdapter(context)
        adapter = mAdapter
        layoutParams = ViewPager.LayoutParams()

        // Scrolling to the end triggers loadMoreData, the same path as tapping the footer.
        addOnScrollListener(object : EndlessRecyclerOnScrollListener() {
            override fun closeKeyBoard() {

            }

            override fun onLoadMore() {
                loadMoreData()
            }

            override fun hideSnackBar() {
            }


        })

        isMotionEventSplittingEnabled = false
        addFooterLoadingView()
    }

    /**
     * The footer-count check keeps a second footer from being added.
     */
    private fun addFooterLoadingView() {
        if(mAdapter?.footerLayoutCount?:0>0){
            return
        }
        if (null == mFootLoadingView) {
            mFootLoadingView = FooterLoadingView(context)
            // Tapping the footer retries through loadMoreData, so a stored 3158 code leads to
            // re-login there as well.
            mFootLoadingView?.setMoreDateListener {
                loadMoreData()
            }
            // The footer starts hidden; the footer callbacks above show it.
            mFootLoadingView?.visibility = GONE
        }
        mAdapter?.addFooterView(mFootLoadingView)
    }

    /**
     * The status presenter is created on first use and reused after that.
     */
    private fun getDeviceStatus(devices: List<String>) {
        if (mGetDeviceStatusPresenter == null) {
            mGetDeviceStatusPresenter = GetDeviceStatusPresenter(
                getLifecycleOwner()
            )
        }
        mQueryStatusDevices.clear()
        mQueryStatusDevices.addAll(devices)
        val requestCallback: OnRequestResultMainDefaultCallback<DeviceListStatusResponse> =
            object : OnRequestResultMainDefaultCallback<DeviceListStatusResponse>() {
                override fun onMainData(result: DeviceListStatusResponse?) {
                    LogUtil.d(TAG, "onMainData: $result")
                    mGetDeviceStatusPresenter?.updateLoading(false)
                    // An empty reply puts every id of the latest batch into mQueryDevicesSet and
                    // redraws, so those devices count as unavailable.
                    if (result == null || result.deviceStatus == null) {
                        for (s in mQueryStatusDevices) {
                            if (!mQueryDevicesSet.contains(s)) {
                                mQueryDevicesSet.add(s)
                            }
                        }
                        if (mQueryDevicesSet.size > 0) {
                            if (mAdapter != null) {
                                mAdapter!!.notifyDataSetChanged()
                            }
                        }
                    } else {
                        updateDeviceIcon(result)
                    }
                }
            }
        // The callback is queued before the request is sent.
        mGetDeviceStatusQueuePresenter.addItem(requestCallback)
        if (mGetDeviceStatusPresenter != null) {
            mGetDeviceStatusPresenter!!.requestData(devices, requestCallback)
        }
    }

    /**
     * After a 3158 error, a successful re-login reloads from offset 0 instead of fetching the next
     * page; a failed re-login does nothing.
     */
    private fun loadMoreData() {
        LogUtil.d(TAG, "loadMoreData")
        if (mErrorCode == 3158) {
            AccountManager.getInstance().reLogin(object : IReLoginListener {
                override fun onLoginSuccess() {
                    requestSceneAllData()
                }

                override fun onLoginFail() {}
            })
        } else {
            requestSceneMoreData()
        }
    }

    /**
     * Example: d1 with online=false is added to the set; d2 with online set to another value is
     * removed from mQueryDevicesSet; d3 with no online property is added. The list redraws because
     * the set holds d1 and d3.
     */
    private fun updateDeviceIcon(result: DeviceListStatusResponse) {
        val deviceStatus = result.deviceStatus
        if (deviceStatus != null && deviceStatus.size > 0) {
            val set = HashSet<String>()
            set.clear()
            for ((key, value) in deviceStatus) {
                // Stays true only when no online property appears for this device, and such a
                // device is treated like an offline one.
                var isLine = true
                for (property in value) {
                    if (DeviceProperty.P_ONLINE == property.property) {
                        isLine = false
                        if (DeviceProperty.V_ONLINE_FALSE == property.value) {
                            set.add(key)
                        } else {
                            if (mQueryDevicesSet.contains(key)) {
                                mQueryDevicesSet.remove(key)
                            }
                        }
                    }
                }
                if (isLine) {
                    set.add(key)
                }
            }
            // Added ids are merged after the loop; removals alone cause no redraw because the
            // check below counts only additions.
            mQueryDevicesSet.addAll(set)
            if (set.size > 0) {
                if (mAdapter != null) {
                    mAdapter!!.notifyDataSetChanged()
                }
            }
        }
    }


    fun requestSceneMoreData() {
        if (mGetSceneListPresenter != null) {
            // The current item count is the paging offset, so 20 loaded scenes request from offset
            // 20.
            mGetSceneListPresenter!!.requestData(mAdapter?.defItemCount?:0, mClassification)
        }
    }

    /**
     * 设置加载View（状态）的监听
     */
    fun setLoadAndEmptyCallback(loadAndEmptyCallback: LoadDataView<Any>) {
        // Later calls are ignored, so the first view passed in stays in place.
        if (mLoadDataView == null) {
            mLoadDataView = loadAndEmptyCallback
            mLoadDataView?.setReQueryDataListener {
                mAdapter?.clear()
                requestSceneAllData(false)
            }
            // A retry from either view clears the list and does a full reload with isUseCache set
            // to false.
            mLoadDataViewWithFooter?.setReQueryDataListener {
                mAdapter?.clear()
                requestSceneAllData(false)
            }
        }
    }

    /**
     * 刷新列表
     */
    fun requestSceneAllData(isUseCache: Boolean) {
        if (mSceneCallback != null) {
            mSceneCallback!!.onRequestSceneAllData(this)
        }
        if (mGetSceneListPresenter != null) {
            mGetSceneListPresenter!!.resetData()
        }
        if (mGetSceneListPresenter != null) {
            mGetSceneListPresenter!!.requestData(0, mClassification, isUseCache)
        }
    }

    /**
     * 刷新列表
     */
    fun requestSceneAllData() {
        if (mSceneCallback != null) {
            mSceneCallback!!.onRequestSceneAllData(this)
        }
        if (mGetSceneListPresenter != null) {
            mGetSceneListPresenter!!.resetData()
        }
        if (mGetSceneListPresenter != null) {
            mGetSceneListPresenter!!.requestData(0, mClassification)
        }
    }

    /**
     * 重设数据
     */
    fun clearData() {
        if (mAdapter != null) {
            mAdapter!!.clear()
        }
        if (mGetSceneListPresenter != null) {
            mGetSceneListPresenter!!.resetData()
        }
    }

    /**
     * 更新列表模式 区分管理模式 和 普通模式
     */
    open fun updateMode(mode: Int?) {
        if (mAdapter != null) {
            mAdapter!!.updateMode(
                mode ?: SceneDetailsViewAdapter.ITEM_MODE_DEFULT,
                this@SceneHomeBaseRecyclerView
            )
        }
        if (mSceneCallback != null) {
            mSceneCallback!!.onModeChange(mode ?: SceneDetailsViewAdapter.ITEM_MODE_DEFULT)
        }
    }

    fun setSceneDetailsItemClickCallback(callback: SceneDetailsItemClickCallback) {
        if (mAdapter != null) {
            mAdapter!!.setSceneDetailsItemClickCallback(callback)
        }
    }

    fun setSceneDetailsItemLongClickCallback(callback: SceneDetailsItemLongClickCallback) {
        if (mAdapter != null) {
            mAdapter!!.setSceneDetailsItemLongClickCallback(callback)
        }
    }

    fun setSceneDetailsItemListener(callback: SceneDetailsItemListener) {
        if (mAdapter != null) {
            mAdapter!!.setSceneDetailsItemListener(callback)
        }
    }

    fun setSceneDetailsListViewCallback(callback: SceneHomeRecyclerViewCallback) {
        mSceneCallback = callback
    }


    /**
     * Returns null when the view's context is not a LifecycleOwner.
     */
    fun getLifecycleOwner(): LifecycleOwner? {
        return if (context is LifecycleOwner) {
            context as LifecycleOwner
        } else null
    }

    /**
     * Reads the adapter's list directly; it is null only while the adapter is missing.
     */
    val sceneDetailsDataList: ArrayList<SceneDetailBo>?
        get() = mAdapter?.sceneDetailsDataList

    fun setSceneDataList(dataList: ArrayList<SceneDetailBo>?) {
        // A null list leaves the current rows unchanged.
        if (dataList != null && mAdapter != null) {
            mAdapter!!.setData(dataList)
        }
    }

    /**
     * The presenter cache is cleared so the next load does not bring back the removed scene; when
     * no rows remain, the empty state goes through the normal callback chain.
     */
    fun removeItem(sceneId: String) {
        if (mAdapter != null) {
            mAdapter?.removeItem(sceneId)
        }
        if (mGetSceneListPresenter != null) {
            mGetSceneListPresenter!!.clearCache()
        }
        if((mAdapter?.defItemCount?:0)<=0)
        {
            mLoadDataViewWithFooter.showNoData(null)
        }
    }
    fun updateScene(sceneDetailBo: SceneDetailBo) {
        if (mAdapter != null) {
            mAdapter?.updateItem(sceneDetailBo)
        }
    }

    /**
     * Wraps one scene as a one-item page and sends it through renderView, so it is appended,
     * mSceneCallback.showData runs and its devices are queried.
     */
    fun addSceneDetail(sceneDetailBo: SceneDetailBo){
        val sceneDetailListWrapper = SceneDetailListWrapper()
        sceneDetailListWrapper.datas = ArrayList()
        sceneDetailListWrapper.datas.add(sceneDetailBo)
        if(sceneDetailBo.devices!=null && sceneDetailBo.devices.isNotEmpty()){
            sceneDetailListWrapper.deviceList = sceneDetailBo.devices.asList()
        }
        mLoadDataViewWithFooter.renderView(sceneDetailListWrapper)
    }

    /**
     * Scans actions in order and stops at the first run-scene action. Example: [device d1 markType
     * 0 with d1 in mQueryDevicesSet, then run-scene] skips d1, breaks, and returns false; if d1
     * were not in the set, it would return true.
     */
    fun checkSceneActionCanRun(sceneDetailBo: SceneDetailBo): Boolean {
        for (action in sceneDetailBo.sceneActions) {
            val operationType = action.operationType
            if (DataConstants.SCENE_ACTION_TYPE_RUN_SCENE.equals(operationType)) {
                break
            } else if (DataConstants.SCENE_ACTION_TYPE_SWITCH_SCENE.equals(operationType) &&
                action.status?.toInt() == 0
            ) {
                //场景开关，关闭场景除外
                return true
            } else if (DataConstants.SCENE_ACTION_TYPE_DEVICE.equals(operationType) && action.markType == 0 &&
                !mQueryDevicesSet.contains(action.deviceId)
            ) {
                //设备开关，关闭设备除外
                return true
            }
        }
        return false
    }

    /**
     * Sets the scene's name back to revertName through the adapter.
     */
    fun revertSceneName(sceneId: String, revertName: String) {
        if (mAdapter != null) {
            mAdapter!!.revertItemName(sceneId, revertName)
        }
    }

    /**
     * Clears only the presenter cache; the shown rows stay.
     */
    fun clearCache() {
        if (mGetSceneListPresenter != null) {
            mGetSceneListPresenter!!.clearCache()
        }
    }

}
