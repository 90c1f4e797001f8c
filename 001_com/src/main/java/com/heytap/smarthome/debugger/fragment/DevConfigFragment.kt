/*
 * Builds a debug settings screen where a tester can switch the SDK store environment, set a test
 * ssoid, query an OAuth code, override the server feature value, pick a log level, toggle local
 * scan switches and show an encrypted IMEI with the account token. Each control reads or writes
 * its setting through EnvConfigPresenter, BasePrefUtil, AccountManager or the logging singletons.
 * Views are bound by id through findView, so they should only be touched once the layout from
 * getLayoutId exists and onInitView runs. Stored values are written into the controls before the
 * radio and switch listeners are attached.
 */
package com.heytap.smarthome.debugger.fragment

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Switch
import android.widget.TextView

import com.heytap.msp.sdk.base.common.log.MspLog
import com.heytap.nearx.uikit.widget.edittext.NearEditText
import com.heytap.smarthome.R
import com.heytap.smarthome.basic.pref.BasePrefUtil
import com.heytap.smarthome.basic.util.AppUtil
import com.heytap.smarthome.basic.util.DeviceUtil
import com.heytap.smarthome.basic.util.DynamicLogManager
import com.heytap.smarthome.basic.util.HMacUtil
import com.heytap.smarthome.basic.util.ToastUtil
import com.heytap.smarthome.basic.util.setOnNoDoubleClickListener
import com.heytap.smarthome.basic.util.verifyUtil.Encoder
import com.heytap.smarthome.core.manager.IotPluginTools
import com.heytap.smarthome.debugger.DebuggerThemeFragment
import com.heytap.smarthome.debugger.presenter.EnvConfigPresenter
import com.heytap.smarthome.debugger.utils.toast
import com.heytap.smarthome.net.sdk.LogUtilSmartHomeNet
import com.heytap.smarthome.opensdk.account.AccountManager
import com.heytap.smarthome.opensdk.account.entity.AccountTokenEntity

class DevConfigFragment : DebuggerThemeFragment() {

    private val etSsoid: EditText by findView(R.id.edit_test_ssoid)
    private val mEnvTips: TextView by findView(R.id.env_tips)
    private val showOAuthCode: TextView by findView(R.id.show_oauth_code)
    private val mServerFeatureEdit: NearEditText by findView(R.id.edit_server_feature)
    private val mSwScanAll: Switch by findView(R.id.local_all_sw)
    private val mSwScanWifi: Switch by findView(R.id.local_wifi_sw)
    private val mSwScanBlue: Switch by findView(R.id.local_blue_sw)
    private val mSwScanSsdp: Switch by findView(R.id.local_ssdp_sw)
    private val mImeiAndToken: TextView by findView(R.id.show_imei_and_token_btn)
    private val mImeiAndTokenShow: TextView by findView(R.id.show_imei_and_token)

    /**
     * Created on first use from mContext!!, so the first access throws if the fragment has no
     * context at that moment.
     */
    private val mPresenter: EnvConfigPresenter by lazy { EnvConfigPresenter(mContext!!) }

    override fun getLayoutId(): Int {
        return R.layout.debugger_fragment_dev_config
    }

