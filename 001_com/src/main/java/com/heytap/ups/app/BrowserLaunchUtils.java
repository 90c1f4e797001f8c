package com.heytap.ups.app;

import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONObject;

import java.util.Iterator;

/** The page a push opens in the browser: its click url with the action parameters (a JSON object) as query. */
public class BrowserLaunchUtils {
    public static Uri buildBrowserUri(String clickActionUrl, String actionParameters) {
        // A null url is treated as an empty Uri, so the parameters are still appended to it.
        Uri.Builder builder = Uri.parse(clickActionUrl == null ? "" : clickActionUrl).buildUpon();
        if (!TextUtils.isEmpty(actionParameters)) {
            try {
                JSONObject params = new JSONObject(actionParameters);
                Iterator<String> keys = params.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // optString turns numbers and booleans into text. A key that is already in the
                    // url's query is added a second time, not replaced.
                    builder.appendQueryParameter(key, params.optString(key));
                }
            } catch (Exception ignored) {
                // not JSON: the url alone
            }
        }
        return builder.build();
    }
}
