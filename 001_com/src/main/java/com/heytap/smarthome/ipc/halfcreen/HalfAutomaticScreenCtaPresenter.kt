/*
 * Decodes a JSON device list into a DiscoveryWrapper on the IO dispatcher, then back on the main
 * thread passes the devices to the view to render, or reports an error when the list is missing or
 * empty. Each call to formatDeviceData starts its own coroutine in a lazily built scope.
 */
package com.heytap.smarthome.ipc.halfcreen

import com.google.gson.Gson
import com.heytap.smarthome.autoscan.entity.DiscoveryWrapper
import com.heytap.smarthome.basic.util.LogUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HalfAutomaticScreenCtaPresenter(iHalfAutomaticView: IHalfAutomaticView?) :
    HalfAutomaticScreenPresenter(iHalfAutomaticView) {
    companion object {
        private const val TAG = "HalfAutomaticScreenCtaPresenter"
    }

    private val gson: Gson by lazy { Gson() }
    /**
     * SupervisorJob keeps one failed parse from cancelling the scope, so later calls still launch
     * on the main thread.
     */
    private val scope: CoroutineScope by lazy { CoroutineScope(SupervisorJob() + Dispatchers.Main) }

    override fun formatDeviceData(devicesInfoJson: String?) {
        scope.launch {
            val mDiscoveryBoWrapper = withContext(Dispatchers.IO) {
                gson.fromJson(devicesInfoJson, DiscoveryWrapper::class.java)
            }
            if (mDiscoveryBoWrapper?.listDevices?.isNotEmpty() == true) {
                mIHalfAutomaticView.renderCtapassDevices(mDiscoveryBoWrapper.listDevices)
            } else {
                LogUtil.d(TAG, "onError finish")
                mIHalfAutomaticView.onError()
            }
        }
    }
}
