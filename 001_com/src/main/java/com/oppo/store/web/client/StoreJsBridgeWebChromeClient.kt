/*
 * Connects a store WebView's page events to its UI delegates and to a JS-to-native bridge. Page
 * progress and titles drive the progress bar and the toolbar. Fullscreen video goes to the video
 * delegate. JS alerts become dialogs, and JS prompts carry bridge messages. File-chooser and
 * permission requests go to the face-verification SDK when it claims the page, and to the
 * image-selection wrapper otherwise. For face verification, the chooser and permission callbacks
 * store the request state in fields. `enterTrtcFaceVerify` and `enterOldModeFaceVerify` later
 * consume that state, so they only act after those callbacks have run.
 */
package com.oppo.store.web.client

import android.net.Uri
import android.view.View
import android.webkit.GeolocationPermissions
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebView
import android.widget.Toast

import androidx.fragment.app.FragmentActivity

import com.heytap.nearx.uikit.widget.dialog.AlertDialog
import com.heytap.store.base.core.util.permission.PermissionDialog
import com.heytap.store.platform.tools.ToastUtils
import com.heytap.store.web.SelectImageActivityWrapper
import com.oppo.store.web.WBH5FaceVerifyHelper
import com.oppo.store.web.WBH5FaceVerifySDK
import com.oppo.store.web.delegate.DelegateManager
import com.oppo.store.web.delegate.WebVideoDelegate
import com.oppo.store.web.delegate.WebViewSettingDelegate
import com.heytap.store.web.jsbridge.jscalljava2.JsBridgeWebChromeClient
import com.oppo.store.web.jsbridge.jscalljava2.JsCallJava
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * The settings delegate supplies the activity, the attached flag, the view binding and the JS
 * message handler. Calls to the nullable delegates are skipped when those delegates are null.
 */
