/*
 * Converts a Bundle into a flat JSON object for Gson, and is the counterpart of
 * BundleDeserializer. serialize delegates straight to serializeBundle. That method copies each key
 * whose value is a Number, String, Boolean, boolean[] or ArrayList, and skips any other value,
 * including nested Bundles and null values.
 */
package com.coloros.sceneservice.utils;

import android.os.Bundle;

import com.coloros.sceneservice.helper.JsonUtil2;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Set;

/**
 * bundle Object 的序列化
 */
public class BundleSerializer implements JsonSerializer<Bundle> {
    /**
     * 序列化，目前不支持Bundle里套Bundle，支持Number、String、Boolean、boolean[]以及ArrayList类型
     *
     * @param src Bundle
     * @param typeOfSrc typeOfSrc
     * @param context context
     * @return JsonElement，Bundle为空时返回null
     */
    public JsonElement serializeBundle(Bundle src, Type typeOfSrc, JsonSerializationContext context) {
        // Null or empty input returns null instead of an empty JSON object.
        if (src == null || src.size() <= 0) {
            return null;
        }
        Set<String> keys = src.keySet();
        JsonObject jsonObject = new JsonObject();
        for (String key : keys) {
            Object o = src.get(key);
            if (o instanceof Number) {
                // Numbers keep their numeric JSON type here, but BundleDeserializer reads them
                // back as strings, so an int 3 round-trips to the string "3".
                jsonObject.addProperty(key, (Number) o);
            } else if (o instanceof String) {
                jsonObject.addProperty(key, (String) o);
            } else if (o instanceof Boolean) {
                jsonObject.addProperty(key, (Boolean) o);
            } else if (o instanceof boolean[]) {
                // Each boolean becomes a JSON boolean element, which the deserializer turns back
                // into a boolean[] because the first element is boolean.
                JsonArray jsonArray = new JsonArray();
                boolean[] booleanArray = (boolean[]) o;
                for (boolean value : booleanArray) {
                    jsonArray.add(value);
                }
                jsonObject.add(key, jsonArray);
            } else if (o instanceof ArrayList) {
                // List contents are rendered to JSON text by JsonUtil2.toJson and parsed back into
                // a tree so they can be added as a child element; the resulting shape depends on
                // what that call produces.
                String jsonElements = JsonUtil2.toJson(o);
                JsonElement jsonElement = new JsonParser().parse(jsonElements);
                jsonObject.add(key, jsonElement);
            }
        }
        return jsonObject;
    }

    @Override
    public JsonElement serialize(Bundle src, Type typeOfSrc, JsonSerializationContext context) {
        return serializeBundle(src, typeOfSrc, context);
    }
}
