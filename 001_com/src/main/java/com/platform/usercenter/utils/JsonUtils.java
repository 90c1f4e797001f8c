package com.platform.usercenter.utils;

import com.google.gson.Gson;

import java.util.Collection;

/**
 * JSON 序列化
 */
public class JsonUtils {
    private static final Gson GSON = new Gson();

    public static String toJson(Object obj) {
        return obj == null ? "" : GSON.toJson(obj);
    }

    public static String arrayToString(Collection<?> list) {
        return list == null ? "[]" : GSON.toJson(list);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }
}
