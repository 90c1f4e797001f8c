/*
 * Exposes native store features to web pages in a WebView through methods marked with
 * @JSBridgeInterface, each taking the page's JSON arguments and the name of a JS callback. Results
 * go back through the shared manager's invokeJavaScriptCallback, with status 0 and a JSON payload
 * on success, or an error code (1 for local failures) and a message. The manager's WebView context
 * is used as the Activity for scanning, orientation, payment, closing the page and dialogs.
 * Threads differ by method: clipboard and fingerprint replies are posted to the main looper,
 * header signing runs on a background executor, and payment replies arrive from an RxBus
 * subscription.
 */
package com.oppo.store.web.jsbridge.jscalljava

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.location.LocationManager
import android.provider.Settings
import android.text.TextUtils
import android.view.KeyEvent
import com.heytap.nearx.uikit.widget.dialogview.NearAlertDialogBuilder
import com.heytap.store.util.DeviceInfoUtil
import com.heytap.store.platform.tools.GsonUtils
import com.heytap.store.base.core.util.RiskControlUtil
import com.heytap.store.util.RxBus
import com.heytap.store.util.SpUtil
import com.heytap.store.base.core.util.app.AppConfig
import com.heytap.store.base.core.util.deeplink.DeeplinkHelper
import com.heytap.store.base.core.util.permission.PermissionDialog
import com.heytap.store.base.core.util.thread.AppThreadExecutor
import com.heytap.store.util.thread.MainLooper
import com.heytap.store.pay.IStorePayService
import com.heytap.store.platform.barcode.ScanScheduler
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.location.base.ILocation
import com.heytap.store.platform.tools.ContextGetterUtils
import com.oppo.store.web.browser.R
import com.heytap.store.base.core.util.showPermissionTipsDialog
import com.platform.usercenter.jsbridge.JSBridgeInterface
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale

class HeyTapBusinessJSInterface(mHeyTapJSInterfaceManager: HeyTapJSInterfaceManager) {
    /**
     * The only state: it supplies both the WebView, whose context every method uses, and the
     * channel for answering the page.
     */
    private val mHeyTapJSInterfaceManager: HeyTapJSInterfaceManager = mHeyTapJSInterfaceManager

    companion object {
        private val TAG = HeyTapBusinessJSInterface::class.java.simpleName
    }

    @JSBridgeInterface
    fun scanCode(data: JSONObject?, jsCallbackMethodName: String?) {
        // A null data argument makes the call a no-op with no callback, though the data's contents
        // are otherwise unused.
        data?.apply {
            ScanScheduler.getInstance().apply {
                // The callback is registered on the shared scanner before scanning starts, and on
                // success it clears itself so the singleton no longer holds this page's callback.
                setScanCallback {
                    try {
                        val dataObject = JSONObject()
                        // A null or empty scan result is sent as an empty string, so the page
                        // always receives a "code" key.
                        if (TextUtils.isEmpty(it)) {
                            dataObject.put("code", "")
                        } else {
                            dataObject.put("code", it)
                        }
                        mHeyTapJSInterfaceManager.invokeJavaScriptCallback(
                                jsCallbackMethodName,
                                0, "", dataObject)
                        setScanCallback(null)
                    } catch (e: Exception) {
                        // Any exception, including one thrown while invoking the success callback,
                        // is reported with status 1.
                        mHeyTapJSInterfaceManager.invokeJavaScriptCallback(
                                jsCallbackMethodName,
                                1, e.message)
                        e.printStackTrace()
                    }
                }
                val context = mHeyTapJSInterfaceManager.webView.context
                // Requires the WebView to have been created with an Activity context, because the
                // cast is unchecked.
                scanBarCode(context as Activity)
            }
        }
    }

    /**
     * 读取剪贴板内容并回调给网页
     *
     * @param data                  网页返回的参数
     * @param jsCallbackMethodName  网页的js回调方法
     */
    @JSBridgeInterface
    fun clipboard(data: JSONObject?, jsCallbackMethodName: String?) {
        data ?: return
        // The clipboard is read on the calling thread, and only the reply is posted to the main
        // thread.
        val text = DeviceInfoUtil.getClipboardContent(mHeyTapJSInterfaceManager.webView.context)
        MainLooper.runOnMainThread {
            val dataObject = JSONObject()
            try {
                dataObject.put("text", text)
                mHeyTapJSInterfaceManager.invokeJavaScriptCallback(
                        jsCallbackMethodName,
                        0, "", dataObject)
            } catch (e: JSONException) {
                mHeyTapJSInterfaceManager.invokeJavaScriptCallback(
                        jsCallbackMethodName,
                        1, e.message)
            }
        }
    }

