/*
 * Turns a JSON object tree into an Android Bundle for Gson, and is the reading half paired with
 * BundleSerializer. deserialize accepts only a JSON object and passes it to parseBundle.
 * parseBundle walks every entry and picks a Bundle type from the JSON shape: nested objects
 * recurse, arrays are sorted by their first element into boolean arrays, string lists or Bundle
 * arrays, and primitives become booleans or strings. parseBundle and parseBundleArray call each
 * other for objects inside arrays, so nesting depth follows the input. Entries whose value is JSON
 * null are dropped.
 */
package com.coloros.sceneservice.utils;

import android.os.Bundle;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.internal.bind.JsonTreeReader;
import com.google.gson.stream.JsonReader;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public class BundleDeserializer implements JsonDeserializer<Bundle> {
    public static final String TAG = "BundleDeserializer";

    /**
     * 递归解析Bundle
     */
    private Bundle parseBundle(JsonElement jsonObj) {
        // getAsJsonObject needs an object; every caller checks isJsonObject before passing the
        // element in.
        Set<Map.Entry<String, JsonElement>> keys = jsonObj.getAsJsonObject().entrySet();
        // The entry count is only the Bundle's initial capacity; it does not limit how many keys
        // are put.
        Bundle bundle = new Bundle(keys.size());
        for (Map.Entry<String, JsonElement> entry : keys) {
            String key = entry.getKey();
            // Null keys are skipped rather than stored.
            if (key == null) {
                continue;
            }
            JsonElement value = entry.getValue();
            if (value.isJsonArray()) {
                JsonArray jsonArray = value.getAsJsonArray();
                // The first element alone decides the type of the whole array; an empty array gets
                // null here and falls to the Bundle-array branch, which yields an empty Bundle[].
                JsonElement first = jsonArray.size() > 0 ? jsonArray.get(0) : null;
                if (first != null && first.isJsonPrimitive() && first.getAsJsonPrimitive().isBoolean()) {
                    boolean[] booleanArray = new boolean[jsonArray.size()];
                    for (int i = 0; i < booleanArray.length; i++) {
                        // Every element is read with getAsBoolean, so later elements are treated
                        // as booleans too; for example, [true,false] becomes
                        // boolean[]{true,false}.
                        booleanArray[i] = jsonArray.get(i).getAsBoolean();
                    }
                    bundle.putBooleanArray(key, booleanArray);
                } else if (first != null && first.isJsonPrimitive()) {
                    // Any other primitive first element yields a string list in which numbers keep
                    // their text and JSON nulls stay null, so [1,"a",null] becomes ["1","a",null].
                    ArrayList<String> list = new ArrayList<>();
                    for (JsonElement element : jsonArray) {
                        list.add(element.isJsonNull() ? null : element.getAsString());
                    }
                    bundle.putStringArrayList(key, list);
                } else {
                    // Reached when the first element is an object or JSON null, or when the array
                    // is empty; each object element becomes a nested Bundle.
                    bundle.putParcelableArray(key, parseBundleArray(value));
                }
            } else if (value.isJsonObject()) {
                // Nested objects recurse, so {"a":{"b":true}} gives key a a Bundle that holds
                // boolean b.
                bundle.putBundle(key, parseBundle(value));
            } else if (value.isJsonPrimitive()) {
                JsonPrimitive primitive = value.getAsJsonPrimitive();
                if (primitive.isBoolean()) {
                    bundle.putBoolean(key, primitive.getAsBoolean());
                } else if (primitive.isString() || primitive.isNumber()) {
                    // Numbers are stored as strings, not numeric Bundle values, so {"n":5} gives
                    // getString("n") equal to "5", while getInt("n") returns its default.
                    bundle.putString(key, primitive.getAsString());
                }
            }
        }
        return bundle;
    }

    /**
     * 解析Bundle数组
     */
    private Bundle[] parseBundleArray(JsonElement jsonObj) {
        JsonArray jsonArray = jsonObj.getAsJsonArray();
        int size = jsonArray.size();
        // Slots start as null and are filled only for object elements.
        Bundle[] array = new Bundle[size];
        for (int i = 0; i < size; i++) {
            JsonElement element = jsonArray.get(i);
            if (element.isJsonObject()) {
                array[i] = parseBundle(element);
            } else {
                // A non-object element is only logged, and its slot stays null in the returned
                // array.
                JsonReader reader = new JsonTreeReader(element);
                Log.e(TAG, reader.getPath() + " is not json object.");
            }
        }
        return array;
    }

    @Override
    public Bundle deserialize(
            JsonElement element, Type type, JsonDeserializationContext context) {
        // Anything other than a JSON object, including arrays, primitives and JSON null,
        // deserializes to null.
        return element.isJsonObject() ? parseBundle(element) : null;
    }
}
