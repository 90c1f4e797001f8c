package com.heytap.smarthome.basic.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Converts between org.json objects and plain maps and lists (the JS bridge and the request headers use both).
 */
public class JsonUtil {

    private static final String TAG = "JsonUtil";

    public static String map2Json(Map<?, ?> map) {
        if (map == null) {
            // A null map gives "{}", an empty object, not "null".
            return "{}";
        }
        return new JSONObject(map).toString();
    }

    /** A flat JSON object as a map of strings; an empty map when the text is no JSON object. */
    public static Map<String, String> parseJson2Map(String json) {
        Map<String, String> map = new HashMap<>();
        // Blank text gives an empty map, the same as text that is not a JSON object.
        if (json == null || json.trim().isEmpty()) {
            return map;
        }
        try {
            JSONObject obj = new JSONObject(json);
            Iterator<String> keys = obj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = obj.opt(key);
                // JSON null keeps its key with a Java null value. Nested objects and arrays become
                // their JSON text, and numbers their decimal text.
                map.put(key, value == null || value == JSONObject.NULL ? null : String.valueOf(value));
            }
        } catch (JSONException e) {
            LogUtil.e(TAG, "parseJson2Map: " + e.getMessage());
        }
        return map;
    }

    public static String getString(JSONObject obj, String key, String defValue) {
        // An explicit JSON null gives defValue; optString alone would give the text "null".
        if (obj == null || key == null || !obj.has(key) || obj.isNull(key)) {
            return defValue;
        }
        // Numbers and booleans come back as their text.
        return obj.optString(key, defValue);
    }

    public static Map<String, Object> jsonObjectToMap(JSONObject obj) {
        Map<String, Object> map = new HashMap<>();
        if (obj == null) {
            return map;
        }
        Iterator<String> keys = obj.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, unwrap(obj.opt(key)));
        }
        return map;
    }

    public static List<Object> jsonArrayToList(JSONArray array) {
        List<Object> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            list.add(unwrap(array.opt(i)));
        }
        return list;
    }

    public static Map<String, Object> parseJSONObject2Map(JSONObject obj) {
        return jsonObjectToMap(obj);
    }

    public static List<Object> parseJSONArray2List(JSONArray array) {
        return jsonArrayToList(array);
    }

    private static Object unwrap(Object value) {
        if (value instanceof JSONObject) {
            // Nested objects and arrays are converted recursively, so the result holds only maps,
            // lists and plain values.
            return jsonObjectToMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            return jsonArrayToList((JSONArray) value);
        }
        // JSON null becomes Java null, so no JSONObject.NULL leaks into the maps or lists.
        return value == JSONObject.NULL ? null : value;
    }
}
