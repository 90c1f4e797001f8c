/*
 * Backs a grid of device cards for one room page, with one header for the loading, empty and error
 * pages and one footer for paging states. Device control starts in requestQuickAppAct, which reads
 * the device in mStatusResult and picks a jump type from its first control jump. It then asks
 * either the cloud plugin controller or the quick app controller whether a plugin must be
 * downloaded; their callbacks either hand download details to OnClickCardListenter or open the
 * control page through goDeviceControl. A long press opens a menu to rename, move or delete a
 * device, and a delete removes the card at once while the unbind request runs. Three lists share
 * state: mList is what is shown, mStatusResultDataSourceList is a snapshot of mList taken on full
 * refreshes, and mDeleteStatusResultList holds devices taken off screen whose unbind is not yet
 * confirmed.
 */
package com.heytap.smarthome.ui.main

import android.app.Activity
import android.app.Dialog
import android.net.Uri
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

import com.heytap.nearx.uikit.widget.dialogview.NearAlertDialogBuilder
import com.heytap.smarthome.api.autoscan.ssdp.SSDPResult
import com.heytap.smarthome.base.BaseRecycleViewHolder
import com.heytap.smarthome.base.BaseRecyclerViewAdapter
import com.heytap.smarthome.basic.util.AppUtil
import com.heytap.smarthome.basic.util.ListUtils
import com.heytap.smarthome.basic.util.LogUtil
import com.heytap.smarthome.basic.util.ObjectUtil
import com.heytap.smarthome.basic.util.StringUtil
import com.heytap.smarthome.basic.util.ToastUtil
import com.heytap.smarthome.basic.util.UIUtil
import com.heytap.smarthome.card.CardDesc
import com.heytap.smarthome.cpsdk.entity.PluginResponseWrapper
import com.heytap.smarthome.cpsdk.entity.SdkResponseWrapper
import com.heytap.smarthome.domain.pref.PrefUtil
import com.heytap.smarthome.domain.vendor.DeviceProperty
import com.heytap.smarthome.event.EventNotify
import com.heytap.smarthome.heyplugin.entity.JumpCameraPara
import com.heytap.smarthome.jsbridge.H5ControlPageFlags
import com.heytap.smarthome.jump.MainJumpUtil
import com.heytap.smarthome.mainrouter.R
import com.heytap.smarthome.network.application.bo.entity.device.DeviceJumpResult
import com.heytap.smarthome.network.application.bo.entity.device.DeviceListAndStatusResult
import com.heytap.smarthome.network.application.bo.entity.group.HomeSimpleEntity
import com.heytap.smarthome.network.application.bo.response.group.HomeSimpleResponse
import com.heytap.smarthome.network.application.util.UrlConfig
import com.heytap.smarthome.newstatistics.category.StatisticsConfigNetworkUtil
import com.heytap.smarthome.newstatistics.category.StatisticsMainUtil
import com.heytap.smarthome.opensdk.instant.InstantManager
import com.heytap.smarthome.push.UpsPushUtil
import com.heytap.smarthome.statis.StatisTool
import com.heytap.smarthome.ui.cards.GridContentCard
import com.heytap.smarthome.ui.controller.H5AppEntryController
import com.heytap.smarthome.ui.controller.H5CloudDeviceController
import com.heytap.smarthome.ui.controller.QuickAppEntryController
import com.heytap.smarthome.ui.main.entity.RenameEventEntity
import com.heytap.smarthome.ui.main.presenter.DeviceUnbindPresenter
import com.heytap.smarthome.ui.main.presenter.MainDeviceRenamePresenter
import com.heytap.smarthome.ui.main.widget.OffsetGridLayoutManager
import com.heytap.smarthome.ui.main.widget.stick.LoadingLayout
import com.heytap.smarthome.ui.main.widget.stick.LoadingView
import com.heytap.smarthome.ui.widget.BottomEditDialogBuilder
import com.heytap.smarthome.util.JumpHeyPluginDirectNativeUtil
import com.heytap.smarthome.util.VibrateUtil
import com.heytap.smarthome.util.ViewMeasureUtil
import com.heytap.smarthome.widget.FooterLoadingView

/**
 * Implements both controller listener interfaces, so the QuickAppEntryController and
 * H5AppEntryController created in the field initializers report back to this adapter. The
 * constructor list is the live list on screen; the adapter clears, removes from and adds to it in
 * place, so the caller's list changes with it.
 */
class RoomPagerRecyclerAdapterX(private val mList: MutableList<DeviceListAndStatusResult>, context: Activity) : BaseRecyclerViewAdapter<RecyclerView.ViewHolder>(context), QuickAppEntryController.ManufacturePluginCheckLisenter, H5AppEntryController.H5AppEntryListener {
    /**
     * Receives card events and supplies each device's download value; while it is null, cards are
     * not bound with data and download details are not passed on.
     */
    internal var mClickCardListener: OnClickCardListenter? = null

