package com.oppo.store.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * WeBank's H5 face verification inside a store page: tells whether a page's camera or file request is the
 * verification page's (Tencent cloud KYC, or a video capture "video/webank"), records the video with the system
 * camera and hands it back to the page.
 */
public class WBH5FaceVerifySDK {

    public static final int VIDEO_REQUEST = 0x11;
    private static final String KYC_HOST = "miniprogram-kyc.tencentcloudapi.com";
    private static final String ACCEPT_TYPE = "video/webank";

    /**
     * One shared instance holds the pending callback between recordVideo and the result.
     */
    private static final WBH5FaceVerifySDK INSTANCE = new WBH5FaceVerifySDK();

    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadCallbackAboveL;

    public static WBH5FaceVerifySDK getInstance() {
        return INSTANCE;
    }

    /** A permission request from the verification page (its origin). */
    public boolean isTencentH5FaceVerify(String origin) {
        // Only an https origin whose host is exactly KYC_HOST matches; subdomains do not.
        if (TextUtils.isEmpty(origin)) return false;
        Uri uri = Uri.parse(origin);
        return "https".equalsIgnoreCase(uri.getScheme()) && KYC_HOST.equalsIgnoreCase(uri.getHost());
    }

    /** A file request of the verification page: by the accept type it asks for, or the page it comes from. */
    public boolean isTencentH5FaceVerify(WebView webView, WebChromeClient.FileChooserParams params, String acceptType) {
        String type = acceptType;
        // With no explicit type, the chooser's first accept type is used.
        if (type == null && params != null && params.getAcceptTypes() != null && params.getAcceptTypes().length > 0) {
            type = params.getAcceptTypes()[0];
        }
        // video/webank matches from any page; other video types match only on the KYC host.
        if (ACCEPT_TYPE.equals(type)) return true;
        return webView != null && webView.getUrl() != null && isTencentH5FaceVerify(webView.getUrl())
                && type != null && type.startsWith("video");
    }

    public boolean recordVideoForApiBelow21(ValueCallback<Uri> uploadMsg, String acceptType, Activity activity) {
        // No view or params are passed, so only an acceptType of video/webank qualifies here.
        if (activity == null || !isTencentH5FaceVerify(null, null, acceptType)) return false;
        mUploadMessage = uploadMsg;
        recordVideo(activity);
        return true;
    }

    public boolean recordVideoForApi21(WebView webView, ValueCallback<Uri[]> filePathCallback, Activity activity,
                                       WebChromeClient.FileChooserParams params) {
        if (activity == null || !isTencentH5FaceVerify(webView, params, null)) return false;
        mUploadCallbackAboveL = filePathCallback;
        recordVideo(activity);
        return true;
    }

    /**
     * The result must come back to receiveH5FaceVerifyResult through onActivityResult, or the
     * page's callback is never answered.
     */
    private void recordVideo(Activity activity) {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
        activity.startActivityForResult(intent, VIDEO_REQUEST);
    }

    /** The recorded video (or none) goes back to the page; true when the result was the verification's. */
    public boolean receiveH5FaceVerifyResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != VIDEO_REQUEST) return false;
        // A cancel or missing data sends null, so the page's request is still answered.
        Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
        // The newer array callback wins when both are set.
        if (mUploadCallbackAboveL != null) {
            mUploadCallbackAboveL.onReceiveValue(result == null ? null : new Uri[]{result});
            // Cleared after use, so a later result cannot answer the same request twice.
            mUploadCallbackAboveL = null;
        } else if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }
        return true;
    }
}
