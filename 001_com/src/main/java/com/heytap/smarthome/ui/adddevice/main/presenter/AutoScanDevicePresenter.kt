/*
 * Keeps an auto-discovered device list, shown through a ScanDeviceViewModel.ScanDeviceListener, in
 * step with the discovery caches and the server. init must run first: it wires up the listener,
 * the HTTP requester, a main-looper handler and a login listener. updateDeviceList takes the
 * cached discoveries and filters them on first entry. It then hands them to
 * AutomaticScanningMergeTransaction, whose delete and insert actions are applied after a delay on
 * the main looper. After each login, the current adapter entries are sent again through
 * NetHelper.deviceDiscovery and the reply is merged. ignoreDevice removes one card once the server
 * reports success, and the mIsDestroy flag set by clearData makes late callbacks return early.
 */
package com.heytap.smarthome.ui.adddevice.main.presenter

import android.bluetooth.BluetoothAdapter
import android.os.Looper
import android.os.Message

import com.heytap.iot.smarthome.server.service.bo.scene.MergeActionBo
import com.heytap.smarthome.api.autoscan.entity.BlueScanEntity
import com.heytap.smarthome.api.autoscan.entity.WifiScanEntity
import com.heytap.smarthome.api.autoscan.ssdp.SSDPScanEntity
import com.heytap.smarthome.api.transaction.TransactionUIListener
import com.heytap.smarthome.autoscan.MainDiscoveryDataManager
import com.heytap.smarthome.autoscan.MainDiscoveryManager
import com.heytap.smarthome.autoscan.entity.DiscoveryBoWrapper
import com.heytap.smarthome.autoscan.entity.DiscoveryWrapper
import com.heytap.smarthome.basic.util.AppUtil
import com.heytap.smarthome.basic.util.LogUtil
import com.heytap.smarthome.basic.util.NetworkUtil
import com.heytap.smarthome.basic.util.StaticHandler
import com.heytap.smarthome.basic.util.ToastUtil
import com.heytap.smarthome.domain.net.NetHelper
import com.heytap.smarthome.domain.net.local.AutomaticScanningMergeTransaction
import com.heytap.smarthome.domain.util.DiscoveryBoWrapperUtil
import com.heytap.smarthome.ipc.util.WifiUtil
import com.heytap.smarthome.mainrouter.R
import com.heytap.smarthome.net.abstraction.FailedException
import com.heytap.smarthome.net.basic.abstraction.single.RequestHttpSingleInterface
import com.heytap.smarthome.network.application.RequestHttpRx
import com.heytap.smarthome.network.application.bo.response.other.EmptyResultResponse
import com.heytap.smarthome.network.application.defaultImpl.OnRequestResultMainDefaultCallback
import com.heytap.smarthome.network.application.util.UrlToNetBeanHelper
import com.heytap.smarthome.opensdk.account.AccountManager
import com.heytap.smarthome.opensdk.account.BaseAccountListener
import com.heytap.smarthome.opensdk.account.IAccountListener
import com.heytap.smarthome.ui.adddevice.main.ScanDeviceViewModel
import com.heytap.smarthome.util.HttpRequestUtil

class AutoScanDevicePresenter {
    companion object {
        private const val TAG = "AutomaticScanningDevicePresenter"
        /**
         * Delay in milliseconds before merge actions are applied to the list, used as the
         * postDelayed delay in the merge listener.
         */
        private const val DEVICE_CARD_ANIMATOR_MAX_DURATION: Int = 500
        /**
         * Sixty seconds subtracted from the entry time given to init or setFirstEntry, so the
         * first-entry filter keeps devices seen up to one minute before entry.
         */
        private const val FIRST_DEVICE_LIST_INTERVAL: Long = 60000
    }

    /**
     * Set by clearData and cleared again only by setFirstEntry; callbacks and delayed work check
     * it before touching the listener.
     */
    private var mIsDestroy: Boolean = false
    private var mAccountListener: IAccountListener? = null
    private var mVendorCollectionPresenter: RequestHttpSingleInterface? = null