    /**
     * Handed unchanged to every card bind.
     */
    private var mSSDPResult: SSDPResult? = null
    private var mControlListener: GridContentCard.ControlStatusListener? = null
    private var mRenameListener: MainDeviceRenamePresenter.DeviceRenameListener? = null
    /**
     * Device that the control flow acts on; getControlJumpList, goDeviceControl,
     * requestQuickAppAct and the cloud plugin callbacks all read it. If it is null,
     * requestQuickAppAct requests nothing and goDeviceControl only logs and returns.
     */
    internal var mStatusResult: DeviceListAndStatusResult? = null
    /**
     * Text shown by the ERROR_STATE header page and by the LOADING_ERROR_STATE footer.
     */
    private var errorText: String? = null
    private var mRenamePresenter: MainDeviceRenamePresenter? = null
    private var mUnbindPresenter: DeviceUnbindPresenter? = null
    /**
     * Created with this adapter as its listener, so its results arrive in goNextWithDownloadSdk,
     * goNextSdkNoNeedDown and onSdkRequestFail; onDestroy destroys it and sets it to null.
     */
    private var mController: QuickAppEntryController? = QuickAppEntryController(context, this)
    private var reQueryDataListener: LoadingView.ReQueryDataListener? = null
    /**
     * Read with a non-null assertion by the RETRY_STATE header, so setErrorPage(Int) must run
     * before showRetry.
     */
    private var mErrorCode: Int? = null
    /**
     * Supplies the visible range for refreshDownloadResult; while it is null, that method
     * refreshes no card.
     */
    private var mLayoutManager: OffsetGridLayoutManager? = null
    private var mHomeSimpleResponse: HomeSimpleResponse? = null
    /**
     * Read with a non-null assertion on every long press of a live activity, so setRoomAll must
     * supply an entity before cards can be long-pressed.
     */
    private var mHomeSimpleEntity: HomeSimpleEntity? = null
    /**
     * Rename dialog that is open, if any; the rename callbacks act on it and do nothing once
     * onPause has set it to null.
     */
    private var mRenameBottomEditDialogBuilder: BottomEditDialogBuilder? = null

    /**
     * Decides which footer showUnbindDeviceUI shows when it restores devices into an empty list.
     */
    private var mIsPageEnd = false
    /**
     * Sent as page_id with the delete statistics.
     */
    var pageId: String? = null
    /**
     * Receives the results of the cloud plugin check that requestQuickAppAct starts for jump type
     * 8. onDestroy sets it to null, after which handlePluginDownloadSuccess can no longer reach
     * it.
     */
    private var mCloudDeviceCheckPluginListener: H5CloudDeviceController.H5CloudDeviceCheckPluginListener? = object : H5CloudDeviceController.H5CloudDeviceCheckPluginListener {

        override fun nextCloudDeviceNoNeedDownload(pluginPackageName: String?) {
            // Does nothing once the hosting activity is finishing or destroyed, so no screen is
            // opened from a closing one.
            if (!(mContext as Activity).isDestroyed && !(mContext as Activity).isFinishing) {
                LogUtil.d(TAG,"mCloudDeviceCheckPluginListener-nextCloudDeviceNoNeedDownload")
                val jumpResults = getControlJumpList()
                if (ListUtils.isNotNullOrEmpty(jumpResults)) {
                    // Only a first jump of type 8 is handled; any other type opens nothing here.
                    when(jumpResults[0].jumpType){
                        8 ->{
                            var jumpCameraPara = JumpCameraPara()
                            jumpCameraPara.isNewTask = false
                            jumpCameraPara.deviceId = mStatusResult?.deviceId
                            jumpCameraPara.deviceName = mStatusResult?.name
                            // The user counts as owner only when the device type equals
                            // TYPE_CAN_SHARE.
                            jumpCameraPara.isOwner = ObjectUtil.equals(DeviceListAndStatusResult.TYPE_CAN_SHARE, mStatusResult?.type)
                            jumpCameraPara.pluginPackageName = pluginPackageName
                            jumpCameraPara.manufactureCode = mStatusResult?.manufactureCode
                            jumpCameraPara.productId = mStatusResult?.productId
                            JumpHeyPluginDirectNativeUtil.getInstance().jumpHeyPluginNative(mContext, jumpResults[0].jumpType.toInt(), jumpCameraPara, null)
                        }
                    }
                }
            }
        }

        override fun nextCloudDevicePluginDownload(sdkResponseWrapper: PluginResponseWrapper) {
            // Applies the same activity check; a null check response passes nothing on.
            if (!(mContext as Activity).isDestroyed && !(mContext as Activity).isFinishing) {
                val response = sdkResponseWrapper.pluginCheckResponse
                response?.let {
                    // Records the download for statistics, then gives the package details and the
                    // current mJumpType to the card listener.
                    StatisticsConfigNetworkUtil.getInstance().setSdkDownloadStatisticsInfo(response.downloadUrl, 1, response.manufacturerCode, response.packageName)
                    mClickCardListener?.onDownloadPlugin(mJumpType, response.packageName,
                            response.protocolVersion,
                            response.version,
                            response.downloadUrl,
                            response.fileLength.toLong(),
                            response.md5)
                }
            }
        }

        override fun onPluginRequestFail() {
        }
    }

    private var mRemoveCardDeviceListener: RemoveCardDeviceListener? = null

    /**
     * Text errors and numeric errors are kept in separate fields: the ERROR_STATE header and the
     * LOADING_ERROR_STATE footer show the text, and RETRY_STATE uses the code.
     */
    fun setErrorPage(errorText: String?) {
        this.errorText = errorText
    }

    fun setErrorPage(errorCode: Int) {
        mErrorCode = errorCode
    }

    fun setOnErrorClickListener(reQueryDataListener: LoadingView.ReQueryDataListener?) {
        this.reQueryDataListener = reQueryDataListener
    }

    fun setClickCardListener(listener: OnClickCardListenter?) {
        mClickCardListener = listener
    }

    fun setPageEnd(isPageEnd: Boolean) {
        mIsPageEnd = isPageEnd
    }

    fun setUnbindListener(listener: DeviceUnbindPresenter.DeviceUnbindListener?) {
        // mContext must implement LifecycleOwner or the cast throws; each call replaces the
        // presenter that the delete flow uses.
        mUnbindPresenter = DeviceUnbindPresenter(listener, mContext as LifecycleOwner)
    }

    fun setLayoutManager(layoutManager: OffsetGridLayoutManager?) {
        mLayoutManager = layoutManager
    }

    fun setControlListener(listener: GridContentCard.ControlStatusListener?) {
        mControlListener = listener
    }

    /**
     * Stores only the home entity and response: the entity decides who may open the long-press
     * menu, and the response is passed on when a device is moved.
     */
    fun setRoomAll(isAll: Boolean, roomName: String?, homeSimpleEntity: HomeSimpleEntity?, homeSimpleResponse: HomeSimpleResponse?) {
        this.mHomeSimpleEntity = homeSimpleEntity
        this.mHomeSimpleResponse = homeSimpleResponse
    }

