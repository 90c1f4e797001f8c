/*
 * Relays the fragment's pause, resume and stop to the page script in two ways. One is a
 * javascript: snippet that calls a global hook only if the page defines it; the other is a named
 * call through the fragment's callJsFunction. The fragment and web view are held softly, so each
 * lifecycle callback first checks that the web view is still present.
 */
package com.platform.usercenter.uws.view.observer;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.platform.usercenter.common.lib.utils.BackgroundExecutor;
import com.platform.usercenter.uws.view.UwsCheckWebView;
import com.platform.usercenter.uws.view.UwsWebExtFragment;

import java.lang.ref.SoftReference;

import org.json.JSONObject;

/**
 * UWS 生命周期 Observer
 *
 */

public class UwsLifecycleObserver extends UwsBaseObserver {
    /**
     * Soft references, so this observer, once added to the fragment, does not hold the fragment or
     * web view strongly.
     */
    private SoftReference<UwsCheckWebView> mWebViewReference = null;
    private SoftReference<UwsWebExtFragment> mFragmentReference = null;

    public UwsLifecycleObserver(UwsWebExtFragment fragment) {
        fragment.addLifecycleObserver(this);
        mFragmentReference = new SoftReference<>(fragment);
        mWebViewReference = new SoftReference<>(fragment.mWebView);
    }

    protected void callJsFunction(String functionName) {
        callJsFunction(functionName, null);
    }

    public void callJsResume() {
        // The window.resume check calls resume() only when the page defines it, avoiding a script
        // error otherwise.
        runJSMethod("javascript:if(window.resume){resume()}");
        callJsFunction("onResume");
    }

    protected boolean isJSMethod(String methodStr) {
        // True only for a non-empty string starting with "javascript:"; for example
        // "javascript:f()" passes but "f()" does not.
        return !TextUtils.isEmpty(methodStr) && methodStr.startsWith("javascript:");
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        if (mWebViewReference == null || mWebViewReference.get() == null) {
            return;
        }
        runJSMethod("javascript:if(window.onUCPause){onUCPause()}");
        callJsFunction("onUCPause");
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        if (mWebViewReference == null || mWebViewReference.get() == null) {
            return;
        }
        // The resume hooks fire only while the fragment is on top, but onResume2 is sent on every
        // resume with the fragment's visibility info.
        if (mFragmentReference.get().isTop()) {
            callJsResume();
        }
        callJsFunction("onResume2", mFragmentReference.get().getVisibleInfo());
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        if (mWebViewReference == null || mWebViewReference.get() == null) {
            return;
        }
        runJSMethod("javascript:if(window.onUCStop){onUCStop()}");
        callJsFunction("onUCStop");
    }

    public void runJSMethod(String js) {
        // Evaluation is posted to the UI thread, and the web view is looked up again when the task
        // runs, since it may be gone by then; no result callback is used.
        BackgroundExecutor.runOnUiThread(() -> {
            if (mWebViewReference == null || mWebViewReference.get() == null) {
                return;
            }
            mWebViewReference.get().evaluateJavascript(js, null);
        });
    }


    protected void callJsFunction(String functionName, JSONObject params) {
        if (mFragmentReference != null && mFragmentReference.get() != null) {
            mFragmentReference.get().callJsFunction(functionName, params);
        }
    }
}
