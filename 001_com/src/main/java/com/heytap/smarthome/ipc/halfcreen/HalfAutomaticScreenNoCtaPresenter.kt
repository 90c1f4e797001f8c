/*
 * Follows one discovered device across repeated JSON results: each result is decoded on the IO
 * dispatcher and handled on the main thread. The first non-empty result renders its first device
 * and stores that device's key in mDiscoveryBoWrapperKey. Every later result only signals an
 * update to the view when a device with the same key shows up again.
 */
package com.heytap.smarthome.ipc.halfcreen

import com.google.gson.Gson
import com.heytap.smarthome.autoscan.entity.DiscoveryWrapper
import com.heytap.smarthome.basic.util.LogUtil
import com.heytap.smarthome.domain.util.DiscoveryBoWrapperUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HalfAutomaticScreenNoCtaPresenter(iHalfAutomaticView: IHalfAutomaticView) :
    HalfAutomaticScreenPresenter(iHalfAutomaticView) {
    companion object {
        private const val TAG = "HalfAutomaticScreenNoCtaPresenter"
    }

    private val gson: Gson by lazy { Gson() }
    private val scope: CoroutineScope by lazy { CoroutineScope(SupervisorJob() + Dispatchers.Main) }

    /**
     * Starts empty, so the first non-empty result takes the render branch. Once a key is stored,
     * every later call is in update mode, and nothing in this class clears it.
     */
    private var mDiscoveryBoWrapperKey: String? = ""

    override fun formatDeviceData(devicesJson: String?) {
        scope.launch {
            LogUtil.d(TAG, "HalfAutomaticScreenNoCTAPresenter")
            val result = withContext(Dispatchers.IO) {
                gson.fromJson(devicesJson, DiscoveryWrapper::class.java)
            }
            // A null wrapper and a null or empty list all end here, whether or not a device was
            // rendered before.
            if (result?.listDevices.isNullOrEmpty()) {
                LogUtil.d(TAG, "onError finish")
                mIHalfAutomaticView.onError()
                return@launch
            } else {
                if (mDiscoveryBoWrapperKey?.isNotEmpty() == true) { //已记录设备时更新回调
                    // Example: with key A stored, a list keyed B, A triggers one update; a list
                    // keyed B, C does nothing, with no render and no error.
                    result.listDevices.firstOrNull { it -> mDiscoveryBoWrapperKey == DiscoveryBoWrapperUtil.getDiscoveryBoWrapperKey(it) }
                        ?.let { _ ->
                            LogUtil.d(TAG, "updateNoCtaPassDeviceTmp")
                            mIHalfAutomaticView.updateNoCtaPassDeviceTmp()
                        }
                } else { //第一次新设备发现回调
                    // first() cannot throw here, because the empty case returned above.
                    val mDiscoveryBoWrapper = result.listDevices.first()
                    mDiscoveryBoWrapperKey = DiscoveryBoWrapperUtil.getDiscoveryBoWrapperKey(mDiscoveryBoWrapper)
                    mIHalfAutomaticView.renderNoCtapassDevice(mDiscoveryBoWrapper)
                }
            }
        }
    }

}
