package com.oppo.store.web

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.oppo.store.web.client.StoreJsBridgeWebChromeClient

/**
 * Asks for what WeBank's H5 face verification needs (the camera; for the older video mode also the microphone) and
 * then lets the page's chrome client go on with the verification; the recorded video goes back through the SDK.
 */
class WBH5FaceVerifyHelper(private val activity: Activity, private val chromeClient: StoreJsBridgeWebChromeClient?) {

    /**
     * Kept from the video request so the permission result resumes the same mode.
     */
    private var belowApi21 = false

    /** The verification page (TRTC mode) asks for the camera. */
    fun requestCameraPermission() {
        if (granted(Manifest.permission.CAMERA)) {
            chromeClient?.enterTrtcFaceVerify()
        } else {
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.CAMERA), PERMISSION_CAMERA)
        }
    }

    /** The verification page (video mode) asks for a recording. */
    fun requestCameraAndSomePermissions(acceptType: String?, belowApi21: Boolean) {
        this.belowApi21 = belowApi21
        if (granted(Manifest.permission.CAMERA) && granted(Manifest.permission.RECORD_AUDIO)) {
            chromeClient?.enterOldModeFaceVerify(belowApi21)
        } else {
            ActivityCompat.requestPermissions(
                activity,
                arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO),
                PERMISSION_CAMERA_AND_AUDIO
            )
        }
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // An empty result, as on a cancelled request, counts as refused, and nothing is called
        // then.
        val all = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        // Other request codes are ignored, so the host can pass every result here.
        when (requestCode) {
            PERMISSION_CAMERA -> if (all) chromeClient?.enterTrtcFaceVerify()
            PERMISSION_CAMERA_AND_AUDIO -> if (all) chromeClient?.enterOldModeFaceVerify(belowApi21)
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The SDK ignores request codes other than its own VIDEO_REQUEST.
        WBH5FaceVerifySDK.getInstance().receiveH5FaceVerifyResult(requestCode, resultCode, data)
    }

    private fun granted(permission: String) =
        ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED

    companion object {
        /**
         * These request codes must not clash with others used by the same activity.
         */
        const val PERMISSION_CAMERA = 0x7A1
        const val PERMISSION_CAMERA_AND_AUDIO = 0x7A2
    }
}
