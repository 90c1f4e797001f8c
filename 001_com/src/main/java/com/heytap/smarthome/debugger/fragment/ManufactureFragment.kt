/*
 * A debug screen for viewing and overriding the stored manufacturer Wi-Fi test settings: SSID,
 * password, RSSI and a failure code, all held through PrefUtil. Each save button reads its editor,
 * rejects empty or sentinel input with a toast, writes the value to preferences, then calls the
 * matching update*Text method, which reads the preference back and redraws the labels and hints.
 * SSID and password also have a switch button that flips a boolean between auto-scan and a fixed
 * value. Preferences are the only shared state: listeners are attached in onInitView, and the
 * labels are first filled in onViewCreated.
 */
package com.heytap.smarthome.debugger.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.heytap.nearx.uikit.widget.edittext.NearEditText
import com.heytap.smarthome.R
import com.heytap.smarthome.basic.util.AppUtil
import com.heytap.smarthome.basic.util.ToastUtil
import com.heytap.smarthome.debugger.DebuggerThemeFragment
import com.heytap.smarthome.domain.pref.PrefUtil

/**
 * A single click listener serves all six buttons and dispatches on the view id.
 */
class ManufactureFragment : DebuggerThemeFragment(), View.OnClickListener {
    /**
     * Each view property is delegated to findView with an id from the layout returned by
     * getLayoutId.
     */
    private val mCurrentSsidTitleTv: TextView by findView(R.id.tv_ssid_title)
    private val mCurrentSsidContentTv: TextView by findView(R.id.tv_ssid_current)
    private val mSsidEditText: NearEditText by findView(R.id.et_ssid)
    private val mSetSsidButton: Button by findView(R.id.button_ssid_save)
    private val mSwitchSsidButton: Button by findView(R.id.bt_ssid_switch)


    /**
     * The password group mirrors the SSID group: title, current value, editor, save button and
     * auto-scan switch.
     */
    private val mCurrentPwdTitleTv: TextView by findView(R.id.tv_pwd_title)
    private val mCurrentPwdContentTv: TextView by findView(R.id.tv_pwd_current)
    private val mPwdEditText: NearEditText by findView(R.id.et_pwd)
    private val mSetPwdButton: Button by findView(R.id.button_pwd_save)
    private val mSwitchPwdButton: Button by findView(R.id.bt_pwd_switch)


    /**
     * The RSSI and failure-code groups have no switch; a sentinel value stands for unset instead.
     */
    private val mCurrentRssiTitleTv: TextView by findView(R.id.tv_rssi_title)
    private val mCurrentRssiContentTv: TextView by findView(R.id.tv_rssi_current)
    private val mRssiEditText: NearEditText by findView(R.id.et_rssi)
    private val mSetRssiButton: Button by findView(R.id.button_rssi_save)


    private val mCurrentFailedCodeTitleTv: TextView by findView(R.id.tv_failcode_title)
    private val mCurrentFailedCodeContentTv: TextView by findView(R.id.tv_failcode_current)
    private val mFailedCodeEditText: NearEditText by findView(R.id.et_failcode)
    private val mSetFailedCodeButton: Button by findView(R.id.button_failcode_save)


    override fun getLayoutId(): Int = R.layout.test_vendorie_config_activity

    override fun onInitView(rootView: View) {
        super.onInitView(rootView)
        setModelTitle("厂商调试")
        bindEvent()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
    }

    private fun bindEvent() {
        mSetSsidButton.setOnClickListener(this)
        mSwitchSsidButton.setOnClickListener(this)
        mSetPwdButton.setOnClickListener(this)
        mSwitchPwdButton.setOnClickListener(this)
        mSetRssiButton.setOnClickListener(this)
        mSetFailedCodeButton.setOnClickListener(this)
    }

    private fun initData() {
        updateSsidText();
        updatePwdText();
        updateRssiText();
        updateFailedCodeText()
    }

