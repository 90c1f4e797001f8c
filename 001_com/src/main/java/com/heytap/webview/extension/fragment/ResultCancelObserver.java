package com.heytap.webview.extension.fragment;

import android.webkit.JsResult;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Cancels a JS dialog's result when the page goes away while the dialog is open.
 */
public class ResultCancelObserver implements DefaultLifecycleObserver {
    private final JsResult mResult;

    public ResultCancelObserver(JsResult result) {
        mResult = result;
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Cancelling answers the dialog, so the page's script does not stay blocked on it.
        mResult.cancel();
    }
}
