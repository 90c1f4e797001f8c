// Stand-in for the Alipay client SDK's PayTask (com.alipay.sdk.app, not served by any registry here).
// No Alipay app or server is on this host: every payment answers "cancelled by the user" (resultStatus 6001),
// and no H5 page is taken over by the native cashier.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public static final String STATUS_CANCELLED = "6001";

    public PayTask(Activity activity) {
    }

    /**
     * The SDK's getVersion gives its own version; this stub always gives "0".
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", STATUS_CANCELLED);
        result.put("result", "");
        result.put("memo", "unpaid: no Alipay on this host");
        return result;
    }

    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={" + STATUS_CANCELLED + "};memo={unpaid};result={}";
    }

    /** Returns whether the SDK took the H5 url over (never: the page loads as it is). */
    public boolean payInterceptorWithUrl(String url, boolean showLoading, H5PayCallback callback) {
        return false;
    }

    public String getVersion() {
        return "0";
    }
}
