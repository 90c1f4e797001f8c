/*
 * Wraps a JSONObject, which may be null, so that reads of absent or JSON-null keys return fixed
 * defaults instead of throwing.
 */
package com.heytap.statistics.helper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonObject {
    private JSONObject mJsonObject;

    private JsonObject(JSONObject mJsonObject) {
        this.mJsonObject = mJsonObject;
    }

    public static JsonObject create(JSONObject json) {
        return new JsonObject(json);
    }

    /**
     * An absent key gives false, but a present value that is not a boolean still throws
     * JSONException.
     */
    public boolean getBoolean(String key) throws JSONException {
        if (isEmpty(key)) {
            return false;
        } else {
            return mJsonObject.getBoolean(key);
        }
    }

    /**
     * An absent key gives 0; a present non-numeric value still throws.
     */
    public int getInt(String key) throws JSONException {
        if (isEmpty(key)) {
            return 0;
        } else {
            return mJsonObject.getInt(key);
        }
    }

    public JSONArray getJSONArray(String key) throws JSONException {
        if (isEmpty(key)) {
            return null;
        } else {
            return mJsonObject.getJSONArray(key);
        }
    }

    /**
     * Uses optJSONObject, so a present value of another type gives null rather than an exception.
     */
    public JSONObject getJSONObject(String key) {
        if (isEmpty(key)) {
            return null;
        } else {
            return mJsonObject.optJSONObject(key);
        }
    }

    /**
     * Returns a boxed value; an absent key gives 0L, and a non-numeric value throws.
     */
    public Long getLong(String key) throws JSONException {
        if (isEmpty(key)) {
            return 0L;
        } else {
            return mJsonObject.getLong(key);
        }
    }

    /**
     * optString turns present non-string values into text, so 5 becomes "5".
     */
    public String getString(String key) {
        if (isEmpty(key)) {
            return null;
        } else {
            return mJsonObject.optString(key);
        }
    }

    /**
     * True when the wrapped object is null, the key is missing, or its value is JSON null. Every
     * getter checks this first.
     */
    public boolean isEmpty(String key) {
        return mJsonObject == null || mJsonObject.isNull(key) || mJsonObject.opt(key) == null;
    }

    /**
     * A value that cannot be read as an int gives defaultValue.
     */
    public int optInt(String key, int defaultValue) throws JSONException {
        if (isEmpty(key)) {
            return defaultValue;
        } else {
            return mJsonObject.has(key) ? mJsonObject.optInt(key, defaultValue) : defaultValue;
        }
    }

    /**
     * A JSONException from put is dropped.
     */
    public void putString(String key, String string) {
        try {
            mJsonObject.put(key, string);
        } catch (JSONException ignore) {

        }
    }

    @Override
    public String toString() {
        // A null wrapped object prints as "null".
        return String.valueOf(mJsonObject);
    }
}
