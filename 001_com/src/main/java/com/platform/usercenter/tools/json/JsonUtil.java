package com.platform.usercenter.tools.json;

import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * JSON 读取与对象转换
 */
public class JsonUtil {
    private static final Gson GSON = new Gson();

    /**
     * Malformed JSON or a type mismatch yields null instead of an exception.
     */
    public static <T> T stringToClass(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    /** 字段的字符串值, 没有或为 null 时为 "" */
    public static String getjsonString(JSONObject json, String key) {
        // A JSON null gives "" here, where optString alone would return the text "null".
        if (json == null || key == null || !json.has(key) || json.isNull(key)) {
            return "";
        }
        return json.optString(key, "");
    }

    /**
     * A null object, missing key or absent value gives false.
     */
    public static boolean getjsonBoolean(JSONObject json, String key) {
        return json != null && key != null && json.optBoolean(key, false);
    }
}
