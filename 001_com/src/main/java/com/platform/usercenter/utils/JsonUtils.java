package com.platform.usercenter.utils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * JSON 序列化
 */
public class JsonUtils {
    private static final Gson GSON = new Gson();

    public static String toJson(Object obj) {
        // Null becomes "", not the JSON text "null".
        return obj == null ? "" : GSON.toJson(obj);
    }

    public static String arrayToString(Collection<?> list) {
        // Null becomes an empty JSON array.
        return list == null ? "[]" : GSON.toJson(list);
    }

    /** A JSON array as a list of the array class's element type. */
    public static <T> List<T> stringToArray(String json, Class<T[]> clazz) {
        // Unlike fromJson, malformed JSON throws here; a null input gives an empty mutable list.
        T[] array = GSON.fromJson(json, clazz);
        return array == null ? new ArrayList<T>() : new ArrayList<>(Arrays.asList(array));
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }
}