    private lateinit var mAddScanDeviceFragment: ScanDeviceViewModel.ScanDeviceListener
    private var mMyHandler: MyHandler? = null

    /**
     * Stays true until the next updateDeviceList call, which then also merges the main-list
     * devices and filters them once.
     */
    private var mIsFirstEntry: Boolean = false
    /**
     * Cutoff timestamp for the first-entry filter; for an entry time of 1,000,000 it holds
     * 940,000.
     */
    private var mFirstEntryTime: Long = 0
    private val mBlueAdapter = BluetoothAdapter.getDefaultAdapter()
    /**
     * Wrapper from the last ignoreDevice call, read by the success callback to remove that card
     * and its cache entry.
     */
    private var mIgnoreWrapper: DiscoveryBoWrapper?=null
    
    /**
     * Bound to the main looper in init and used here only for postDelayed; handleMessage just
     * delegates to the base class.
     */
    private class MyHandler(t: AutoScanDevicePresenter?, looper: Looper?) : StaticHandler<AutoScanDevicePresenter>(t, looper) {
        override fun handleMessage(msg: Message, t: AutoScanDevicePresenter?) {
            super.handleMessage(msg)
        }
    }

    private val mVendorCollectionMainDefaultCallback: OnRequestResultMainDefaultCallback<*> =
        object : OnRequestResultMainDefaultCallback<EmptyResultResponse?>() {
            override fun onMainError(exception: FailedException) {
                if (mIsDestroy) {
                    return
                }
                // One specific error code triggers a new login. Any other code shows a toast once
                // login is available: the code-specific toast when HttpRequestUtil handles the
                // code, otherwise a generic failure message.
                if (exception.getCode() == 3158) {
                    AccountManager.getInstance().reLogin(null)
                } else {
                    AccountManager.getInstance().onLogin {
                        if (!HttpRequestUtil.handleToastByCode(
                                mAddScanDeviceFragment.getActivity(),
                                exception.code
                            )
                        ) {
                            ToastUtil.getInstance().showToast(R.string.automatic_scanning_handle_fail)
                        }
                    }
                }
            }

            // On success the card is removed from the list unless the presenter is destroyed, and
            // the wrapper's key goes to the discovery manager's ignore cache even after destroy.
            override fun onMainData(t: EmptyResultResponse?) {
                removeDeviceCard(mIgnoreWrapper)
                MainDiscoveryManager.getInstance().ignoreDeviceCache(DiscoveryBoWrapperUtil.getDiscoveryBoWrapperKey(mIgnoreWrapper))
            }

        }

    /**
     * 忽略设备
     */
    fun ignoreDevice(wrapper: DiscoveryBoWrapper?) {
        // Stored before the request so the shared callback knows which device to drop when the
        // reply arrives.
        mIgnoreWrapper = wrapper
        val request = UrlToNetBeanHelper.AddDevice.ignoreDevice(
            DiscoveryBoWrapperUtil.createDeviceIgnoreRequest(
                1,
                wrapper
            )
        )
        // Requires init, which creates the requester; otherwise the non-null assertion throws.
        mVendorCollectionPresenter!!.requestData(
            request,
            mVendorCollectionMainDefaultCallback
        )
    }

    /**
     * 忽略列表中的设备
     */
    private fun removeDeviceCard(wrapper: DiscoveryBoWrapper?) {
        if (mIsDestroy) {
            return
        }
        mAddScanDeviceFragment.removeDevice(wrapper)
    }