    fun setSsdpResult(ssdpResult: SSDPResult?) {
        mSSDPResult = ssdpResult
    }

    /**
     * Called once the unbind is confirmed: the device leaves the pending list and the snapshot is
     * retaken from mList, so showUnbindDeviceUI can no longer bring the device back.
     */
    fun unbindDeviceOk(deviceListAndStatusResult: DeviceListAndStatusResult) {
        mDeleteStatusResultList.remove(deviceListAndStatusResult)
        notifyAllDataSetChanged()
    }

    /**
     * Puts a device removed by the delete dialog back on screen, and in every case drops it from
     * the pending list.
     */
    fun showUnbindDeviceUI(deviceListAndStatusResult: DeviceListAndStatusResult) {
        // While other cards are still shown, the device goes back to its old place because mList
        // is rebuilt in snapshot order. Example: snapshot [A, B, C] and mList [A, C] after
        // deleting B gives [A, B, C]. The identity check lets B back in even though mList no
        // longer holds it.
        if (ListUtils.isNotNullOrEmpty(mList)) {
            // A device that is not pending is not put back; the list is only redrawn.
            if (mDeleteStatusResultList.contains(deviceListAndStatusResult)) {
                val filterList = ArrayList<DeviceListAndStatusResult>()
                for (item in mStatusResultDataSourceList) {
                    if (mList.contains(item) || deviceListAndStatusResult === item) {
                        filterList.add(item)
                    }
                }
                mList.clear()
                mList.addAll(filterList)
            }
            // Plain notifyDataSetChanged leaves the snapshot as it was, so other pending deletes
            // can still return to their old places.
            notifyDataSetChanged()
        } else {
            // When the list is empty, as showNoData leaves it, every pending device is added back,
            // not only this one, and a footer replaces the empty page.
            mList.remove(deviceListAndStatusResult)
            mList.addAll(mDeleteStatusResultList)
            if (mIsPageEnd) {
                showNoMoreRoot()
            } else {
                showLoadingMore()
            }
        }
        // Runs on both branches, so calling again for the same device does not add it a second
        // time.
        mDeleteStatusResultList.remove(deviceListAndStatusResult)
    }

    // Refreshes the visible cards whose download value is not 0
    fun refreshDownloadResult() {
        // Both stay -1 when no layout manager is set, so the range check below fails for every
        // position.
        var first = -1
        var last = -1
        mLayoutManager?.let {
            first = it.findFirstVisibleItemPosition()
            last = it.findLastVisibleItemPosition()
        }
        val cardSize = mList.size
        // Example: with visible range 2..5 in a list of 10, at most positions 2, 3, 4 and 5 are
        // refreshed. With no listener set, every visible card is refreshed.
        for (i in 0 until cardSize) {
            val result = mList[i]
            if (mClickCardListener == null
                    || mClickCardListener?.getDownloadValue(
                            result) != 0) {
                if (first != -1 && last != -1 && i >= first && i <= last) {
                    // The payload makes onBindDefViewHolder rebind only the card data instead of
                    // doing a full bind.
                    notifyItemChanged(i, ADAPTER_PAYLOADS_CHANGE)
                }
            }
        }
    }

    fun setRemoveCardDeviceListener(removeCardDeviceListener: RemoveCardDeviceListener?) {
        mRemoveCardDeviceListener = removeCardDeviceListener
    }

    fun setRenameListener(listener: MainDeviceRenamePresenter.DeviceRenameListener?) {
        // Keeps the caller's listener and wraps it in a callback that also drives the rename
        // dialog; each call builds a new presenter around that callback.
        mRenameListener = listener
        val renameCallback: MainDeviceRenamePresenter.DeviceRenameListener = object : MainDeviceRenamePresenter.DeviceRenameListener {
            override fun onDeviceNameChangeSuccess(quickPkgName: String?, deviceId: String?, name: String?, manufactureCode: String?, category: String?, series: String?) {
                // On success the dialog error is cleared and the dialog is closed before the
                // caller is told; event 514 then carries the device id and new name to other
                // subscribers.
                mRenameBottomEditDialogBuilder?.setErrorView(null, false)
                mRenameBottomEditDialogBuilder?.dismiss()
                mRenameListener?.onDeviceNameChangeSuccess(quickPkgName, deviceId, name, manufactureCode, category, series)
                val entity = RenameEventEntity()
                entity.deviceId = deviceId
                entity.name = name
                EventNotify.getInstance().broadcastState(514, entity)
            }

            override fun onDeviceNameChangeFail(quickPkgName: String?, deviceId: String?, name: String?, manufactureCode: String?, category: String?, series: String?) {
                mRenameListener?.onDeviceNameChangeFail(quickPkgName, deviceId, name, manufactureCode, category, series)
            }

            // Without an open dialog there is nothing to update.
            override fun onHomeErrorCode(code: Int) {
                if (mRenameBottomEditDialogBuilder == null) {
                    return
                }
                // Codes 4010 and 4016 each show their own message in the dialog and leave it open
                // for another try; any other code closes the dialog and clears its error.
                when (code) {
                    4010 -> mRenameBottomEditDialogBuilder?.setErrorView(AppUtil.getAppContext().resources.getString(R.string.fail_code_repeate), true)
                    4016 -> mRenameBottomEditDialogBuilder?.setErrorView(AppUtil.getAppContext().resources.getString(R.string.edit_content_policy_word), true)
                    else -> {
                        mRenameBottomEditDialogBuilder?.dismiss()
                        mRenameBottomEditDialogBuilder?.setErrorView(null, false)
                    }
                }
            }
        }
        // mContext serves both as context and as LifecycleOwner, so it must implement both.
        mRenamePresenter = MainDeviceRenamePresenter(mContext, renameCallback, mContext as LifecycleOwner)
    }

    override fun getDefItemCount(): Int {
        return mList.size
    }