    /**
     * 获取设备指纹并回调给网页
     *
     * @param data                  网页返回的参数
     * @param jsCallbackMethodName  网页的js回调方法
     */
    @JSBridgeInterface
    fun deviceFingerprint(data: JSONObject?, jsCallbackMethodName: String?) {
        data ?: return
        MainLooper.runOnMainThread {
            // The token is requested on the main thread. Success wraps it under "fp", while
            // failure forwards the provider's code and message unchanged.
            RiskControlUtil.getToken(mHeyTapJSInterfaceManager.webView.context,
                    object : RiskControlUtil.IRiskResultCallback {
                        override fun onSuccess(token: String) {
                            try {
                                val dataObject = JSONObject()
                                dataObject.put("fp", token)
                                mHeyTapJSInterfaceManager.invokeJavaScriptCallback(
                                        jsCallbackMethodName,
                                        0, "", dataObject)
                            } catch (e: JSONException) {
                                mHeyTapJSInterfaceManager.invokeJavaScriptCallback(
                                        jsCallbackMethodName,
                                        1, e.message)
                            }

                        }

                        override fun onFail(code: Int, message: String) {
                            mHeyTapJSInterfaceManager.invokeJavaScriptCallback(
                                    jsCallbackMethodName,
                                    code, message)
                        }
                    })
        }
    }


    /**
     * 设置全屏横向或竖向显示
     */
    @JSBridgeInterface
    fun setFullScreenOrientationModel(data: JSONObject, jsCallbackMethodName: String?) {
        ((mHeyTapJSInterfaceManager.webView.context) as? Activity)?.apply {
            // A missing or non-boolean "isLandScape" gives portrait. No callback is sent either
            // way.
            if (data.optBoolean("isLandScape", false)) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            } else {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }
    }

    /**
     * 按action通知地址变更，然后关闭页面
     */
    @JSBridgeInterface
    fun actionAfterClose(data: JSONObject, jsCallbackMethodName: String?) {
        val context = mHeyTapJSInterfaceManager.webView.context

        // For example, action "editAddress" posts an event tagged "addAddress" carrying the nested
        // "data" object, or null if it is absent. An unknown action posts nothing.
        when (data.optString("action", "")) {
            "addAddress", "editAddress" -> {
                val args: JSONObject? = data.optJSONObject("data")
                RxBus.get().post(RxBus.Event("addAddress", args))
            }
            "deleteAddress" -> {
                val args: JSONObject? = data.optJSONObject("data")
                RxBus.get().post(RxBus.Event("deleteAddress", args))
            }
        }
        // The page is finished for every action, including unknown ones, but only when the context
        // is an Activity.
        if (context is Activity) {
            context.finish()
        }
    }

    /**
     * 调起支付，收到支付结果事件后回调网页
     */
    @JSBridgeInterface
    fun heytapPay(data: JSONObject?, jsCallbackMethodName: String?) {
        // The tag a payment-result event must carry to complete this call.
        val KEY_RESPONSE_TAG = "heytapResponse"
        data ?: return
        val url = data.optString("url")
        val form = data.optString("form")
        val payService = HTAliasRouter.getInstance().getService(
                IStorePayService::class.java
        )
        val context = mHeyTapJSInterfaceManager.webView.context
        context ?: return
        // If no pay service is registered, the URL is opened as a deeplink on the main thread
        // instead. A missing url or form becomes an empty string through optString.
        payService?.startHeytapPayWeb(
                context as Activity,
                url, form
        ) ?: MainLooper.runOnMainThread { DeeplinkHelper.navigation(context as Activity, url) }
        // Subscribes after starting payment. take(1) limits it to one callback per call, and the
        // event's payload is ignored: the page always gets an empty object with status 0.
        RxBus.get().register(RxBus.Event::class.java)
                .filter { it?.tag == KEY_RESPONSE_TAG }
                .take(1)
                .subscribe {
                    it?.let {
                        if (it.tag == KEY_RESPONSE_TAG) {
                            mHeyTapJSInterfaceManager.invokeJavaScriptCallback(
                                    jsCallbackMethodName,
                                    0, "", JSONObject()
                            )
                        }
                    }
                }
    }

