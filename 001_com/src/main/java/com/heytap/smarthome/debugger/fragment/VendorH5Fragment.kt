/*
 * Builds a debug screen for web-page settings. It opens a typed URL in the web view and launches
 * the code scanner. It also stores, through PrefUtil, a URL replace-from and replace-to pair, a
 * user-agent feature string and a web-security switch. onInitView wires each button and the switch
 * to a handler, then fills the replace fields and the switch from the stored values. Scanning goes
 * out through jumpScanCode with request code 67, and the answer comes back through
 * onActivityResult, which only shows it as a toast.
 */
package com.heytap.smarthome.debugger.fragment

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.heytap.nearx.uikit.widget.NearSwitch
import com.heytap.nearx.uikit.widget.edittext.NearEditText
import com.heytap.smarthome.R
import com.heytap.smarthome.basic.util.LogUtil
import com.heytap.smarthome.basic.util.StringUtil
import com.heytap.smarthome.basic.util.ToastUtil
import com.heytap.smarthome.basic.util.setOnNoDoubleClickListener
import com.heytap.smarthome.debugger.DebuggerThemeFragment
import com.heytap.smarthome.debugger.presenter.VendorH5Presenter
import com.heytap.smarthome.domain.pref.PrefUtil
import com.heytap.smarthome.jump.MainJumpUtil
import com.heytap.smarthome.ui.zxing.bean.ScanCodeBean
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class VendorH5Fragment : DebuggerThemeFragment() {
    private val mPresenter by lazy { VendorH5Presenter(mContext) }
    private val etTestUrl: EditText by findView(R.id.test_h5_url)
    private val editReplaceFrom: NearEditText by findView(R.id.edit_h5_url_replace_from)
    private val editReplaceTo: NearEditText by findView(R.id.edit_h5_url_replace_to)
    private val editH5ScanTitle: NearEditText by findView(R.id.edit_h5_scan_title)
    private val switchWebSecurity: NearSwitch by findView(R.id.near_switch_is_web_security_no_intercept)


    override fun getLayoutId() = R.layout.debugger_fragment_vendor
    /**
     * Empties both replace fields and writes empty strings to both stored values, so the next
     * onInitView shows blank fields as well.
     */
    private fun clearUrlReplace() {
        editReplaceFrom.setText("")
        editReplaceTo.setText("")
        PrefUtil.setWebUrlReplaceFrom("")
        PrefUtil.setWebUrlReplaceTo("")
        ToastUtil.getInstance().showToast("clear storage data done")
    }

    /**
     * Expects the replace-from text first and the replace-to text second, and does nothing when
     * given fewer than two arguments. Both values must be non-empty before either is stored, so a
     * pair is never half written. For example, ("a", "") only shows the replaceTo toast and leaves
     * storage unchanged.
     */
    private fun handleUrlReplace(vararg str: String) {
        if (str.size >= 2) {
            val replaceFrom = str[0]
            val replaceTo = str[1]
            when {
                StringUtil.isNullOrEmpty(replaceFrom) -> {
                    ToastUtil.getInstance().showToast("replaceFrom cannot empty")
                    return
                }
                StringUtil.isNullOrEmpty(replaceTo) -> {
                    ToastUtil.getInstance().showToast("replaceTo cannot empty")
                }
                else -> {
                    PrefUtil.setWebUrlReplaceFrom(replaceFrom)
                    PrefUtil.setWebUrlReplaceTo(replaceTo)
                    ToastUtil.getInstance().showToast("set replace data to storage has done")
                }
            }
        }

    }

    /**
     * Request code 67 is the one onActivityResult matches. The title becomes the scanner bean's
     * description and the type is passed through unchanged.
     */
    private fun jumpScanCode(title: String, type: Int) {
        //扫码
        val bean = ScanCodeBean()
        bean.desc = title
        bean.type = type
        MainJumpUtil.jumpRrCodeActivityForResultByOnCode(mContext, 67, bean)
    }

    /**
     * Only request code 67 is handled. Result code 1 shows the "result" string from the extras, or
     * "back" when the extras or that string are missing. Result code 68 shows "back". Result code
     * 1 with null data, and any other result code, shows nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        LogUtil.v(TAG, "onActivityResult requestCode:$requestCode  resultCode:$resultCode data:$data")
        when (requestCode) {
            67 -> when (resultCode) {
                1 -> {
                    if (data != null) {
                        val extras = data.extras
                        if (extras == null) {
                            ToastUtil.getInstance().showToast("back")
                        } else {
                            val result = extras.getString("result")
                            if (StringUtil.isNotNullOrEmpty(result)) {
                                ToastUtil.getInstance().showToast(result)
                            } else {
                                ToastUtil.getInstance().showToast("back")
                            }
                        }
                    }
                }
                68 -> {
                    ToastUtil.getInstance().showToast("back")
                }
            }
        }
    }

    override fun onInitView(rootView: View) {
        super.onInitView(rootView)
        setModelTitle("H5适配与调试")
        rootView.let {
            val testH5Url = it.findViewById<View>(R.id.test_h5)
            // The field's text is passed to the web view as it stands, with no empty check, unlike
            // the feature and replace buttons.
            testH5Url.setOnNoDoubleClickListener { view ->
                val toString = etTestUrl.text.toString()
                MainJumpUtil.jumpWebViewActivity(mContext, toString, false, null, null)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            switchWebSecurity.setOnCheckedChangeListener { buttonView, isChecked ->
                updateWebSecurityNoIntercept(isChecked)
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
            }
            // ua feature
            val editH5Feature = it.findViewById<NearEditText>(R.id.edit_feature_h5)
            val buttonH5Feature = it.findViewById<View>(R.id.button_feature_h5)
            // An empty feature is refused with a toast and nothing is stored; any other text is
            // stored as the user-agent feature.
            buttonH5Feature.setOnClickListener { view ->
                val feature = editH5Feature.text.toString()
                if (StringUtil.isNullOrEmpty(feature)) {
                    ToastUtil.getInstance().showToast("feature cannot empty")
                } else {
                    PrefUtil.setWebviewHeaderUserAgentFeature(feature)
                    ToastUtil.getInstance().showToast("set h5 feature data to storage has done")
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }

            it.findViewById<View>(R.id.button_h5_url_replace).setOnClickListener { view ->
                handleUrlReplace(editReplaceFrom.text.toString(), editReplaceTo.text.toString())
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }

            it.findViewById<View>(R.id.button_h5_url_replace_clear).setOnClickListener { view ->
                clearUrlReplace()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }

            // The QR button passes type 2 and the bar-code button passes type 1. Both read the
            // same title field.
            it.findViewById<View>(R.id.button_h5_scan_qr).setOnClickListener { view ->
               jumpScanCode(editH5ScanTitle.text.toString(),2)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }

            it.findViewById<View>(R.id.button_h5_scan_bar).setOnClickListener { view ->
               jumpScanCode(editH5ScanTitle.text.toString(),1)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
        // Stored values are loaded only after every listener is attached, so the fields show what
        // was saved earlier.
        editReplaceFrom.setText(PrefUtil.getWebUrlReplaceFrom())
        editReplaceTo.setText(PrefUtil.getWebUrlReplaceTo())
        switchWebSecurity.isChecked = PrefUtil.isWebSecurityNoIntercept()
    }

    /**
     * Stores the new state first, then sets the switch to match it, then confirms with a toast.
     */
    private fun updateWebSecurityNoIntercept(isChecked: Boolean) {
        PrefUtil.setWebSecurityNoIntercept(isChecked)
        switchWebSecurity.isChecked = isChecked
        ToastUtil.getInstance().showToast("set web security intercept data to storage has done")
    }

    companion object {
        private const val TAG = "VendorH5Fragment"
    }
}
