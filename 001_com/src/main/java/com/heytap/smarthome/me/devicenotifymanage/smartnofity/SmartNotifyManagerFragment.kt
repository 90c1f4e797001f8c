/*
 * Drives the smart-notification settings screen, whose list adapter carries one inflated header
 * holding three rows: device notifications, leave-home notification and device discovery.
 * initOtherView builds the header, asks the server for the leave-home state and checks whether
 * device discovery is supported; renderView and onResume then push those states onto the switches.
 * Switch taps put a switch into its loading state, and its listener calls switchLeaveHome or
 * updateDeviceDiscovery. Each switch update first reads the location-statement agreement on the IO
 * dispatcher, then passes the result to a closure class on the main dispatcher. The notification
 * and leave-home rows first check notification permission.
 */
package com.heytap.smarthome.me.devicenotifymanage.smartnofity

import android.app.Dialog
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.heytap.nearx.uikit.widget.NearSwitch
import com.heytap.nearx.uikit.widget.cardlist.NearCardListHelper
import com.heytap.smarthome.api.transaction.TransactionUIListener
import com.heytap.smarthome.base.BaseActivity
import com.heytap.smarthome.base.BaseRecyclerViewFragment
import com.heytap.smarthome.base.EmptyRecyclerViewAdapter
import com.heytap.smarthome.base.LoadAndEmptyView
import com.heytap.smarthome.basic.util.AppUtil
import com.heytap.smarthome.basic.util.LogUtil
import com.heytap.smarthome.basic.util.ToastUtil
import com.heytap.smarthome.basic.util.UIUtil
import com.heytap.smarthome.domain.common.Constants
import com.heytap.smarthome.domain.openprovider.IoTGetDeviceDiscoveryTransaction
import com.heytap.smarthome.domain.openprovider.IoTSupportDiscoveryCheckTransaction
import com.heytap.smarthome.domain.pref.PrefUtil
import com.heytap.smarthome.me.jump.MeJumpUtil
import com.heytap.smarthome.me.util.LocationSceneUtil
import com.heytap.smarthome.minerouter.R
import com.heytap.smarthome.net.abstraction.FailedException
import com.heytap.smarthome.network.application.RequestHttpRx
import com.heytap.smarthome.network.application.bo.response.me.GetSmartSceneResponse
import com.heytap.smarthome.network.application.bo.response.other.EmptyResultResponse
import com.heytap.smarthome.network.application.defaultImpl.OnRequestResultMainDefaultCallback
import com.heytap.smarthome.network.application.util.UrlToNetBeanHelper
import com.heytap.smarthome.newstatistics.category.StatisticsMeUtil
import com.heytap.smarthome.ui.widget.panel.SafeNotifyPanel
import com.heytap.smarthome.util.DialogUtil
import com.heytap.smarthome.util.HttpRequestUtil
import com.heytap.smarthome.util.LayoutUtil
import com.heytap.smarthome.util.NearCardUtils
import com.heytap.smarthome.util.RuntimePermissionUtil
import com.heytap.smarthome.widget.NoDoubleClickListener
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private const val TAG: String = "SmartNotifyManagerFragment"

open class SmartNotifyManagerFragment : BaseRecyclerViewFragment<GetSmartSceneResponse, EmptyRecyclerViewAdapter>() {
    /**
     * Last leave-home state confirmed by the server. renderView sets it, each successful toggle
     * request flips it, and the switch falls back to it whenever its loading ends.
     */
    internal var mIsCheckedLeaveHomeNotifySwitchInServer = false
    internal lateinit var mSmartSceneDeviceDiscoverySwitch: NearSwitch
    internal lateinit var mSmartSceneLeaveHomeNotifySwitch: NearSwitch
    private var mSafeNotifyPanel: SafeNotifyPanel? = null
    /**
     * Assigned only when a notification permission request is denied, and read only right after
     * that assignment to show it.
     */
    private lateinit var mYesOrNoMessageDialog: Dialog
    internal val mLeaveHomeNotifyPresenter: RequestHttpRx by lazy {  RequestHttpRx(this) }
    /**
     * Used only by requestSmartScene to fetch the server-side leave-home state.
     */
    private val mRequestLeaveHomeSwitchPresenter: RequestHttpRx by lazy { RequestHttpRx(this) }
    /**
     * Set when a discovery toggle had to show the statement dialog instead. Cleared when a later
     * discovery refresh sees the switch on, so that success is recorded once.
     */
    internal var mIsDeviceDiscoveryDialogShow = false
    /**
     * Cleared when a toggle request finishes, whether it succeeded or failed.
     */
    internal var mIsLoadingLeaveHomeNotify = false