    /**
     * 生成签名请求头并回调给网页
     *
     * @param data                  网页传入的请求参数
     * @param jsCallbackMethodName  网页的js回调方法
     */
    @JSBridgeInterface
    fun buildSignHeaders(data: JSONObject?, jsCallbackMethodName: String?) {
        // All work, including every callback, runs on a background task rather than the bridge's
        // calling thread.
        AppThreadExecutor.getInstance().executeNormalTask {
            data ?: run {
                mHeyTapJSInterfaceManager.invokeJavaScriptCallback(
                        jsCallbackMethodName,
                        1, "h5 data is empty")
                return@executeNormalTask
            }
            var url = data.optString("url")
            if (TextUtils.isEmpty(url)) {
                mHeyTapJSInterfaceManager.invokeJavaScriptCallback(
                        jsCallbackMethodName,
                        1, "url is empty")
                return@executeNormalTask
            }
            val headStr = data.optString("header")
            val headerMap: MutableMap<String, String> = HashMap()
            // The "header" string is parsed into a map whose values are each turned into strings
            // with toString.
            val jsonMap = GsonUtils.jsonToObject(headStr, headerMap.javaClass) as Map<*, *>
            for (key in jsonMap.keys as Set<String>) {
                headerMap[key] = jsonMap[key].toString()
            }
            var dataStr = data.optString("body")
            // A non-empty body that is not valid JSON is treated as a query string. For example,
            // url "/p?a=1" with body "b=2" becomes "/p?a=1&b=2", and the body sent for signing
            // becomes empty.
            if (!TextUtils.isEmpty(dataStr) && !GsonUtils.isJSONValid(dataStr)) {
                url = if (url.contains("?")) {
                    "$url&$dataStr"
                } else {
                    "$url?$dataStr"
                }
                dataStr = ""
            }
            // For example, "post" becomes "POST", using the default locale.
            val methodType = data.optString("type").uppercase(Locale.getDefault())
            val signHeaderMap = RiskControlUtil.getCommonSignHeaders(ContextGetterUtils.getApp(),
                    methodType, dataStr, url, headerMap)
            // A null or empty result from signing is reported as a failure with status 1.
            if (signHeaderMap == null || signHeaderMap.isEmpty()) {
                mHeyTapJSInterfaceManager.invokeJavaScriptCallback(
                        jsCallbackMethodName,
                        1, "get sign header is empty")
                return@executeNormalTask
            }
            // Header names become the keys of the JSON object returned to the page.
            val resultData = JSONObject(signHeaderMap)
            mHeyTapJSInterfaceManager
                    .invokeJavaScriptCallback(jsCallbackMethodName, 0,
                            "", resultData)
        }
    }

    @JSBridgeInterface
    fun getLocation(data: JSONObject?, jsCallbackMethodName: String?){
        var activity = mHeyTapJSInterfaceManager.webView.context as Activity
        // Location is only started when this check returns true. Otherwise the call ends with no
        // callback.
        if (PermissionDialog.reCheckLocationPermission(activity, 11)) {
            // When tips are required, an explanation dialog comes first, and location starts only
            // from its confirm action. Confirming also stores a flag in the background.
            if (AppConfig.getInstance().isNeedShowPermissionTips) {
                val title = activity.getString(R.string.before_permission_ask_tips)
                val content = activity.getString(R.string.before_common_sdk_permission_location, activity.getString(R.string.permission_store_sdk_name))
                val okText = activity.getString(R.string.pf_core_sure)
                showPermissionTipsDialog(activity, title, content, okText, {

                    SpUtil.putBooleanOnBackground("key_sdk_permission_show", true)

                    val locationManager = activity.applicationContext
                            .getSystemService(Context.LOCATION_SERVICE) as LocationManager
                    // The GPS provider must be enabled. If the location service is not registered,
                    // nothing happens. The result reaches the page through JsLocationListener,
                    // which holds the callback name and the manager.
                    if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        val service: ILocation? = HTAliasRouter.getInstance().getService(ILocation::class.java)
                        service?.let {
                            it.init(ContextGetterUtils.getApp())
                            it.startLocation(JsLocationListener(jsCallbackMethodName, mHeyTapJSInterfaceManager))
                        }
                    } else {
                        // The key listener returns true, consuming every key event including Back,
                        // so only the two buttons close this dialog.
                        NearAlertDialogBuilder(activity).setTitle("此服务需要开启定位服务，请前往设置")
                        .setPositiveButton("开启设置") { dialog: DialogInterface, which: Int ->
                            activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                            dialog.dismiss()
                        }
                        .setNegativeButton("禁止") { dialog: DialogInterface, which: Int -> dialog.dismiss() }
                        .setOnKeyListener { dialog: DialogInterface, keyCode: Int, event: KeyEvent -> true }.create().show()
                    }

                }, activity.getString(R.string.permission_dialog_cancel), {
                },false)
            } else {
                // Same flow as the confirm action above, but without the tips dialog.
                val locationManager = activity.applicationContext
                        .getSystemService(Context.LOCATION_SERVICE) as LocationManager
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    val service: ILocation? = HTAliasRouter.getInstance().getService(ILocation::class.java)
                    service?.let {
                        it.init(ContextGetterUtils.getApp())
                        it.startLocation(JsLocationListener(jsCallbackMethodName, mHeyTapJSInterfaceManager))
                    }
                } else {
                    // The same settings prompt as above, also closable only through its buttons.
                    NearAlertDialogBuilder(activity).setTitle("此服务需要开启定位服务，请前往设置")
                            .setPositiveButton("开启设置") { dialog: DialogInterface, _: Int ->
                                activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                                dialog.dismiss()
                            }
                            .setNegativeButton("禁止") { dialog: DialogInterface, _: Int -> dialog.dismiss() }
                            .setOnKeyListener { dialog: DialogInterface, keyCode: Int, event: KeyEvent -> true }.create().show()
                }
            }

        }
    }

    @JSBridgeInterface
    fun sobotService(data: JSONObject?, jsCallbackMethodName: String?) {
    }
}
