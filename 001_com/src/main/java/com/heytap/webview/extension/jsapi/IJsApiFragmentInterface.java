package com.heytap.webview.extension.jsapi;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

/**
 * The web page host a JS API executor acts on.
 */
public interface IJsApiFragmentInterface {
    /**
     * Null when the page is not attached to an activity.
     */
    FragmentActivity getActivity();

    /** The page's web view, as the view class the caller names. */
    <T extends View> T getWebView(Class<T> clazz);
}
