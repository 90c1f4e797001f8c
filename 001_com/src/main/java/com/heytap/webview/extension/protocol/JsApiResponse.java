package com.heytap.webview.extension.protocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer of a JS API call: {code, msg, data}.
 */
public class JsApiResponse {
    /**
     * These instances are shared by every caller; build new responses with JsApiResponseBuilder
     * instead of filling result() of these.
     */
    public static final JsApiResponse SUCCESS = new JsApiResponse(0, "success", null);
    public static final JsApiResponse FAILED = new JsApiResponse(1, "failed", null);
    public static final JsApiResponse ILLEGAL_ARGUMENT = new JsApiResponse(2, "illegal argument", null);
    public static final JsApiResponse NOT_FOUND = new JsApiResponse(3, "not found", null);

    private final int mCode;
    private final String mMessage;
    private final JSONObject mResult;

    public JsApiResponse(int code, String message, JSONObject result) {
        mCode = code;
        mMessage = message == null ? "" : message;
        mResult = result == null ? new JSONObject() : result;
    }

    public int code() {
        return mCode;
    }

    public String message() {
        return mMessage;
    }

    public JSONObject result() {
        return mResult;
    }

    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("code", mCode);
            json.put("msg", mMessage);
            // These values are never null, so put does not throw; the catch only satisfies the
            // checked exception.
            json.put("data", mResult);
        } catch (JSONException ignored) {
        }
        return json;
    }

    @Override
    public String toString() {
        return toJSON().toString();
    }
}