    /**
     * 更新RecyclerView列表的数据回调
     */
    private val mMergeDeviceDataListListener: TransactionUIListener<List<MergeActionBo>> =
            object :
            TransactionUIListener<List<MergeActionBo>>() {
            // Receives the merge actions for the adapter list; a null result leaves the list
            // unchanged.
            override fun onTransactionSuccessUI(
                type: Int,
                id: Int,
                code: Int,
                result: List<MergeActionBo>?
            ) {
                if (result == null) {
                    return
                }
                // Actions are applied 500 ms later on the main looper, one by one in the order
                // received, and are skipped entirely if the presenter was destroyed in the
                // meantime.
                mMyHandler!!.postDelayed({
                    if (mIsDestroy) {
                        return@postDelayed
                    }
                    for (mergeActionBo in result) {
                        when {
                            // Actions other than delete and insert are ignored.
                            mergeActionBo.action == MergeActionBo.ACTION_TYPE_DELETE -> {
                                mAddScanDeviceFragment.removeDevice(mergeActionBo.position)
                            }
                            mergeActionBo.action == MergeActionBo.ACTION_TYPE_INSERT -> {
                                mAddScanDeviceFragment.insertDevice(
                                    mergeActionBo.position,
                                    mergeActionBo.discoveryBoWrapper
                                )
                            }
                        }
                    }
                }, DEVICE_CARD_ANIMATOR_MAX_DURATION.toLong())
                // Runs at once, before the delayed actions above are applied.
                super.onTransactionSuccessUI(type, id, code, result)
            }
        }


    /**
     * Must be called before any other method. It creates the requester from the listener's
     * activity, binds the handler to the main looper, arms the first-entry filter and registers
     * the login listener.
     */
    fun init(firstEntryTime: Long, addMainFragment: ScanDeviceViewModel.ScanDeviceListener) {
        mVendorCollectionPresenter = RequestHttpRx(addMainFragment.getActivity())
        mAddScanDeviceFragment = addMainFragment
        mMyHandler = MyHandler(this, Looper.getMainLooper())
        mIsFirstEntry = true
        mFirstEntryTime = firstEntryTime - FIRST_DEVICE_LIST_INTERVAL
        initialAccountListener()
    }

    /**
     * Re-arms the first-entry filter and clears the destroy flag without creating a new requester,
     * handler or listener.
     */
    fun setFirstEntry(firstEntryTime: Long){
        mIsFirstEntry = true
        mIsDestroy = false
        mFirstEntryTime = firstEntryTime - FIRST_DEVICE_LIST_INTERVAL
    }

    fun updateDeviceList() {
        // A copy, so addAll and filtering do not change the manager's add list.
        var wrappers = ArrayList(MainDiscoveryDataManager.getInstance().discoveryAddListDevices)
        // Only the first call after init or setFirstEntry adds the main list and filters it; later
        // calls merge the add list as it is.
        if (mIsFirstEntry) {
            mIsFirstEntry = false
            wrappers.addAll(MainDiscoveryDataManager.getInstance().discoveryMainListDevices)
            filterDeviceList(wrappers)
        }
        if (LogUtil.isDebuggable()) {
            LogUtil.v(TAG, "updateDeviceList discoveryDeviceList.size:" + wrappers.size)
        }
        // Without a network the merge is skipped and the shown list stays untouched.
        if (NetworkUtil.isNetworkAvailable(AppUtil.getAppContext())) {
            mergeDeviceListData(wrappers)
        }


    }

    /**
     * 将发现的设备列表与当前适配器列表合并
     */
    private fun mergeDeviceListData(discoveryDeviceList: List<DiscoveryBoWrapper>) {
        // An empty discovery list is not merged, so finding nothing never starts a merge.
        if (discoveryDeviceList.isEmpty()) {
            return
        }
        LogUtil.v(
            TAG,
            "mergeDeviceListData getAdapterList.size:" + mAddScanDeviceFragment.getAdapterList()!!.size +
                    "  discoveryDeviceList.size:" + discoveryDeviceList.size
        )
        // The transaction receives the current adapter list and the new list, and its result goes
        // to mMergeDeviceDataListListener as merge actions.
        AutomaticScanningMergeTransaction.mergeDiscoveryBoWrapperList(
            mAddScanDeviceFragment.getAdapterList(),
            discoveryDeviceList, mMergeDeviceDataListListener
        )
    }