    /**
     * The quick app check needs a download: it is recorded for statistics, and the package details
     * go to the card listener with the current mJumpType. A null sdkResponse is ignored.
     */
    override fun goNextWithDownloadSdk(sdkResponseWrapper: SdkResponseWrapper) {
        if (sdkResponseWrapper.sdkResponse != null) {
            val response = sdkResponseWrapper.sdkResponse
            StatisticsConfigNetworkUtil.getInstance().setSdkDownloadStatisticsInfo(response.downloadUrl, 1, response.manufacturerCode, response.quickAppPackageName)
            mClickCardListener?.onDownloadPlugin(mJumpType, response.quickAppPackageName,
                    response.protocolVersion,
                    response.version,
                    response.downloadUrl,
                    response.fileLength,
                    response.md5)
        }
    }

    /**
     * No download is needed, so the control page opens first and then the listener is told.
     */
    override fun goNextSdkNoNeedDown() {
        goDeviceControl()
        mClickCardListener?.onNoNeedDownload()
    }

    override fun onSdkRequestFail() {}

    override fun onExtracCancel() {}

    /**
     * The H5 plugin check passed, so the control page opens directly.
     */
    override fun onH5CheckedSuccess() {
        LogUtil.d(TAG, "onH5CheckedSuccess:  goDeviceControl")
        goDeviceControl()
    }

    override fun onH5CheckedFail() {
        ToastUtil.getInstance().showToast(R.string.data_loading_error)
    }

    /**
     * Calls hideDownLoading(true) on the controller, then runs the plugin check; the result comes
     * back through onH5CheckedSuccess or onH5CheckedFail.
     */
    fun checkH5Plugin() {
        mH5AppEntryController?.let {
            it.hideDownLoading(true)
            it.checkPluginApkAndInstall()
        }
    }

    /**
     * After a plugin download, jump type 8 continues on the cloud camera path as if no download
     * had been needed; every other type opens the control page.
     */
    fun handlePluginDownloadSuccess(pkgName: String?) {
        LogUtil.d(TAG,"handlePluginDownloadSuccess pkgName:"+pkgName)
        if (mJumpType == 8) {
            mCloudDeviceCheckPluginListener?.nextCloudDeviceNoNeedDownload(pkgName)
        } else {
            goDeviceControl()
        }
    }

    /**
     * Passes the window on to the open rename dialog, if any.
     */
    fun onConfigurationChanged(window: Window?) {
        mRenameBottomEditDialogBuilder?.onConfigurationChanged(window)
    }

    /**
     * Closes and forgets the rename dialog, so a rename result that arrives later finds no dialog
     * to update.
     */
    fun onPause() {
        if (mRenameBottomEditDialogBuilder != null) {
            mRenameBottomEditDialogBuilder?.dismiss()
        }
        mRenameBottomEditDialogBuilder = null
    }

    fun requestQuickApp() {
        requestQuickAppAct()
    }

    /**
     * Destroys and drops the controllers and presenters; afterwards rename and delete requests are
     * no longer sent, because their presenters are null.
     */
    fun onDestroy() {
        mController?.onDestroy()
        mController = null
        mH5CloudDeviceController?.onDestroy()
        mH5CloudDeviceController = null
        mH5AppEntryController?.onDestroy()
        mH5AppEntryController = null
        mUnbindPresenter?.onDestroy()
        mUnbindPresenter = null
        mRenamePresenter?.onDestroy()
        mRenamePresenter = null
        mCloudDeviceCheckPluginListener = null
    }

    /**
     * Every card uses the same view type.
     */
    override fun getDefItemViewType(position: Int): Int {
        return 0
    }

    /**
     * Ids equal positions, so an item's id changes whenever a card before it is removed or
     * inserted.
     */
    override fun getItemId(position: Int): Long {
        val id = position
        return id.toLong()
    }

