/*
 * Connects a device-scanning presenter and a vendor-list HTTP request to two LiveData streams that
 * a screen observes. The host context must be both a LifecycleOwner and an AddMainActivity,
 * because both casts happen without checks. The presenter reports list changes through
 * scanDeviceListener, which turns each change into a ScanModel event. A lifecycle observer drives
 * the calls: onStart resets the entry time and refreshes devices, onResume fetches vendors, onStop
 * clears presenter data and onDestroy releases the presenter.
 */
package com.heytap.smarthome.ui.adddevice.main

import android.content.Context
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.heytap.smarthome.autoscan.entity.DiscoveryBoWrapper
import com.heytap.smarthome.net.abstraction.FailedException
import com.heytap.smarthome.network.application.RequestHttpRx
import com.heytap.smarthome.network.application.bo.response.addDevice.ManufacturerBrandResponse
import com.heytap.smarthome.network.application.defaultImpl.OnRequestResultMainDefaultCallback
import com.heytap.smarthome.network.application.util.UrlToNetBeanHelper
import com.heytap.smarthome.ui.adddevice.main.presenter.AutoScanDevicePresenter

class ScanDeviceViewModel(
    private val context: Context,
    private val scanAdapter: AutomaticScanningAdapter
) : ViewModel() {
    private val TAG = "ScanDeviceViewModel"


    private val scanningDevicePresenter by lazy {
        AutoScanDevicePresenter()
    }

    private val vendorCollectionPresenter by lazy {
        // Tying the request to the host lifecycle needs the same LifecycleOwner cast as init, so a
        // context that is not one fails here on first use.
        RequestHttpRx(context as LifecycleOwner)
    }

    val scanDeviceLiveData by lazy {
        MutableLiveData<ScanModel>()
    }

    val deviceTabLiveData by lazy {
        MutableLiveData<TabDataModel>()
    }


    /**
     * Declared above init on purpose, because init hands this object to the presenter and property
     * initializers run in order. Below init it would still be null at that point. Its methods set
     * LiveData values directly, so the presenter must call them on the main thread.
     */
    private val scanDeviceListener: ScanDeviceListener = object : ScanDeviceListener {
        override fun insertDevice(position: Int, discoveryBoWrapper: DiscoveryBoWrapper?) {
            scanDeviceLiveData.value = ScanModel.InsertData(position, discoveryBoWrapper)
        }

        override fun removeDevice(wrapper: DiscoveryBoWrapper?) {
            scanDeviceLiveData.value = ScanModel.RemoveDeviceByItem(wrapper)
        }

        override fun removeDevice(position: Int) {
            scanDeviceLiveData.value = ScanModel.RemoveDevice(position)
        }

        // Hands the presenter the adapter's live list, not a copy, so positions in InsertData and
        // RemoveDevice refer to that list.
        override fun getAdapterList(): MutableList<DiscoveryBoWrapper>? {
            return scanAdapter.items
        }

        override fun getActivity(): AddMainActivity {
            return context as AddMainActivity
        }
    }

    init {
        // Passes the construction time as the first start time, and onStart later overwrites it on
        // each visible entry.
        scanningDevicePresenter.init(System.currentTimeMillis(), scanDeviceListener)

        (context as LifecycleOwner).lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                scanningDevicePresenter.onDestroy()
            }

            override fun onResume(owner: LifecycleOwner) {
                super.onResume(owner)
                Log.i(TAG, "onResume: 开始获取设备列表")
                // This runs on every resume, so the vendor list is fetched again each time the
                // screen returns to the foreground.
                requestVendorCollectionData()
            }

            override fun onStart(owner: LifecycleOwner) {
                super.onStart(owner)
                scanningDevicePresenter.setFirstEntry(System.currentTimeMillis())
                updateDeviceList()
            }

            override fun onStop(owner: LifecycleOwner) {
                super.onStop(owner)
                // Stopping discards presenter state, and the next onStart rebuilds it through
                // updateDeviceList.
                scanningDevicePresenter.clearData()
            }
        })
    }

    fun ignoreDevice(ignoreDiscoveryBo: DiscoveryBoWrapper) {
        scanningDevicePresenter.ignoreDevice(ignoreDiscoveryBo)
    }

    fun requestVendorCollectionData() {
        vendorCollectionPresenter.requestData(
            UrlToNetBeanHelper.AddDevice.getVendorListV2(),
            manufacturerBrandMainDefaultCallback
        )
    }

    fun updateDeviceList() {
        scanningDevicePresenter.updateDeviceList()
    }


    /**
     * This callback is read only from onResume, which fires after construction, so it is already
     * set although it is declared below init.
     */
    private val manufacturerBrandMainDefaultCallback: OnRequestResultMainDefaultCallback<ManufacturerBrandResponse> =
        object : OnRequestResultMainDefaultCallback<ManufacturerBrandResponse>() {

            // An error replaces the tab state, so a later successful response can still render the
            // tabs.
            override fun onMainError(exception: FailedException) {
                deviceTabLiveData.value = TabDataModel.OnMainError(exception)
            }

            override fun onMainData(t: ManufacturerBrandResponse?) {
                if (t != null) {
                    val data: MutableList<ManufacturerBrandResponse.MeunBrandGroup>? = t.data
                    if (data != null) {
                        // Only the first received list renders the tabs
                        if (deviceTabLiveData.value !is TabDataModel.RenderView) {
                            deviceTabLiveData.value =
                                TabDataModel.RenderView(data)
                        }
                    }
                }
            }
        }

    interface ScanDeviceListener {
        fun removeDevice(wrapper: DiscoveryBoWrapper?)
        fun removeDevice(position: Int)
        fun insertDevice(position: Int, discoveryBoWrapper: DiscoveryBoWrapper?)
        fun getAdapterList(): MutableList<DiscoveryBoWrapper>?
        fun getActivity(): AddMainActivity
    }

    /**
     * Each event carries only one change, so observers apply it to the adapter rather than
     * replacing the whole list.
     */
    sealed interface ScanModel {
        class InsertData(val position: Int, val discoveryBoWrapper: DiscoveryBoWrapper?) : ScanModel
        class RemoveDevice(val position: Int) : ScanModel
        class RemoveDeviceByItem(val wrapper: DiscoveryBoWrapper?) : ScanModel
    }

    sealed interface TabDataModel {
        class RenderView(val dataList: List<ManufacturerBrandResponse.MeunBrandGroup>) : TabDataModel
        class OnMainError(val exception: FailedException) : TabDataModel
    }
}
