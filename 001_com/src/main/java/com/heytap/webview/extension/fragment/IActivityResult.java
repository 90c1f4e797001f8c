package com.heytap.webview.extension.fragment;

import android.content.Intent;

/**
 * The answer of an activity a page fragment started for a result.
 */
public interface IActivityResult {
    /**
     * Called once per request, with that request's result code; data may be null.
     */
    void onActivityResult(int resultCode, Intent data);
}
