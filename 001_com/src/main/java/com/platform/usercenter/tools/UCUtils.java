package com.platform.usercenter.tools;

import com.platform.usercenter.tools.json.JsonUtil;

import org.json.JSONObject;

/**
 * 账号 SDK 的小工具: MD5 与 JSON 读取
 */
public class UCUtils {

    public static String md5Hex(String text) {
        // Delegates to tools.MD5Util: null hashes like "", giving 32 lowercase hex characters.
        return MD5Util.md5Hex(text);
    }

    public static String getjsonString(JSONObject json, String key) {
        return JsonUtil.getjsonString(json, key);
    }

    public static boolean getjsonBoolean(JSONObject json, String key) {
        return JsonUtil.getjsonBoolean(json, key);
    }
}