    /**
     * Created on first use and shared by the show, hide and onDestroy paths, so the fragment holds
     * a single statement dialog.
     */
    private val mJumpToBreenoStatementAlertDialog by lazy {
            LocationSceneUtil.createBreenoLocationStatementJumpDialog(mContext)
    }

    /**
     * Main-thread result handler for a leave-home toggle request. On error the server flag is left
     * unchanged, so the switch returns to its previous state when loading stops. A hint toast
     * appears only when the error maps to a non-empty message.
     */
    internal val mSwitchLeaveHomeMainDefaultCallback = object : OnRequestResultMainDefaultCallback<EmptyResultResponse>() {
        override fun onMainError(exception: FailedException) {
            LogUtil.d("SmartNotifyManagerActivity", "onTransactionFailedUI =" + mSmartSceneLeaveHomeNotifySwitch.isChecked)
            mSmartSceneLeaveHomeNotifySwitch.stopLoading()
            val hintCode = HttpRequestUtil.getPageErrorFromResponseCode(exception)
            if (!TextUtils.isEmpty(hintCode)) {
                ToastUtil.getInstance().showToast(hintCode)
            }
            mIsLoadingLeaveHomeNotify = false
        }

        override fun onMainData(t: EmptyResultResponse?) {
            super.onMainData(t)
            LogUtil.d("SmartNotifyManagerActivity", "onTransactionSuccessUI checked= " + mSmartSceneLeaveHomeNotifySwitch.isChecked)
            // The flag is flipped before stopLoading so that onStopLoading, which copies the flag
            // onto the switch, sees the new value. Example: the flag is false and the request
            // succeeds, so the flag becomes true and the switch ends checked.
            mIsCheckedLeaveHomeNotifySwitchInServer = !mIsCheckedLeaveHomeNotifySwitchInServer
            mSmartSceneLeaveHomeNotifySwitch.stopLoading()
            mIsLoadingLeaveHomeNotify = false
        }
    }


    /**
     * Feeds the leave-home state query into renderView; only the success path is handled here.
     */
    private val mGetSmartSceneMainDefaultCallback = object : OnRequestResultMainDefaultCallback<GetSmartSceneResponse>() {
        override fun onMainData(t: GetSmartSceneResponse?) {
            renderView(t)
        }
    }

    internal fun hideBreenoLocationStatementDialog() {
        mJumpToBreenoStatementAlertDialog.dismiss()
    }

