/*
 * Holds a debug screen's environment, ssoid, scan-switch and log-level settings as properties
 * delegated to SharedPrefs, each under its own key with a default. loadConfigInfo hands all
 * current values except the log level to a callback in one call. The change and set methods write
 * single values back through the same delegates.
 */
package com.heytap.smarthome.debugger.presenter

import android.content.Context
import com.heytap.smarthome.debugger.utils.SharedPrefs

class EnvConfigPresenter(context: Context) {

    /**
     * The environment flag's default comes from SharedPrefs.isTestEnv() rather than a constant.
     */
    private var isEnvTest by SharedPrefs(context, "p_basic_sdk_test_env", SharedPrefs.isTestEnv())
    private var mSsoid by SharedPrefs(context, "p_basic_sdk_test_ssoid", "")
    private var swScanAll by SharedPrefs(context, "pref.vendorie.test.scan.switch", true)
    private var swScanWifi by SharedPrefs(context, "pref.vendorie.test.scan.switch.wifi", true)
    private var swScanBlue by SharedPrefs(context, "pref.vendorie.test.scan.switch.blue", true)
    private var swScanSsdp by SharedPrefs(context, "pref.vendorie.test.scan.switch.ssdp", true)
    var logLevel: Int by SharedPrefs(context, "p_basic_log_level", 0)

    @Suppress("CallingSuperclassExtension")
    fun loadConfigInfo(
        call: (test: String, env: Boolean, scanAll: Boolean, scanWifi: Boolean, scanBlue: Boolean, scanSsdp: Boolean) -> Unit
    ) {
        // Arguments follow the callback's order: ssoid, environment flag, then the all, wifi, blue
        // and ssdp scan switches.
        call(mSsoid, isEnvTest, swScanAll, swScanWifi, swScanBlue, swScanSsdp)
    }

    fun changeScanSwitch(isChecked: Boolean) {
        swScanAll = isChecked
    }

    fun changeScanWifiSwitch(isChecked: Boolean) {
        swScanWifi = isChecked
    }

    fun changeScanBlueSwitch(isChecked: Boolean) {
        swScanBlue = isChecked
    }

    fun changeScanSsdpSwitch(isChecked: Boolean) {
        swScanSsdp = isChecked
    }

    /**
     * Flips the stored flag and then passes the new value to the callback, so a stored false calls
     * back with true.
     */
    fun changeStoreEnv(call: (isTest: Boolean) -> Unit) {
        isEnvTest = !isEnvTest
        call(isEnvTest)
    }

    fun setTestSSoid(ssoid: String) {
        this.mSsoid = ssoid
    }

}
