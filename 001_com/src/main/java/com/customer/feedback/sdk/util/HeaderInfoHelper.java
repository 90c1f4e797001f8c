package com.customer.feedback.sdk.util;

import android.content.Context;
import android.os.Build;

import com.customer.feedback.sdk.FeedbackHelper;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** The headers the feedback server gets with each request: the app, its code, the phone, the user's id. */
public class HeaderInfoHelper {
    private static volatile String sAppCode = "";

    public static void setAppCode(String appCode) {
        // Null is stored as "", so the header never holds null.
        sAppCode = appCode == null ? "" : appCode;
    }

    public static String getAppCode(Context context) {
        return sAppCode;
    }

    /**
     * Every value is non-null. A token is added only when withAccount is true and a token is set.
     */
    public static Map<String, String> getHeader(Context context, boolean withAccount) {
        Map<String, String> header = new HashMap<>();
        header.put("appCode", sAppCode);
        header.put("package", context == null ? "" : context.getPackageName());
        header.put("model", Build.MODEL == null ? "" : Build.MODEL);
        // The API level as a decimal string, e.g. "33".
        header.put("osVersion", String.valueOf(Build.VERSION.SDK_INT));
        header.put("locale", Locale.getDefault().toString());
        header.put("fid", FeedbackHelper.getFid());
        if (withAccount && FeedbackHelper.getAccountToken() != null) {
            header.put("token", FeedbackHelper.getAccountToken());
        }
        return header;
    }
}
