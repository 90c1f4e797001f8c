package com.heytap.webview.extension.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;

/**
 * Hands the file the user chose back to a page's file input (the pre-Lollipop chooser); nothing when cancelled.
 */
public class OpenFileChooserResult implements IActivityResult {
    private final ValueCallback<Uri> mCallback;

    public OpenFileChooserResult(Activity activity, WebChromeClient client, String acceptType, ValueCallback<Uri> callback) {
        mCallback = callback;
    }

    @Override
    public void onActivityResult(int resultCode, Intent data) {
        // The callback is always answered: with the chosen uri on OK, and with null otherwise,
        // including OK without data.
        mCallback.onReceiveValue(resultCode == Activity.RESULT_OK && data != null ? data.getData() : null);
    }
}
