/*
 * Backs a "more" settings screen: it loads a plugin pre-download switch, an additional-function
 * permission flag and a trimmed app version name into LiveData, and runs an upgrade check through
 * UpgradeSDK. initData must run before the switch is toggled, because the toggle flips whatever
 * value is currently held. checkUpgrade moves upgradeState from StartCheck to OnResult or Failed
 * through SDK callbacks, and a parallel job reports DownloadTimeout if the state is still
 * StartCheck after three seconds.
 */
package com.heytap.smarthome.me.more

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.heytap.msp.sdk.base.common.util.AppUtils
import com.heytap.smarthome.basic.util.AppUtil
import com.heytap.smarthome.basic.util.DeviceUtil
import com.heytap.smarthome.basic.util.LogUtil
import com.heytap.smarthome.basic.util.NetworkUtil
import com.heytap.smarthome.basic.util.ToastUtil
import com.heytap.smarthome.domain.pref.PrefUtil
import com.heytap.smarthome.minerouter.R
import com.heytap.smarthome.newstatistics.category.StatisticsMeUtil
import com.heytap.smarthome.opensdk.upgrade.UpgradeAutoManager
import com.heytap.upgrade.CheckParam
import com.heytap.upgrade.UpgradeSDK
import com.heytap.upgrade.exception.UpgradeException
import com.heytap.upgrade.interfaces.ICheckUpgradeCallback
import com.heytap.upgrade.model.UpgradeInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MeMoreViewModel: ViewModel() {
    companion object {
        private const val TAG = "MeMoreViewModel"
    }

    /**
     * Stays false until initData reads the stored preference.
     */
    private val _pluginPreDownloadSwitch = MutableLiveData(false)
    val pluginPreDownloadSwitch: LiveData<Boolean> get() = _pluginPreDownloadSwitch
    /**
     * Set only from the onResult callback, so it stays null until a check returns a result.
     */
    internal var mUpgradeInfo : UpgradeInfo? = null
    val upgradeInfo : UpgradeInfo? get() = mUpgradeInfo
    /**
     * Starts at NONE; checkUpgrade is the only code here that changes it.
     */
    internal val _upgradeState = MutableLiveData<IUpgradeState>(IUpgradeState.NONE)
    val upgradeState: LiveData<IUpgradeState> get() = _upgradeState

    private val _isAdditionalFuncPermitted = MutableLiveData(false)
    val isAdditionalFuncPermitted: LiveData<Boolean> get()= _isAdditionalFuncPermitted
    private val _versionCode = MutableLiveData<String>()
    val versionCode : LiveData<String> get() = _versionCode

    /**
     * Both preferences are read in one IO block and returned as a pair, then assigned on the main
     * dispatcher of viewModelScope; the version string comes from a second IO-dispatched block.
     */
    fun initData(context: Context) {
        viewModelScope.launch {
            val (preDownloadSwitch, funcPermitted) = withContext(Dispatchers.IO) {
                PrefUtil.getPluginPreDownloadSwitchStatus(context) to PrefUtil.isAdditionalFuncPermitted()
            }
            _pluginPreDownloadSwitch.value = preDownloadSwitch
            _isAdditionalFuncPermitted.value = funcPermitted
            _versionCode.value = withContext(Dispatchers.IO, MeMoreViewModelInitDataClosure1x2(this@MeMoreViewModel, context))
        }
    }

    fun isDownloading() = UpgradeSDK.instance.isDownloading(AppUtils.getPackageName())

    internal fun getVersionName(context: Context): String {
        var name = AppUtil.getAppVersionName(context)
        LogUtil.d(TAG, "VersionName = [$name]")
        // Cut the suffix that starts at the first '_' or lowercase letter
        val suffixIndex = name.indexOfFirst { it == '_' || it in 'a'..'z' }
        if (suffixIndex >= 0) {
            name = name.substring(0, suffixIndex)
        }
        return name
    }

    /**
     * Runs the given state update on Dispatchers.Main.
     */
    internal suspend fun updateCheckUpgradeState(iUpgradeState: IUpgradeState){
        withContext(Dispatchers.Main, MeMoreViewModelUpdateCheckUpgradeStateClosure2(iUpgradeState, this))
    }

    fun changePluginPreDownloadStatus(context: Context) {
        viewModelScope.launch {
            // A null value counts as false, so the first toggle always stores true.
            val newStatus = !(_pluginPreDownloadSwitch.value ?: false)
            _pluginPreDownloadSwitch.value = newStatus
            PrefUtil.setPluginPreDownloadSwitchStatus(context, newStatus)
        }
    }

    fun checkUpgrade() {
        viewModelScope.launch {
            // The manager is initialised before the network check, so this happens even when the
            // method returns early.
            UpgradeAutoManager.getInstanceAndInit()
            if (!NetworkUtil.isNetworkAvailable(AppUtil.getAppContext())) {
                ToastUtil.getInstance().showToast(R.string.page_view_no_network)
                return@launch
            }
            // A running download blocks a new check, and the state is left unchanged.
            if(isDownloading()){
                return@launch
            }
            // Report a timeout if the check has not produced a result after 3 seconds
            async(Dispatchers.IO) {
                delay(3000L)
                if (_upgradeState.value== IUpgradeState.StartCheck) {
                    updateCheckUpgradeState(IUpgradeState.DownloadTimeout)
                }
            }.start()

            withContext(Dispatchers.IO){

                val duid = DeviceUtil.getDuid()
                // Without a package name no check starts and StartCheck is never set, so the
                // timeout job has nothing to report.
                val packageName = AppUtil.getPackageName() ?: return@withContext
                val upgradeId = CheckParam.UpgradeId().setOpenId(duid)
                val param = CheckParam.create(packageName, upgradeId, object : ICheckUpgradeCallback {
                    override fun onCheckError(upgradeException: UpgradeException?) {
                        LogUtil.w(TAG, "checkUpgrade onCheckError")
                        StatisticsMeUtil.recordClick("024")
                        // Failed is published only when the SDK passes an exception, using its
                        // errorCode.
                        upgradeException?.let{
                            _upgradeState.value = IUpgradeState.Failed(it.errorCode, null)
                        }
                    }

                    override fun onResult(p0: UpgradeInfo?) {
                        LogUtil.w(TAG, "checkUpgrade onResult")
                        mUpgradeInfo = p0
                        // A null UpgradeInfo is still wrapped and published.
                        _upgradeState.value = IUpgradeState.OnResult(p0)
                    }

                    override fun onStartCheck() {
                        LogUtil.w(TAG, "checkUpgrade onStartCheck")
                    }

                })
                UpgradeSDK.instance.checkUpgrade(param)
                // The state becomes StartCheck only after the SDK call, and the timeout job
                // compares against this value.
                updateCheckUpgradeState(IUpgradeState.StartCheck)
            }
        }
    }
}