    /**
     * Clicks from any id not listed here are ignored.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.bt_ssid_switch -> {
                switchSsid()
            }
            R.id.button_ssid_save -> {
                saveSsid()
            }
            R.id.bt_pwd_switch -> {
                switchPwd()
            }
            R.id.button_pwd_save -> {
                savePwd()
            }
            R.id.button_rssi_save -> {
                saveRssi()
            }
            R.id.button_failcode_save -> {
                saveFailedCode()
            }
        }
    }

    // -1 marks an unset or unparsable failed code
    private fun saveFailedCode() {
        var failedCode: Int
        try {
            // toInt throws on empty, non-numeric or out-of-range text (for example "abc" or
            // "3000000000"), and the catch maps all of these to -1.
            failedCode = mFailedCodeEditText.text.toString().toInt()
        } catch (tr: Throwable) {
            tr.printStackTrace()
            failedCode = -1
        }
        // Typing -1 literally is rejected exactly like empty input, while "42" is stored and then
        // shown as both label and hint.
        if (failedCode == -1) {
            ToastUtil.getInstance().showToast(R.string.manufacture_vendoris_edit_empty_toast)
        } else {
            PrefUtil.setVendorIETestFailCode(mContext, failedCode)
            updateFailedCodeText()
        }
    }

    private fun savePwd() {
        // TextUtils.isEmpty checks only length, so whitespace-only input is accepted and stored.
        val pwdContent = mPwdEditText.text.toString()
        if (TextUtils.isEmpty(pwdContent)) {
            ToastUtil.getInstance().showToast(R.string.manufacture_vendoris_edit_empty_toast)
        } else {
            // Saving the text does not change the auto-scan flag, so while auto-scan is on, the
            // saved password is not displayed.
            PrefUtil.setVendorIETestPWDContent(mContext, pwdContent)
            updatePwdText()
        }
    }

    // 0 marks an unset or unparsable RSSI
    private fun saveRssi() {
        var rssi: Int
        try {
            // With 0 as the sentinel, "0" is refused, while a value such as "-65" is stored as
            // entered.
            rssi = mRssiEditText.text.toString().toInt()
        } catch (tr: Throwable) {
            tr.printStackTrace()
            rssi = 0
        }
        if (rssi == 0) {
            ToastUtil.getInstance().showToast(R.string.manufacture_vendoris_edit_empty_toast)
        } else {
            PrefUtil.setVendorIETestRssi(mContext, rssi)
            updateRssiText()
        }
    }

    private fun saveSsid() {
        val ssidContent = mSsidEditText.text.toString()
        if (TextUtils.isEmpty(ssidContent)) {
            ToastUtil.getInstance().showToast(R.string.manufacture_vendoris_edit_empty_toast)
        } else {
            PrefUtil.setVendorIETestSSIDContent(mContext, ssidContent)
            updateSsidText()
        }

    }

    private fun switchPwd() {
        // Reads the current flag and writes its negation, so each click alternates between
        // auto-scan and a fixed password.
        PrefUtil.setVendorIETestPWD(
            mContext,
            !PrefUtil.getVendorIETestPWD(mContext)
        )
        updatePwdText()
    }

    private fun switchSsid() {
        PrefUtil.setVendorIETestSSID(
            mContext,
            !PrefUtil.getVendorIETestSSID(mContext)
        )
        updateSsidText()
    }

    /**
     * With -1 the editor gets the hint resource and the label is cleared; any other stored code
     * fills both.
     */
    private fun updateFailedCodeText() {
        val failedCode = PrefUtil.getVendorIETestFailCode(AppUtil.getAppContext())
        if (failedCode == -1) {
            mFailedCodeEditText.hint = mContext.getString(R.string.manufacture_vendoris_failed_code_edit_hint)
            mCurrentFailedCodeContentTv.text = null
        } else {
            mFailedCodeEditText.setHint(failedCode.toString())
            mCurrentFailedCodeContentTv.text = failedCode.toString()
        }
    }

    private fun updatePwdText() {
        // When auto-scan is on, the auto-scan title is shown and the content label is cleared;
        // otherwise the fixed-value title is shown together with the stored password.
        if (PrefUtil.getVendorIETestPWD(mContext)) {
            mCurrentPwdTitleTv.text =
                mContext.getString(R.string.manufacture_vendoris_pwd_current_auto_scan_title)
            mCurrentPwdContentTv.text = null
        } else {
            val pwdConfig = PrefUtil.getVendorIETestPWDContent(mContext)
            mCurrentPwdTitleTv.text = mContext.getString(R.string.manufacture_vendoris_pwd_current_title)
            // With no stored password, only the hint is set, and the content label keeps whatever
            // text it had.
            if (TextUtils.isEmpty(pwdConfig)) {
                mPwdEditText.setHint(mContext.getString(R.string.manufacture_vendoris_pwd_edit_hint))
            } else {
                mPwdEditText.setHint(pwdConfig)
                mCurrentPwdContentTv.text = pwdConfig

            }
        }
    }

    private fun updateRssiText() {
        val rssi = PrefUtil.getVendorIETestRssi(mContext)
        // The RSSI is drawn the same way as the failure code, but with 0 as the unset value.
        if (rssi == 0) {
            mRssiEditText.setHint( mContext.getString(R.string.manufacture_vendoris_rssi_edit_hint))
            mCurrentRssiContentTv.text = null
        } else {
            mRssiEditText.setHint(rssi.toString())
            mCurrentRssiContentTv.text = rssi.toString()
        }
    }

    private fun updateSsidText() {
        // Same flow as updatePwdText, except that the label is cleared with an empty string and is
        // set enabled in the fixed-value branch.
        if (PrefUtil.getVendorIETestSSID(mContext)) {
            mCurrentSsidTitleTv.text =
                mContext.getString(R.string.manufacture_vendoris_ssid_current_auto_scan_title)
            mCurrentSsidContentTv.text = ""
        } else {
            mCurrentSsidTitleTv.text =
                mContext.getString(R.string.manufacture_vendoris_ssid_current_title)
            mCurrentSsidContentTv.isEnabled = true
            val ssidConfig = PrefUtil.getVendorIETestSSIDContent(mContext)
            // With no stored SSID, only the hint changes, and the content label is left as it was.
            if (TextUtils.isEmpty(ssidConfig)) {
                mSsidEditText.setHint(mContext.getString(R.string.manufacture_vendoris_ssid_edit_hint))
            } else {
                 mSsidEditText.setHint(ssidConfig)
                 mCurrentSsidContentTv?.text = ssidConfig
            }
        }
    }


}