    /**
     * 过滤列表
     */
    private fun filterDeviceList(discoveryDeviceList: ArrayList<DiscoveryBoWrapper>) {
        if (discoveryDeviceList.isEmpty()) {
            return
        }
        // Radio states are read once per pass, so every device is checked against the same
        // snapshot.
        val bluetoothIsOpen =
            mBlueAdapter.isEnabled
        val wifiIsOpen =
            WifiUtil.isWifiOpen(AppUtil.getAppContext())
        var i = 0
        while (i < discoveryDeviceList.size) {
            if (LogUtil.isDebuggable()) {
                LogUtil.v(
                    TAG,
                    "filterDeviceList i:" + i + "  getTimeStamp:" + discoveryDeviceList[i].getTimeStamp()
                )
            }
            // A device is dropped if it was seen before the cutoff, if its key is already marked
            // as network-configured, or if its radio is off: type 2 needs Bluetooth, and types 1
            // and 8 need Wi-Fi.
            if ((discoveryDeviceList[i].timeStamp < mFirstEntryTime
                || MainDiscoveryDataManager.getInstance()
                    .isDeviceHadConfigNet(
                        DiscoveryBoWrapperUtil.getDiscoveryBoWrapperKey(
                            discoveryDeviceList[i]

                        )
                    )
                || !bluetoothIsOpen && discoveryDeviceList[i].discoveryBo.type == 2
                || !wifiIsOpen && discoveryDeviceList[i].discoveryBo.type == 1
                || !wifiIsOpen && discoveryDeviceList[i].discoveryBo.type == 8)
            ) {
                // The decrement cancels the following increment, so the element that shifts into
                // index i is checked next. For example, removing index 3 of 5 leaves i at 3, which
                // now holds the old index 4.
                discoveryDeviceList.removeAt(i)
                i--
            }
            i++
        }
    }

    /**
     * The listener is created only once, so repeated calls register the same object.
     */
    private fun initialAccountListener() {
        if (mAccountListener == null) {
            mAccountListener = object : BaseAccountListener() {
                override fun onLogin() {
                    confirmSavedDeviceData()
                }
            }
        }
        AccountManager.getInstance()
            .registerLoginListener(mAccountListener)
    }

    /**
     * 登录后需要确认一下自动发现列表的数据是否正确
     */
    private fun confirmSavedDeviceData() {
        // Splits the adapter entries by discovery type: 1 goes to Wi-Fi, 2 to Bluetooth and 8 to
        // SSDP; other types are not sent.
        val mWifis = ArrayList<WifiScanEntity>()
        val mBles = ArrayList<BlueScanEntity>()
        val mSsdps = ArrayList<SSDPScanEntity>()
        // Requires init; the adapter list and each of its entries are asserted non-null.
        val adapterList = mAddScanDeviceFragment.getAdapterList()!!
        for (wrapper in adapterList) {
            when (wrapper!!.discoveryBo.type) {
                1 -> {
                    mWifis.add(wrapper.wifiScanEntity)
                }
                2 -> {
                    mBles.add(wrapper.blueScanEntity)
                }
                8 -> {
                    mSsdps.add(wrapper.ssdpScanEntity)
                }
            }
        }
        // The fourth entity list is passed empty, and the reply goes to mDiscoveryListener.
        NetHelper.getInstance().deviceDiscovery(
            mAddScanDeviceFragment.getActivity(),
            0,
            false,
            1,
            mWifis, mBles, ArrayList(), mSsdps, mDiscoveryListener
        )

    }


    private val mDiscoveryListener: TransactionUIListener<*> =
        object : TransactionUIListener<DiscoveryWrapper>() {
            override fun onTransactionSuccessUI(
                type: Int,
                id: Int,
                code: Int,
                result: DiscoveryWrapper
            ) {
                if (mIsDestroy) {
                    return
                }
                super.onTransactionSuccessUI(type, id, code, result)
                // Merges the server's device list into the adapter list through the same delayed
                // action path used by updateDeviceList.
                mergeDeviceListData(result.listDevices)
            }
        }


    /**
     * Same effect as clearData.
     */
    fun onDestroy() {
        clearData()
    }

    /**
     * Marks the presenter destroyed and unregisters the login listener; pending requests and
     * delayed actions are not cancelled, but callbacks that check the flag then return early.
     */
    fun clearData() {
        mIsDestroy = true
        if (mAccountListener != null) {
            AccountManager.getInstance().unRegisterLoginListener(mAccountListener)
        }
    }

}
