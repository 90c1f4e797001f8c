package com.heytap.webview.extension.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient.FileChooserParams;

import com.heytap.webview.extension.utils.ChooserIntentUtil;

/**
 * Hands the files the user chose (or the photo taken) back to the page's file input; nothing when cancelled.
 */
public class FileChooserResult implements IActivityResult {
    private final ChooserIntentUtil.ImageCaptureChooserIntentResult mCapture;
    private final ValueCallback<Uri[]> mCallback;

    public FileChooserResult(Activity activity, ChooserIntentUtil.ImageCaptureChooserIntentResult capture,
            WebChromeClient client, FileChooserParams params, ValueCallback<Uri[]> callback) {
        mCapture = capture;
        mCallback = callback;
    }

    @Override
    public void onActivityResult(int resultCode, Intent data) {
        // The callback is answered even on cancel, because the page's file input cannot open again
        // until it is.
        if (resultCode != Activity.RESULT_OK) {
            mCallback.onReceiveValue(null);
            return;
        }
        Uri[] uris = FileChooserParams.parseResult(resultCode, data);
        // Several picks arrive as ClipData when parseResult finds nothing, so each item's uri is
        // taken.
        if ((uris == null || uris.length == 0) && data != null && data.getClipData() != null) {
            uris = new Uri[data.getClipData().getItemCount()];
            for (int i = 0; i < uris.length; i++) {
                uris[i] = data.getClipData().getItemAt(i).getUri();
            }
        }
        // A camera shot returns no file; the photo sits at the uri the capture intent was given.
        // If there is still nothing, null or an empty array is passed on.
        if ((uris == null || uris.length == 0) && mCapture.captureUri != null) {
            uris = new Uri[]{mCapture.captureUri};
        }
        mCallback.onReceiveValue(uris);
    }
}