class StoreJsBridgeWebChromeClient constructor(
    val webViewSettingDelegate: WebViewSettingDelegate,
    var selectImageActivityWrapper: SelectImageActivityWrapper?,
    val webVideoDelegate: WebVideoDelegate?, val delegateManager: DelegateManager?
) : JsBridgeWebChromeClient() {
    /**
     * Set together with `webView` and `fileChooserParams` only in the face-verification branch of
     * `onShowFileChooser`, then handed to `recordVideoForApi21`.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    private var fileChooserParams: FileChooserParams? = null
    /**
     * Overwritten on every permission request, including ones whose origin is not face
     * verification.
     */
    private var request: PermissionRequest? = null
    /**
     * Legacy single-Uri callback stored by `openFileChooser`. `acceptType` below is also
     * overwritten by `onShowFileChooser` with the first accept type, whichever branch it takes.
     */
    private var uploadMsg: ValueCallback<Uri>? = null
    private var acceptType: String? = null
    /**
     * While this is null, face-verification requests are stored but no permission is requested.
     */
    var wbh5FaceVerifyHelper: WBH5FaceVerifyHelper? = null
    private var webView: WebView? = null
    /**
     * Holds the geolocation prompt that was left unanswered because the location permission check
     * failed.
     */
    var callback: GeolocationPermissions.Callback? = null
    var origin: String? = null

    override fun onGeolocationPermissionsShowPrompt(
        origin: String,
        callback: GeolocationPermissions.Callback
    ) {
        // With permission already held, the origin is allowed at once and not retained (the third
        // argument is false), so the stored fields stay unchanged.
        if (PermissionDialog.reCheckLocationPermission(activity, 11)) {
            callback.invoke(origin, true, false)
        } else {
            this.callback = callback
            this.origin = origin
        }
        super.onGeolocationPermissionsShowPrompt(origin, callback)
    }

    val activity: FragmentActivity
        get() = webViewSettingDelegate.activity

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        // Progress arriving after the host is detached is ignored.
        if (!isAdded) return
        webViewSettingDelegate.binding?.progressBarBrowser?.progress = newProgress
        // At 100 the page has finished loading: the title is refreshed, the toolbar tab flag is
        // set and the progress bar is hidden.
        if (newProgress == 100) {
            delegateManager?.toolBarDelegate?.isFirstSelectTab = true
            delegateManager?.toolBarDelegate?.setTitle(view, view.url)
            webViewSettingDelegate.binding?.progressBarBrowser?.visibility = View.GONE
        }
    }

    override fun onReceivedTitle(view: WebView, title: String) {
        super.onReceivedTitle(view, title)
        delegateManager?.toolBarDelegate?.setReceivedTitle(title)
    }

    /**
     * Fullscreen video is a no-op beyond the base class when `webVideoDelegate` is null.
     */
    override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
        super.onShowCustomView(view, callback)
        webVideoDelegate?.showCustomView(view, callback)
    }

    override fun onHideCustomView() {
        super.onHideCustomView()
        webVideoDelegate?.hideCustomView()
    }

    override fun onJsAlert(
        view: WebView,
        url: String,
        message: String,
        result: JsResult
    ): Boolean {
        // Returning false when detached leaves the alert to the WebView's default handling.
        if (!isAdded) return false
        // The message appears both as a toast and in the dialog.
        ToastUtils.show(message, Toast.LENGTH_SHORT)
        val builder = AlertDialog.Builder(
            activity
        )
        // The dialog cannot be cancelled, so pressing OK is the only path that calls `confirm` and
        // releases the waiting script.
        builder.setTitle("Alert").setMessage(message)
            .setPositiveButton(android.R.string.ok) { dialog, which ->
                result.confirm()
                dialog.dismiss()
                SensorsDataAutoTrackHelper.trackDialog(dialog, which)
            }
            .setCancelable(false)
            .create().show()
        return true
    }

    override fun onJsPrompt(
        view: WebView,
        url: String,
        message: String,
        defaultValue: String,
        result: JsPromptResult
    ): Boolean {
        // The prompt is confirmed with no value, so `prompt()` returns immediately. The message
        // text is then run as a bridge call through `JsCallJava`. Returning true suppresses the
        // default prompt dialog.
        result.confirm()
        JsCallJava.newInstance().call(view, webViewSettingDelegate.mJsCallJavaMessageHandler?.weakHandler, message)
        return true
    }

    val isAdded: Boolean
        get() = webViewSettingDelegate.isAdded

    override fun onPermissionRequest(request: PermissionRequest?) {
        this.request = request
        if (request?.origin != null) {
            // Only face-verification origins trigger the camera permission request. Other requests
            // are stored but neither granted nor denied here.
            if (WBH5FaceVerifySDK.getInstance()
                    .isTencentH5FaceVerify(request?.origin.toString())
            ) {
                this.request = request
                if (wbh5FaceVerifyHelper != null) {
                    wbh5FaceVerifyHelper!!.requestCameraPermission()
                }
            }
        }
    }

    fun enterTrtcFaceVerify() {
        // All requested resources are granted only for an https origin on that exact host. When no
        // request is stored but a web view was remembered, the page steps back instead.
        if (request != null && request?.origin != null) {
            val origin = request?.origin
            // Only the Tencent face verification page gets the requested resources
            if (origin != null && "https".equals(origin.scheme, ignoreCase = true) &&
                "miniprogram-kyc.tencentcloudapi.com".equals(origin.host, ignoreCase = true)
            ) {
                request?.grant(request?.resources)
                request?.origin
            }
        } else if (request == null && webView != null) {
            if (webView?.canGoBack() == true) {
                webView?.goBack()
            }
        }
    }

    /**
     * True selects the legacy path, which uses `uploadMsg` and `acceptType` from
     * `openFileChooser`. False uses the web view, `filePathCallback` and params from
     * `onShowFileChooser`. The method returns true only when the SDK reports that it handled
     * recording.
     */
    fun enterOldModeFaceVerify(belowApi21: Boolean): Boolean {
        if (belowApi21) {
            if (WBH5FaceVerifySDK.getInstance()
                    .recordVideoForApiBelow21(uploadMsg, acceptType, activity)
            ) {
                return true
            }
        } else {
            if (WBH5FaceVerifySDK.getInstance()
                    .recordVideoForApi21(webView, filePathCallback, activity, fileChooserParams)
            ) {
                return true
            }
        }
        return false
    }

    override fun onShowFileChooser(
        webView: WebView,
        valueCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: FileChooserParams
    ): Boolean {
        if (fileChooserParams.acceptTypes != null && fileChooserParams.acceptTypes.isNotEmpty()) {
            acceptType = fileChooserParams.acceptTypes[0]
            if (WBH5FaceVerifySDK.getInstance().isTencentH5FaceVerify(webView, fileChooserParams, null)) {
                this.webView = webView
                filePathCallback = valueCallback
                this.fileChooserParams = fileChooserParams
                if (wbh5FaceVerifyHelper != null) {
                    wbh5FaceVerifyHelper!!.requestCameraAndSomePermissions(acceptType, false)
                }
                return true
            } else {
                // If the wrapper still holds a callback, a chooser is already pending. The new
                // request is then accepted without storing `valueCallback`.
                if (selectImageActivityWrapper?.filePathCallback != null) {
                    return true
                }
                if (selectImageActivityWrapper != null) {
                    selectImageActivityWrapper!!.filePathCallback = valueCallback
                }
                // A page input with no accept attribute can yield an empty first accept type,
                // which falls back to the image picker.
                if (acceptType.isNullOrEmpty()) {
                    if (selectImageActivityWrapper == null) {
                        return true
                    }
                    selectImageActivityWrapper!!.selectImage()
                    return true
                }
                if (acceptType.equals("image/*") && fileChooserParams.isCaptureEnabled) {
                    if (selectImageActivityWrapper == null) {
                        return true
                    }
                    selectImageActivityWrapper!!.openSystemCamera()
                    return true
                }
                if (selectImageActivityWrapper == null) {
                    return true
                }
                selectImageActivityWrapper!!.selectImage()
                return true
            }
        }
        selectImageActivityWrapper?.selectImage()
        return true
    }

    /**
     * Mirrors `onShowFileChooser` for the single-Uri callback. Face-verification detection here
     * relies only on the accept type.
     */
    fun openFileChooser(
        uploadFileCallback: ValueCallback<Uri>?,
        acceptType: String?
    ) {
        if (WBH5FaceVerifySDK.getInstance().isTencentH5FaceVerify(null, null, acceptType)) {
            uploadMsg = uploadFileCallback
            this.acceptType = acceptType
            if (wbh5FaceVerifyHelper != null) {
                wbh5FaceVerifyHelper!!.requestCameraAndSomePermissions(acceptType, true)
            }
        } else {
            // A callback still pending in the wrapper makes later requests return without storing
            // theirs.
            if (selectImageActivityWrapper?.uploadFileCallback != null) {
                return
            }
            if (selectImageActivityWrapper != null) {
                selectImageActivityWrapper!!.uploadFileCallback = uploadFileCallback
            }
            selectImageActivityWrapper?.selectImage()
        }
    }

}
