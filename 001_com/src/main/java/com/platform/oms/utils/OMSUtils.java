package com.platform.oms.utils;

import android.content.Context;

import com.platform.usercenter.tools.net.NetInfoHelper;

import org.json.JSONObject;

/**
 * 授权模块工具: 读 JSON 字段(缺省值而不抛异常)和网络状态
 */
public class OMSUtils {

    public static String getjsonString(JSONObject json, String key) {
        // A JSON null and a missing key both give "", never the text "null" that optString returns
        // for a JSON null.
        return json == null || json.isNull(key) ? "" : json.optString(key, "");
    }

    public static long getjsonLong(JSONObject json, String key) {
        // A missing or non-numeric value gives 0.
        return json == null ? 0L : json.optLong(key, 0L);
    }

    public static boolean getjsonBoolean(JSONObject json, String key) {
        return json != null && json.optBoolean(key, false);
    }

    public static boolean isConnectNet(Context context) {
        return NetInfoHelper.isConnectNet(context);
    }
}