    override fun onInitView(rootView: View) {
        super.onInitView(rootView)

        setModelTitle("环境设置")

        rootView?.apply {
            // The presenter's callback reports whether the store is now in test mode; the label is
            // updated right away, but the toast says the SDK switch only takes effect after a
            // restart.
            findViewById<View>(R.id.env_change).setOnClickListener {
                mPresenter.changeStoreEnv { isTest ->
                    mEnvTips.text = if (isTest) "TEST1" else "生产"
                    toast("sdk切换为${if (isTest) "测试" else "正式"}环境，重启后生效")
                }
            }

            // The test-environment section is shown only when the application is debuggable, and
            // hidden otherwise.
            if (AppUtil.isDebuggable(mContext!!.application)) {
                findViewById<View>(R.id.layout_test_env).visibility = View.VISIBLE
            } else {
                findViewById<View>(R.id.layout_test_env).visibility = View.GONE
            }

            findViewById<View>(R.id.set_test_ssoid).setOnClickListener {
                // The text is passed on as typed, so an empty field sets an empty ssoid.
                val ssoid = etSsoid.text.toString()
                mPresenter.setTestSSoid(ssoid)
                toast("设置成功，测试ssoid为：$ssoid")
            }

            findViewById<View>(R.id.set_test_oauth_code).setOnClickListener {
                val oauthCode = findViewById<EditText>(R.id.edit_test_oauth_code).text.toString()
                AccountManager.getInstance().queryAuthorize(oauthCode) { errorCode, errorMsg ->
                    showOAuthCode.visibility = View.VISIBLE
                    // Only errorCode 1 counts as success; any other code shows FAILED, and the
                    // message is shown in both cases.
                    showOAuthCode.text = "${if (errorCode == 1) "SUCCESS" else "FAILED"}: $errorMsg"
                }
            }

            findViewById<Button>(R.id.button_server_feature_change).setOnClickListener {
                val feature = mServerFeatureEdit.editableText.toString()
                // Saved exactly as typed, including an empty value; the field below is refilled
                // from this preference each time the view is built.
                BasePrefUtil.setDebugServerFeature(feature)
                ToastUtil.getInstance().showToast("修改接口的feature值为$feature")
            }

            mServerFeatureEdit.setText(BasePrefUtil.getDebugServerFeature())

            val radioGroup = findViewById<RadioGroup>(R.id.log_level_group)
            val logImport = findViewById<RadioButton>(R.id.log_important)
            val logDebuggable = findViewById<RadioButton>(R.id.log_debuggable)
            val logDetails = findViewById<RadioButton>(R.id.log_details)
            val logClose = findViewById<RadioButton>(R.id.log_close)

            // At most one button is checked: the stored level 4, 3, 2 or 0 maps to important,
            // debuggable, details or close. Any other value leaves all four unchecked.
            logImport.isChecked = mPresenter.logLevel == 4
            logDebuggable.isChecked = mPresenter.logLevel == 3
            logDetails.isChecked = mPresenter.logLevel == 2
            logClose.isChecked = mPresenter.logLevel == 0

            // Attached after the buttons are pre-checked, so restoring the stored level does not
            // re-run these handlers. The important branch leaves MspLog and the net log flag as
            // they were. Only the debuggable branch turns on LogUtilSmartHomeNet debug, and the
            // close branch does not turn it off.
            radioGroup.setOnCheckedChangeListener { radioGroup, i ->
                when (i) {
                    R.id.log_important -> {
                        DynamicLogManager.getInstance().enableImportantLog(mContext)
                        IotPluginTools.getInstance().setLogEnabled(true)
                        IotPluginTools.getInstance().setLogLevel(1)
                    }
                    R.id.log_debuggable -> {
                        DynamicLogManager.getInstance().enableDebugLog(mContext)
                        IotPluginTools.getInstance().setLogEnabled(true)
                        IotPluginTools.getInstance().setLogLevel(0)
                        MspLog.setDebug(true)
                        LogUtilSmartHomeNet.setDebug(true)
                    }
                    R.id.log_details -> {
                        DynamicLogManager.getInstance().enableDetailedLog(mContext)
                        IotPluginTools.getInstance().setLogEnabled(true)
                        IotPluginTools.getInstance().setLogLevel(0)
                        MspLog.setDebug(true)
                    }
                    R.id.log_close -> {
                        DynamicLogManager.getInstance().disableLog(mContext)
                        IotPluginTools.getInstance().setLogEnabled(false)
                        MspLog.setDebug(false)
                    }
                }
            }

            // The callback fills the ssoid field, the environment label and the four scan
            // switches. If it runs before the listeners below are attached, setting isChecked here
            // does not call the presenter's change methods.
            mPresenter.loadConfigInfo { storeTest, isTest, isScanAll, isScanWifi, isScanBlue, isSSDP ->
                etSsoid.setText(storeTest)
                mEnvTips.text = if (isTest) "TEST1" else "生产"
                mSwScanAll.isChecked = isScanAll
                mSwScanWifi.isChecked = isScanWifi
                mSwScanBlue.isChecked = isScanBlue
                mSwScanSsdp.isChecked = isSSDP
            }

            mSwScanAll.setOnCheckedChangeListener { _, isChecked -> mPresenter.changeScanSwitch(isChecked) }
            mSwScanWifi.setOnCheckedChangeListener { _, isChecked -> mPresenter.changeScanWifiSwitch(isChecked) }
            mSwScanBlue.setOnCheckedChangeListener { _, isChecked -> mPresenter.changeScanBlueSwitch(isChecked) }
            mSwScanSsdp.setOnCheckedChangeListener { _, isChecked -> mPresenter.changeScanSsdpSwitch(isChecked) }

            // The no-double-click listener keeps rapid taps from starting several token requests.
            mImeiAndToken.setOnNoDoubleClickListener {
                AccountManager.getInstance().getUCToken { entity: AccountTokenEntity ->
                    val encodedImei = Encoder().encryptText(HMacUtil.getSecretKey(), DeviceUtil.getIMEI(AppUtil.getAppContext()))
                    mImeiAndTokenShow.text = """IMEI:${encodedImei ?: ""}
TOKEN:
${entity.token}"""
                }
            }
        }
    }
}
