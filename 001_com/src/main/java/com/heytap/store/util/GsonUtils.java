package com.heytap.store.util;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * JSON to and from objects for the store.
 */
public class GsonUtils {

    private static final Gson GSON = new Gson();

    public static String toJsonString(Object o) {
        return GSON.toJson(o);
    }

    /** The object, or null when the JSON does not read. */
    public static <T> T jsonToObject(String json, Class<T> cls) {
        if (json == null || json.isEmpty()) return null;
        try {
            return GSON.fromJson(json, cls);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
