/*
 * Web view activity that adds nothing to BaseWebViewActivity except a debug log line written
 * before creation is delegated to the parent.
 */
package com.heytap.smarthome.ipc.halfcreen;

import android.os.Bundle;

import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.webview.BaseWebViewActivity;

public class WebViewActivityWithoutPlugin extends BaseWebViewActivity {
    private static final String TAG = "HalfToFullWebViewActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtil.d(TAG, "HalfToFullWebViewActivity");
        super.onCreate(savedInstanceState);
    }
}
