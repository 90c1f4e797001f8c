/*
 * Holds state for the one-touch call screen and forwards permission and float-window requests to a
 * presenter. It caches whether the speaker tip should still appear: the flag is read from
 * preferences on the IO dispatcher and kept in memory. Hiding the tip clears the flag in memory
 * and in preferences. The brand check is computed lazily once.
 */
package com.heytap.smarthome.telephone.mvvm

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.heytap.smarthome.basic.pref.BasePrefUtil
import com.heytap.smarthome.basic.util.DeviceUtil
import com.heytap.smarthome.basic.util.LogUtil
import com.heytap.smarthome.telephone.permission.TelPhonePermissionStatementPresenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OneTouchCallViewModel: ViewModel(){

    /**
     * Null means the preference has not been loaded yet.
     */
    private var _hasFirstTipsSoundOut: Boolean? = null

    private val presenter = TelPhonePermissionStatementPresenter()

    private val otherBrandLazy = lazy{ DeviceUtil.isOtherBrand() }

    fun buildRequestPermissionFloatWindowTips(context: Context,isPutAway: Boolean) {
        presenter.buildRequestPermissionFloatWindowTips(context,isPutAway)
    }

    fun checkFloatPermission(context: Context): Boolean{

        return presenter.checkFloatPermission(context)
    }

    fun checkUseSpeakerTips(call: (hasFirst: Boolean) -> Unit) {
        // Until a read finishes the cache stays null, so each call made meanwhile starts its own
        // preference read.
        if(_hasFirstTipsSoundOut == null){
            viewModelScope.launch {
                val result = withContext(Dispatchers.IO) {

                    val value = BasePrefUtil.getOneTouchCallUseSpeaker(true)
                    _hasFirstTipsSoundOut = value
                    value
                }
                // The callback runs on the viewModelScope dispatcher, the main thread, after the
                // IO read returns.
                call(result)
            }
        } else {
            call(_hasFirstTipsSoundOut!!)
        }
    }

    /**
     * Reports false until the preference has been loaded.
     */
    fun getHasFirstTipsSoundOut() = _hasFirstTipsSoundOut ?: false

    fun hideSoundOutAlter(){
        LogUtil.d(TAG, "hideSoundOutAlter")
        _hasFirstTipsSoundOut = false
        BasePrefUtil.setOneTouchCallUseSpeaker(false)
    }

    
    fun isOtherBrand(): Boolean{
        return otherBrandLazy.value
    }

    fun requestPermissionStatement(context: Context, isRingOn: Boolean){
        presenter.requestPermissionStatement(context, isRingOn)
    }

    fun showRequestPermissionRationaleTips(context: Context, isRingOn: Boolean){
        presenter.showRequestPermissionRationaleTips(context, isRingOn)
    }

    fun updateCurrentPermissionState(context: Context){
        presenter.updateCurrentPermissionState(context)
    }

    companion object{
        private const val TAG = "OneTouchCallViewModel"
    }
}