    protected override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Each card holder uses the NORMAL layout.
        val holder = BaseRecycleViewHolder.getInstance(mContext, parent, NORMAL)
        return holder
    }

    /**
     * Full bind; the payload overload below also falls back to this path.
     */
    override fun onBindDefViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val baseViewHolder = holder as BaseRecycleViewHolder
        val cardView = baseViewHolder.getView(R.id.contentItem) as GridContentCard
        bindNormalHolder(cardView, mList[position], position)
    }

    override fun onBindDefViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any?>) {
        super.onBindDefViewHolder(holder, position, payloads)
        // An empty payload list means a full rebind through onBindViewHolder.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            // Only the first payload is read; any value other than ADAPTER_PAYLOADS_CHANGE leaves
            // the card as it is.
            val payloadState = payloads[0]
            if (payloadState == ADAPTER_PAYLOADS_CHANGE) {
                val statusResult = mList[position]
                val baseViewHolder = holder as BaseRecycleViewHolder
                val cardView = baseViewHolder.getView(R.id.contentItem) as GridContentCard?
                if (mClickCardListener != null && cardView != null) {
                    cardView.bindData(mClickCardListener!!.getDownloadValue(statusResult),
                            statusResult,
                            mSSDPResult,
                            position,
                            mControlListener)
                }
            }
        }
    }

    /**
     * Sets up one card in this order: screen adaptation, a click listener built for this device
     * and position, a long-press menu, then the data bind when a listener exists.
     */
    private fun bindNormalHolder(cardView: GridContentCard, statusResult: DeviceListAndStatusResult, position: Int) {
        cardView.adaptViewScreen()
        val cardListener = RoomPagerRecyclerAdapterXBindNormalHolderNoDoubleClickListenerClosure(statusResult, this, cardView, position)

        // A long press always vibrates first. It returns false without a menu while the activity
        // is closing; otherwise it consumes the event and shows the menu only to the home owner or
        // for a device of type TYPE_CAN_SHARE.
        cardView.setOnLongClickListener {
            VibrateUtil.getInstance(mContext).executeVibrateWeaker()
            if (statusResult != null) {
                if ((mContext as Activity).isFinishing || (mContext as Activity).isDestroyed) return@setOnLongClickListener false
                if (mHomeSimpleEntity!!.isOwner || ObjectUtil.equals(DeviceListAndStatusResult.TYPE_CAN_SHARE, statusResult.type)) {
                    createLongAlertDialog(statusResult, position).show()
                }
            }
            true
        }
        cardView.setOnClickListener(cardListener)
        if (mClickCardListener != null) {
            cardView.bindData(mClickCardListener!!.getDownloadValue(statusResult),
                    statusResult,
                    mSSDPResult,
                    position,
                    mControlListener)
        }
    }

    /**
     * Builds the bottom menu for a long press. Supported products get rename, move and delete at
     * indexes 0, 1 and 2; other devices get delete alone, so any choice there means delete.
     */
    private fun createLongAlertDialog(statusResult: DeviceListAndStatusResult, position: Int): Dialog {
        StatisticsMainUtil.recordClick("013")
        val isSupport = statusResult.isProductSupport
        val items: Array<CharSequence> = if (isSupport) {
            arrayOf(mContext.getString(R.string.rename_device), mContext.getString(R.string.move_device), mContext.getString(R.string.delete))
        } else {
            arrayOf(mContext.getString(R.string.delete))
        }
        return NearAlertDialogBuilder(mContext, R.style.NearAlertDialog_Bottom)
                .setItems(items) { dialog, which ->
                    dialog.dismiss()
                    if (isSupport) {
                        when (which) {
                            0 -> showRenameDialog(statusResult)
                            1 -> handleLongClickMove(statusResult)
                            2 -> showDeleteConfirmDialog(statusResult, position)
                        }
                    } else {
                        showDeleteConfirmDialog(statusResult, position)
                    }
                }
                .setNegativeButton(R.string.cancel_x) { dialog, which -> dialog.dismiss() }
                .setWindowGravity(Gravity.BOTTOM)
                .create()
    }

    /**
     * Does nothing for null; otherwise records the device's vendor, category and series.
     */
    internal fun doStatCLickDevice(statusResult: DeviceListAndStatusResult?) {
        if (statusResult == null) {
            return
        }
        StatisTool.doClick("2001", mapOf("vendor_id" to statusResult.manufactureCode,
                "category" to statusResult.category,
                "series" to statusResult.series))
    }

    private fun showRenameDialogOS12(statusResult: DeviceListAndStatusResult): Dialog? {
        StatisticsMainUtil.recordClick("014")
        return null
    }

    /**
     * Opens a new rename dialog, closing one that is already showing. Auto-dismiss is off, so the
     * dialog stays open after confirm until the rename callback closes it or shows an error.
     */
    private fun showRenameDialog(statusResult: DeviceListAndStatusResult) {
        StatisticsMainUtil.recordClick("014")
        if (mRenameBottomEditDialogBuilder != null && mRenameBottomEditDialogBuilder!!.isShowing) {
            mRenameBottomEditDialogBuilder!!.dismiss()
        }
        mRenameBottomEditDialogBuilder = BottomEditDialogBuilder(mContext)
                .setTitle(mContext.getString(R.string.rename_device))
                .setHint(mContext.getString(R.string.panel_please_input_device_name))
                .setMaxLength(50)
                .setAutoDismissDialog(false)
                .isUseErrorView(true)
                .setAutoDismissDialog(false)
                .setInitString(statusResult.name)
                .setOnPositiveMenuItemClickListenerOS12 { _, editText ->
                    val note = editText!!.text.toString()
                    // The trimmed name is sent only when checkStrPara returns an empty result and
                    // a presenter exists; input that fails the check leaves the dialog open and
                    // sends no request.
                    val checkStrPara = StringUtil.checkStrPara(mContext, note)
                    if (TextUtils.isEmpty(checkStrPara) && mRenamePresenter != null) {
                        mRenamePresenter!!.requestData(statusResult.quickAppPackageName, statusResult.deviceId,
                                note.trim(), statusResult.manufactureCode, statusResult.category, statusResult.series)
                    }
                    true
                }
                .setOnNegativeMenuItemClickListenerOS12 { dialog, editText ->
                    dialog.dismiss()
                    true
                }
        mRenameBottomEditDialogBuilder?.show()
    }

    /**
     * Delete statistics, tagged with pageId and the device's package, id, vendor, category and
     * series.
     */
    private fun doStatUnbind(quickPkgName: String?, deviceId: String?, manufactureCode: String?, cateogry: String?, series: String?) {
        StatisTool.doClick("2015", mapOf("vendor_id" to manufactureCode,
                "series" to series,
                "category" to cateogry,
                "page_id" to pageId,
                "deviceid" to deviceId,
                "package" to quickPkgName))
    }

    /**
     * Confirms a delete. Removal happens first: the device moves to the pending list and off the
     * screen before the unbind request is sent. showUnbindDeviceUI later puts it back, or
     * unbindDeviceOk forgets it.
     */
    private fun showDeleteConfirmDialog(statusResult: DeviceListAndStatusResult, position: Int) {
        StatisticsMainUtil.recordClick("016")
        // Gateways get their own warning text.
        val tips = if (statusResult.isGateway) {
            mContext.getString(R.string.delete_gateway_device_confirm_tips,
                    statusResult.name)
        } else {
            mContext.getString(R.string.home_delete_device_confirm_tips,
                    statusResult.name)
        }
        NearAlertDialogBuilder(mContext, R.style.NearAlertDialog_Bottom)
                .setWindowGravity(Gravity.BOTTOM)
                .setMessage(tips)
                .setNeutralButton(R.string.delete) { dialog, which ->
                    StatisticsMainUtil.recordClick("037")
                    // The check keeps a device pending at most once.
                    if (!mDeleteStatusResultList.contains(statusResult)) {
                        mDeleteStatusResultList.add(statusResult)
                    }
                    mList.remove(statusResult)
                    // Removing the last card switches to the empty page, which also clears mList;
                    // otherwise the listener gets the position of the removed card.
                    if (ListUtils.isNullOrEmpty(mList)) {
                        LogUtil.d(TAG, "showDeleteConfirmDialog-shownodata-mDeleteStatusResultList.size=" + mDeleteStatusResultList.size)
                        showNoData()
                    } else {
                        LogUtil.d(TAG, "showDeleteConfirmDialog-notifyItemRemoved-mDeleteStatusResultList.size=" + mDeleteStatusResultList.size)
                        mRemoveCardDeviceListener?.updateItemDataChange(position)
                    }
                    handleLongClickDelete(statusResult)
                    dialog.dismiss()
                }
                .setNegativeButton(R.string.cancel_x) { dialog, which -> dialog.dismiss() }
                .create()
                .show()
    }

    /**
     * Opens the room move screen for this one device.
     */
    private fun handleLongClickMove(statusResult: DeviceListAndStatusResult) {
        StatisticsMainUtil.recordClickSwitchPage("015")
        val deviceIdList: ArrayList<String?> = ArrayList()
        deviceIdList.add(statusResult.instanceId)
        // Gateways and their sub-devices pass true; other devices pass true only when they are
        // judged offline.
        val isViewByMasterUser = if (statusResult.isGatewayOrItsSub) {
            true
        } else {
            judgeIsOffline(statusResult)
        }
        val isFromSharedUser = ObjectUtil.equals(DeviceListAndStatusResult.TYPE_SHARED, statusResult.type)
        val room = statusResult.room
        // Room id and name stay empty when the device has no room; the name also stays empty when
        // the room name is empty.
        var roomId = ""
        var roomName = ""
        if (room != null) {
            roomId = room.id
        }
        if (room != null && !TextUtils.isEmpty(room.name)) {
            roomName = room.name
        }
        EventNotify.getInstance().broadcastState(502)
        MainJumpUtil.jumpRoomMoveActivity(mContext, isViewByMasterUser, isFromSharedUser, roomId, roomName, deviceIdList, PrefUtil.getHomeCurrentId(), mHomeSimpleResponse)
    }

    /**
     * Records the delete, then asks the unbind presenter, if setUnbindListener created one, to
     * unbind the device in the current home.
     */
    private fun handleLongClickDelete(statusResult: DeviceListAndStatusResult) {
        doStatUnbind(statusResult!!.quickAppPackageName, statusResult.deviceId, statusResult.manufactureCode, statusResult.category, statusResult.series)
        if (mUnbindPresenter != null) {
            mUnbindPresenter!!.requestData(PrefUtil.getHomeCurrentId(), statusResult)
        }
    }

    /**
     * Returns true unless an online property holding V_ONLINE_TRUE is found, so a device without
     * properties counts as offline. configNetworkType 8 always counts as online.
     */
    private fun judgeIsOffline(statusResult: DeviceListAndStatusResult): Boolean {
        val galaxyType = statusResult.configNetworkType
        if (galaxyType == 8) {
            return false
        }
        var isOnline = false
        if (statusResult.properties != null) {
            val dataSize = statusResult.properties.size
            for (i in 0 until dataSize) {
                val data = statusResult.properties[i]
                var value = data.value
                // Boolean values are turned into their string form so they can match the online
                // constant.
                if (value is Boolean) {
                    value = value.toString()
                }
                if (DeviceProperty.P_ONLINE == data.property && DeviceProperty.V_ONLINE_TRUE == value) {
                    isOnline = true
                }
            }
        }
        return !isOnline
    }

    /**
     * Opens the control page for mStatusResult. The first control jump decides the URL: types 3
     * and 4 use its controlPath and add the MAC when it is known, type 3 also sets the H5 page
     * flag, and type 4 uses its package name and adds network and manufacture code. The approval
     * state is always added.
     */
    private fun goDeviceControl() {
        if (mStatusResult == null) {
            LogUtil.d(TAG, "mStatusResult == null")
            return
        }
        mStatusResult?.let { statusResult ->
            var quickAppUrlPath = statusResult.quickAppUrlPath
            // Removes any pending push notification for this device before the jump.
            UpsPushUtil.getInstance().removeClickActionNotifyInfo(
                    UpsPushUtil.getInstance().getDeviceClickAction(statusResult.deviceId, statusResult.quickAppPackageName))
            val controlJumpList = getControlJumpList()
            val params = HashMap<String, String?>()
            if (ListUtils.isNotNullOrEmpty(controlJumpList)
                    && (controlJumpList[0].jumpType == 3 || controlJumpList[0].jumpType == 4)) {
                quickAppUrlPath = controlJumpList[0].controlPath
                if (controlJumpList[0].jumpType == 3) {
                    H5ControlPageFlags.mainCard2H5Page()
                }
                if (!TextUtils.isEmpty(statusResult.mac)) {
                    params[InstantManager.P_DEVICE_MAC] = statusResult.mac
                }
            }
            // Example: a device with no approval property gives true, which is sent as "true".
            params["device_approval"] = Uri.encode(getApprovalState(mStatusResult).toString())
            var quickAppPackageName = statusResult.quickAppPackageName
            if (ListUtils.isNotNullOrEmpty(controlJumpList) && controlJumpList[0].jumpType == 4) {
                quickAppPackageName = controlJumpList[0].packageName
                params[InstantManager.P_NETWORK] = "" + statusResult.network
                params["p_temp_manufactureCode"] = statusResult.manufactureCode
            }
            val url = UrlConfig.generateUrl(quickAppUrlPath, params)
            MainJumpUtil.jumpDeviceControl(controlJumpList, statusResult.deviceId, statusResult.name, url,
                    quickAppPackageName, mContext)
            EventNotify.getInstance().broadcastState(501)
        }
    }

    /**
     * Applies one footer state. Footer states share values with header states, but only this
     * method reads them.
     */
    private fun bindFooterHolder(holder: FooterLoadingView, state: Int) {
        when (state) {
            NO_MORE_ROOT_STATE -> {
                holder.setVisibility(View.VISIBLE)
                holder.showNoMoreRoot()
            }
            LOADING_MORE_STATE -> {
                holder.setVisibility(View.VISIBLE)
                holder.showLoading()
            }
            LOADING_ERROR_STATE -> {
                holder.setVisibility(View.VISIBLE)
                holder.showMoreText(errorText)
            }
            IDLE_ROOT_STATE -> holder.setVisibility(View.GONE)
        }
    }

    /**
     * The header height is measured asynchronously, so the page is sized and filled inside the
     * callback and the caller's follow-up runs last. The page fills the screen below the header
     * and above the bottom bar: a 2400 px screen, a 600 px header and a 168 px bar give 1632 px.
     */
    private fun bindHeaderHolder(holder: LoadingLayout, state: Int, onLoadingFinishedCallback: () -> Unit) {
        ViewMeasureUtil.getRoomPagerRecyclerHeaderViewHeight(mContext){
            val marginTop: Int = it
            val bottomHeight = mContext.resources.getDimensionPixelOffset(R.dimen.bottom_navigation_view_height)
            val screenHeight = UIUtil.getScreenHeight(mContext)
            val loadingHeight = screenHeight - marginTop - bottomHeight
            LogUtil.i(TAG, "screenHeight= $screenHeight, headerHeight= $marginTop, bottomHeight= $bottomHeight")
            LogUtil.i(TAG, "loadingHeight= $loadingHeight")
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, loadingHeight)
            holder.layoutParams = params
            when (state) {
                // If the empty page already shows type 1, the block returns early and
                // onLoadingFinishedCallback is skipped, so the caller neither sets this header nor
                // refreshes.
                NODATA_STATE -> if (holder.normal.showingType == 1) {
                    return@getRoomPagerRecyclerHeaderViewHeight
                } else {
                    holder.normal.showNoDataPage()
                }
                ERROR_STATE -> {
                    holder.normal.setOnErrorClickListener(reQueryDataListener)
                    holder.normal.showErrorPage(errorText, false)
                }
                LOADING_STATE -> {
                    holder.normal.showLoading()
                }
                RETRY_STATE -> {
                    holder.normal.setOnErrorClickListener(reQueryDataListener)
                    holder.normal.showErrorPage(mErrorCode!!)
                }
                else -> {}
            }
            onLoadingFinishedCallback()
        }
    }

    /**
     * Only clears the base class references; the callers refresh afterwards.
     */
    fun removeHeaderAndFooterView() {
        mHeaderLayout = null
        mFooterLayout = null
    }

    /**
     * Retakes the snapshot that showUnbindDeviceUI uses before redrawing, so each full refresh
     * sets new reference positions.
     */
    fun notifyAllDataSetChanged() {
        mStatusResultDataSourceList.clear()
        mStatusResultDataSourceList.addAll(mList)
        notifyDataSetChanged()
    }

    /**
     * Retakes the same snapshot without redrawing.
     */
    fun updateStatusResultDataSourceList() {
        mStatusResultDataSourceList.clear()
        mStatusResultDataSourceList.addAll(mList)
    }

    /**
     * The header states clear every card before showing their page; the footer states below keep
     * the cards.
     */
    fun showLoading() {
        mList.clear()
        removeHeaderAndFooterView()
        val loadingHeader = LayoutInflater.from(mContext).inflate(HEADER, null) as LoadingLayout
        // setHeaderView and the refresh run only after the header has been measured.
        bindHeaderHolder(loadingHeader, LOADING_STATE) {
            setHeaderView(loadingHeader)
            notifyAllDataSetChanged()
        }
    }

    /**
     * Each footer method first drops the current header and footer, so at most one of each is set.
     */
    fun showNoMoreRoot() {
        removeHeaderAndFooterView()
        val noMoreFooter = LayoutInflater.from(mContext).inflate(FOOTER, null) as FooterLoadingView
        bindFooterHolder(noMoreFooter, NO_MORE_ROOT_STATE)
        setFooterView(noMoreFooter)
        notifyAllDataSetChanged()
    }

    fun showLoadingMore() {
        removeHeaderAndFooterView()
        val moreFooter = LayoutInflater.from(mContext).inflate(FOOTER, null) as FooterLoadingView
        bindFooterHolder(moreFooter, LOADING_MORE_STATE)
        setFooterView(moreFooter)
        notifyAllDataSetChanged()
    }

    fun showIdleRoot() {
        removeHeaderAndFooterView()
        val noFooter = LayoutInflater.from(mContext).inflate(FOOTER, null) as FooterLoadingView
        bindFooterHolder(noFooter, IDLE_ROOT_STATE)

        setFooterView(noFooter)
        notifyAllDataSetChanged()
    }

    fun showLoadingError() {
        removeHeaderAndFooterView()
        val moreFooter = LayoutInflater.from(mContext).inflate(FOOTER, null) as FooterLoadingView
        bindFooterHolder(moreFooter, LOADING_ERROR_STATE)
        setFooterView(moreFooter)
        notifyAllDataSetChanged()
    }

    /**
     * Also reached from the delete dialog when the last card is removed.
     */
    fun showNoData() {
        mList.clear()
        removeHeaderAndFooterView()
        val loadingView = LayoutInflater.from(mContext).inflate(HEADER, null) as LoadingLayout
        bindHeaderHolder(loadingView, NODATA_STATE) {
            setHeaderView(loadingView)
            notifyAllDataSetChanged()
        }
    }

    fun showRetry() {
        mList.clear()
        removeHeaderAndFooterView()
        val loadingView = LayoutInflater.from(mContext).inflate(HEADER, null) as LoadingLayout
        bindHeaderHolder(loadingView, RETRY_STATE) {
            setHeaderView(loadingView)
            notifyAllDataSetChanged()
        }
    }

    fun showDataError() {
        mList.clear()
        removeHeaderAndFooterView()
        val loadingView = LayoutInflater.from(mContext).inflate(HEADER, null) as LoadingLayout
        bindHeaderHolder(loadingView, ERROR_STATE) {
            setHeaderView(loadingView)
            notifyAllDataSetChanged()
        }
    }

    /**
     * Snapshot of mList used to put deleted cards back in their old order. It is declared above
     * the init block because initializers run in order and init adds to it.
     */
    private val mStatusResultDataSourceList: MutableList<DeviceListAndStatusResult> = ArrayList()
    /**
     * Devices taken off screen whose unbind is not yet confirmed.
     */
    private val mDeleteStatusResultList: MutableList<DeviceListAndStatusResult> = ArrayList()

    init {
        mStatusResultDataSourceList.addAll(mList)
        mContext = context
    }

    /**
     * Type of the device's first control jump, set by requestQuickAppAct and 1 by default; later
     * callbacks use it to choose the download and post-download paths.
     */
    private var mJumpType = 1

    /**
     * Host callbacks for cards; getDownloadValue also decides partial refreshes, where 0 means a
     * card is skipped when a listener is set.
     */
    interface OnClickCardListenter {
        fun onNoNeedDownload()
        fun getDownloadValue(configNetworkType: DeviceListAndStatusResult?): Int
        fun onCardClick(configNetworkType: DeviceListAndStatusResult?, cardDesc: CardDesc?, isOnline: Boolean, position: Int)
        fun onDownloadPlugin(jumpType: Int, pkgName: String?, protocolVersion: String?,
                             versionStr: String?,
                             fileUrl: String?, fileLength: Long, md5: String?)
    }

    /**
     * Gets the list position of a card removed by the delete dialog while other cards remain.
     */
    interface RemoveCardDeviceListener {
        fun updateItemDataChange(pos: Int)
    }

    companion object {
        val HEADER = R.layout.main_recycle_mix_header_item
        val NORMAL = R.layout.main_recycle_mix_item
        val FOOTER = R.layout.main_recycle_mix_footer_item
        /**
         * The header states LOADING, ERROR, NODATA and RETRY take 1 to 4. The footer states
         * NO_MORE_ROOT, LOADING_MORE, LOADING_ERROR and IDLE_ROOT reuse 1 to 4, so a value from
         * one set must not be passed to the other binder.
         */
        const val LOADING_STATE = 1
        const val LOADING_MORE_STATE = 2
        const val ERROR_STATE = 2
        const val NODATA_STATE = 3
        const val RETRY_STATE = 4
        const val LOADING_ERROR_STATE = 3
        const val NO_MORE_ROOT_STATE = 1
        const val IDLE_ROOT_STATE = 4

        /**
         * Returns whether the approval property is on; true when the property is absent.
         */
        @JvmStatic
        fun getApprovalState(statusResult: DeviceListAndStatusResult?): Boolean {
            val dataList = statusResult?.properties
            if (dataList != null) {
                val dataSize = dataList.size
                for (i in 0 until dataSize) {
                    val data = dataList[i]
                    // The first approval entry decides; later duplicates are ignored.
                    if (DeviceProperty.P_APPROVAL == data.property) {
                        return DeviceProperty.V_POWER_TRUE == data.value
                    }
                }
            }
            return true
        }

        /**
         * Payload that refreshDownloadResult sends to ask for a data-only rebind.
         */
        const val ADAPTER_PAYLOADS_CHANGE = 100

        private const val TAG = "RoomPagerRecyclerAdapterX"
    }
    /**
     * Created with this adapter as its H5AppEntryListener; it is initialized after the init block,
     * which does not use it.
     */
    private var mH5AppEntryController: H5AppEntryController?=H5AppEntryController(context,this)
    /**
     * Created on first use by requestQuickAppAct for jump type 8 and reused after that.
     */
    private var mH5CloudDeviceController: H5CloudDeviceController? = null

    /**
     * An unset mStatusResult gives an empty list, which every caller treats as having no control
     * jump.
     */
    private fun getControlJumpList(): List<DeviceJumpResult> {
        return if (mStatusResult == null) {
            ArrayList()
        } else MainJumpUtil.getControlNetJumpList(mStatusResult!!.deviceJumps)
    }

    fun requestQuickAppAct(){
        val controlNetJumpList = getControlJumpList()
        // A missing or null jump type falls back to 1. Example: a first jump of type 8 sets
        // mJumpType to 8 and goes to the cloud plugin check, while type 3 goes to the quick app
        // controller.
        mJumpType = if (ListUtils.isNotNullOrEmpty(controlNetJumpList)) {
            controlNetJumpList[0].jumpType?.toInt() ?: 1
        } else 1
        if (ListUtils.isNotNullOrEmpty(controlNetJumpList) && controlNetJumpList[0].jumpType != null && controlNetJumpList[0].jumpType.toInt() == 8) {
            LogUtil.d(LogUtil.HEY_PLUGIN_TAG,"Main-requestQuickApp-time="+System.currentTimeMillis())
            LogUtil.d(TAG, "requestQuickApp-jumpType=" + controlNetJumpList[0].jumpType.toInt())
            if (mH5CloudDeviceController == null) {
                mH5CloudDeviceController = H5CloudDeviceController(mCloudDeviceCheckPluginListener)
            }
            //to check plugin version&download
            LogUtil.d(TAG, "requestQuickAppAct manufactureCode = "+mStatusResult?.manufactureCode+"  productId = "+mStatusResult?.productId)
            mH5CloudDeviceController?.checkCloudPluginSdk(mStatusResult?.manufactureCode, controlNetJumpList[0].packageName, controlNetJumpList[0].jumpType.toInt(),mStatusResult?.productId)
        } else {
            // Other types ask the quick app controller; with no device selected, nothing is
            // requested.
            mStatusResult?.let {
                mController?.requestData(it.isQuickAppPlatformSupport, 0,
                        it.manufactureCode,
                        it.quickAppPackageName)
            }
        }
    }
}
