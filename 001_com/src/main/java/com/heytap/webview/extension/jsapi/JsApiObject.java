package com.heytap.webview.extension.jsapi;

import org.json.JSONObject;

/**
 * The arguments a page passed to a JS API call.
 */
public class JsApiObject {
    private final JSONObject mObject;

    public JsApiObject(JSONObject object) {
        // A null object becomes an empty one, so every getter then returns its default.
        mObject = object == null ? new JSONObject() : object;
    }

    public JSONObject asObject() {
        return mObject;
    }

    /** The text of key, "" when missing. */
    public String getString(String key) {
        // A present value that is not a string comes back as its text.
        return mObject.optString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return mObject.optString(key, defaultValue);
    }

    /** The number of key, 0 when missing. */
    public int getInt(String key) {
        // A numeric string is parsed; any other non-number value gives 0.
        return mObject.optInt(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        return mObject.optInt(key, defaultValue);
    }

    public boolean getBoolean(String key) {
        return mObject.optBoolean(key, false);
    }

    public long getLong(String key) {
        return mObject.optLong(key, 0L);
    }

    @Override
    public String toString() {
        return mObject.toString();
    }
}