    /**
     * Wires the loading callbacks of both switches and the clicks of the three header rows. It
     * reads the switch fields, so it must run after initOtherView has set them.
     */
    private fun initListener(headerView: View) {
        mSmartSceneLeaveHomeNotifySwitch.setOnLoadingStateChangedListener(object : NearSwitch.OnLoadingStateChangedListener {
            override fun onStartLoading() {
                switchLeaveHome()
            }

            override fun onStopLoading() {
                // The switch ends on the server-confirmed value, not on what the user tapped, and
                // becomes clickable again.
                mSmartSceneLeaveHomeNotifySwitch.isChecked = mIsCheckedLeaveHomeNotifySwitchInServer
                mSmartSceneLeaveHomeNotifySwitch.isClickable = true
            }
        })
        mSmartSceneDeviceDiscoverySwitch.setOnLoadingStateChangedListener(object : NearSwitch.OnLoadingStateChangedListener {
            override fun onStartLoading() {
                // Requests the opposite of the current checked state. Example: an unchecked switch
                // passes true, which asks to turn discovery on.
                updateDeviceDiscovery(!mSmartSceneDeviceDiscoverySwitch.isChecked)
            }

            override fun onStopLoading() {
            }
        })
        // If checkNotifyPermissions returns true, the user is first sent to grant notification
        // permission. Where supportPermissionSubTitle is true this is a runtime request; otherwise
        // a panel explains that the permission is off. If it returns false, the device
        // notification management screen opens.
        headerView.findViewById<View>(R.id.device_notify_manage_layout).setOnClickListener(object : NoDoubleClickListener() {
            override fun noDoubleClick(v: View) {
                if (RuntimePermissionUtil.checkNotifyPermissions(AppUtil.getAppContext())) {
                    if (RuntimePermissionUtil.supportPermissionSubTitle()) {
                        // The runtime request is made only while the fragment is attached and its
                        // activity is neither finishing nor destroyed.
                        if (context != null && mContext != null && !mContext.isFinishing && !mContext.isDestroyed) {
                            // 86 is the notification permission request code, checked in onRequestPermissionsResult
                            requestPermissions(RuntimePermissionUtil.POST_NOTIFICATIONS, 86)
                        }
                    } else {
                        mSafeNotifyPanel = SafeNotifyPanel(mContext)
                        mSafeNotifyPanel!!.setPanelSelectedListener(SmartNotifyManagerFragmentInitListenerNoDoubleClickClosure3x1(this@SmartNotifyManagerFragment))
                        mSafeNotifyPanel!!.showDialog(AppUtil.getAppContext().getString(R.string.notify_permission_forbade_content))
                    }
                } else {
                    MeJumpUtil.jumpDevideNotifyManageActivity(mContext)
                }
            }
        })

        // Uses the same permission gate as the device notification row; when that check returns
        // false, the leave-home work runs on the IO dispatcher.
        headerView.findViewById<View>(R.id.smart_scene_leave_home_notify_layout).setOnClickListener(object : NoDoubleClickListener() {
            override fun noDoubleClick(v: View) {
                if (RuntimePermissionUtil.checkNotifyPermissions(AppUtil.getAppContext())) {
                    if (RuntimePermissionUtil.supportPermissionSubTitle()) {
                        if (context != null && mContext != null && !mContext.isFinishing && !mContext.isDestroyed) {
                            requestPermissions(RuntimePermissionUtil.POST_NOTIFICATIONS, 86)
                        }
                    } else {
                        mSafeNotifyPanel = SafeNotifyPanel(mContext)
                        mSafeNotifyPanel!!.setPanelSelectedListener(SmartNotifyManagerFragmentInitListenerNoDoubleClickClosure4x1(this@SmartNotifyManagerFragment))
                        mSafeNotifyPanel!!.showDialog(AppUtil.getAppContext().getString(R.string.notify_permission_forbade_content))
                    }
                } else {
                    lifecycleScope.launch(Dispatchers.IO, block = SmartNotifyManagerFragmentInitListenerNoDoubleClickClosure4x2(this@SmartNotifyManagerFragment))
                }
            }
        })
        // The discovery row has no permission gate, so its work always starts on the IO
        // dispatcher.
        headerView.findViewById<View>(R.id.smart_scene_device_discovery_layout).setOnClickListener(object : NoDoubleClickListener() {
            override fun noDoubleClick(v: View) {
                lifecycleScope.launch(Dispatchers.IO, block = SmartNotifyManagerFragmentInitListenerNoDoubleClickClosure5x1(this@SmartNotifyManagerFragment))
            }
        })
    }


    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the notification request code is handled, and nothing is shown if the activity is
        // finishing or destroyed.
        if (requestCode == 86) {
            if (mContext == null || mContext.isFinishing || mContext.isDestroyed) {
                return
            }
            // On denial a preference flag is set and a dialog offers to open the permission
            // settings; the cancel button only dismisses the dialog. A grant needs no further
            // action here.
            if (!RuntimePermissionUtil.checkPermissionResult(permissions, grantResults, RuntimePermissionUtil.POST_NOTIFICATIONS)) {
                PrefUtil.setLauncherNotifyShow(true)
                val title = mContext.getString(R.string.tips_permission_rationale_title)
                val message = AppUtil.getAppContext().getString(R.string.permission_request_one_tips, mContext.getString(R.string.permission_notify_tile))
                mYesOrNoMessageDialog = DialogUtil.createYesOrNoMessageDialog(mContext, title, message,
                        mContext.getString(R.string.main_setting),
                        mContext.getString(R.string.cancel_x),
                        { dialog, which ->
                            dialog.dismiss()
                            MeJumpUtil.jumpToPermissionSetting(activity)
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which)
                        }
                ) { dialog, which ->
                    dialog.dismiss()
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which)
                }
                mYesOrNoMessageDialog.show()
            }
        }
    }



    override fun onDestroy() {
        super.onDestroy()
        // Dismisses the shared statement dialog when the fragment is destroyed.
        mJumpToBreenoStatementAlertDialog.dismiss()
    }

    private fun requestDeviceDiscovery() {
        // Reads the system device-discovery setting. Only a Boolean result updates the switch;
        // this listener handles success only, so other results leave the switch as it was.
        IoTGetDeviceDiscoveryTransaction.checkSystemDeviceDiscovery(object : TransactionUIListener<Any>() {
            override fun onTransactionSuccessUI(type: Int, index: Int, code: Int, result: Any?) {
                if (result is Boolean) {
                    updateSceneDeviceDiscoverySwitch(result)
                }
            }

        })
    }

    private fun requestSmartScene() {
        // The reply goes through mGetSmartSceneMainDefaultCallback into renderView. The same call
        // serves as the retry action.
        mRequestLeaveHomeSwitchPresenter.requestData(UrlToNetBeanHelper.Group.getNetBeanNotifySwitchesSmartScene("1"), mGetSmartSceneMainDefaultCallback)
    }

    internal fun showBreenoLocationStatementDialog() {
        // The isShowing check keeps repeated calls from showing the dialog again.
        if (!mJumpToBreenoStatementAlertDialog.isShowing) {
            mJumpToBreenoStatementAlertDialog.show()
        }
    }

    /**
     * Runs when the leave-home switch starts loading. The agreement is read on the IO dispatcher
     * and handled on the main dispatcher.
     */
    private fun switchLeaveHome() {
        lifecycleScope.launch(Dispatchers.IO){
            val isAgree = LocationSceneUtil.isAgreeBreenoLocationSceneStatementState()
            withContext(Dispatchers.Main, SmartNotifyManagerFragmentSwitchLeaveHomeClosure1x1(isAgree, this@SmartNotifyManagerFragment))
        }
    }


    /**
     * Gives card backgrounds to the three header rows; hidden rows get none. Each visible row's
     * type comes from its index in the full three-row list, hidden rows included, together with a
     * callback built over that same list. Example: with the discovery row gone, indices 0 and 1
     * are styled.
     */
    private fun updateContentCardBackground(headerView: View) {
        val smartSceneDevNotifyManageLayout = headerView.findViewById<View>(R.id.device_notify_manage_layout)
        val smartSceneLeaveHomeNotityLayout = headerView.findViewById<View>(R.id.smart_scene_leave_home_notify_layout)
        val smartScenceDeviceDiscoveryLayout = headerView.findViewById<View>(R.id.smart_scene_device_discovery_layout)
        val itemViewList = ArrayList<View>()
        itemViewList.add(smartSceneDevNotifyManageLayout)
        itemViewList.add(smartSceneLeaveHomeNotityLayout)
        itemViewList.add(smartScenceDeviceDiscoveryLayout)
        val cardCallback = SmartNotifyManagerFragmentUpdateContentCardBackgroundNearCardCallbackClosure(itemViewList)
        for (view in itemViewList.withIndex()) {
            if (view.value.visibility == View.VISIBLE) NearCardListHelper.setItemCardBackground(view.value, NearCardUtils.getCardBackgroundType(view.index, cardCallback))
        }
    }


    private fun updateDeviceDiscovery(isCanDiscovery: Boolean) {
        // Records the requested open or close state first, then ends the loading state at once.
        // The main-dispatcher closure either changes the system setting or shows the statement
        // dialog, once the agreement is known.
        StatisticsMeUtil.recordDeviceDiscoverySwitchState(System.currentTimeMillis(), if (isCanDiscovery) StatisticsMeUtil.DiscoveryState.OPEN else StatisticsMeUtil.DiscoveryState.CLOSE)
        mSmartSceneDeviceDiscoverySwitch.stopLoading()
        lifecycleScope.launch(Dispatchers.IO){
            val isAgree = LocationSceneUtil.isAgreeBreenoLocationSceneStatementState()
            withContext(Dispatchers.Main, SmartNotifyManagerFragmentUpdateDeviceDiscoveryClosure1x1(isAgree, this@SmartNotifyManagerFragment, isCanDiscovery))
        }

    }

    /**
     * Shows the system discovery value only if the statement was agreed; otherwise the switch is
     * forced off.
     */
    private fun updateSceneDeviceDiscoverySwitch(isChecked: Boolean) {
        lifecycleScope.launch(Dispatchers.IO){
            val isAgree = LocationSceneUtil.isAgreeBreenoLocationSceneStatementState()
            withContext(Dispatchers.Main, SmartNotifyManagerFragmentUpdateSceneDeviceDiscoverySwitchClosure1x1(isAgree, this@SmartNotifyManagerFragment, isChecked))
        }

    }


    /**
     * Callers pass the server state combined with notification permission; without agreement the
     * leave-home switch shows off regardless.
     */
    private fun updateSceneLeaveHomeNotifySwitch(isChecked: Boolean) {
        lifecycleScope.launch(Dispatchers.IO){
            val isAgree = LocationSceneUtil.isAgreeBreenoLocationSceneStatementState()
            withContext(Dispatchers.Main, SmartNotifyManagerFragmentUpdateSceneLeaveHomeNotifySwitchClosure1x1(isAgree, this@SmartNotifyManagerFragment, isChecked))
        }
    }

    override fun initOtherView(inflater: LayoutInflater?) {
        // Sets up the divider and snackbar-only loading view, then titles the action bar; this
        // assumes the host activity is a BaseActivity.
        LayoutUtil.setRecyclerViewWithAppbarDividerLine(mContext, mColorAppBarLayout, mRecyclerView, UIUtil.dip2px(mContext, 16f))
        mLoadAndEmptyView.setDynamicList(LoadAndEmptyView.LOADVIEW_SHOWTYPE.ONLY_SNACKBAR, Constants.SHOW_TIME_SNACKBAR)
        (activity as BaseActivity).supportActionBar?.setTitle(R.string.me_smart_notify)
        // Inflated without a parent and added as the adapter header. The lateinit switch fields
        // are set here and must be set before any listener or closure uses them.
        val headerView: View = LayoutInflater.from(mContext).inflate(R.layout.smart_notify_manager_act, null)
        mSmartSceneLeaveHomeNotifySwitch = headerView.findViewById(R.id.smart_scene_leave_home_notify_switch)
        mSmartSceneDeviceDiscoverySwitch = headerView.findViewById(R.id.smart_scene_device_discovery_switch)
        mAdapter.addHeaderView(headerView)
        if (!LocationSceneUtil.isSupportBreenoLocationSceneTriggerByVersionCode()) {
            // Without version support, the loading view is hidden and the leave-home row is
            // removed.
            hideLoading()
            headerView.findViewById<View>(R.id.smart_scene_leave_home_notify_layout).visibility = View.GONE
        }
        // The leave-home query is still sent when that row is hidden.
        requestSmartScene()
        IoTSupportDiscoveryCheckTransaction.checkSupportDeviceDiscovery(object : TransactionUIListener<Boolean>() {
            override fun onTransactionSuccessUI(type: Int, index: Int, code: Int, result: Boolean?) {
                super.onTransactionSuccessUI(type, index, code, result)
                // A null result throws here. True loads the system setting and false removes the
                // discovery row; either way the card backgrounds are recomputed afterwards with
                // the final visibility.
                if (result!!) {
                    requestDeviceDiscovery()
                } else {
                    headerView.findViewById<View>(R.id.smart_scene_device_discovery_layout).visibility = View.GONE
                }
                updateContentCardBackground(headerView)
            }
        })
        setReQueryDataListener { requestSmartScene() }
        initListener(headerView)
    }

    /**
     * On every resume, an extra main-dispatcher step runs if the statement is agreed. The
     * leave-home switch is recomputed from the cached server flag and current permission, and the
     * discovery setting is read again.
     */
    override fun onResume() {
        super.onResume()
        lifecycleScope.launch(Dispatchers.IO){
        if (LocationSceneUtil.isAgreeBreenoLocationSceneStatementState()) {
            withContext(Dispatchers.Main, SmartNotifyManagerFragmentOnResumeClosure1x1(this@SmartNotifyManagerFragment))
        }
            }

        val isDisableNotifyPermission = RuntimePermissionUtil.checkNotifyPermissions(AppUtil.getAppContext())
        // Example: a true server flag with checkNotifyPermissions returning false gives a checked
        // switch. If checkNotifyPermissions returns true, the switch shows off although the server
        // says on.
        if (mIsCheckedLeaveHomeNotifySwitchInServer && !isDisableNotifyPermission) {
            updateSceneLeaveHomeNotifySwitch(true)
        } else {
            updateSceneLeaveHomeNotifySwitch(false)
        }
        requestDeviceDiscovery()

    }

    override fun getListAdapter(): EmptyRecyclerViewAdapter {
        // Created on the first call and reused afterwards.
        if (mAdapter == null) mAdapter = EmptyRecyclerViewAdapter(mContext)
        return mAdapter!!
    }

    override fun renderView(result: GetSmartSceneResponse?) {
        super.renderView(result)
        if (result != null) {
            if (result.data != null) {
                // When data is present, switchOn must be non-null or this line throws. The same
                // rule as in onResume then decides what the switch shows.
                mIsCheckedLeaveHomeNotifySwitchInServer = result.data.switchOn!!
                val isDisableNotifyPermission = RuntimePermissionUtil.checkNotifyPermissions(AppUtil.getAppContext())
                if (mIsCheckedLeaveHomeNotifySwitchInServer && !isDisableNotifyPermission) {
                    updateSceneLeaveHomeNotifySwitch(true)
                } else {
                    updateSceneLeaveHomeNotifySwitch(false)
                }
            }
        }
    }
}
