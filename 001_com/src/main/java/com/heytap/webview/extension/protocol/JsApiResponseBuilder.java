package com.heytap.webview.extension.protocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a JsApiResponse: code, message and result entries.
 */
public class JsApiResponseBuilder {
    /**
     * The builder starts as success, with code 0 and "success", until setCode or setMessage
     * changes that.
     */
    private int mCode = JsApiResponse.SUCCESS.code();
    private String mMessage = JsApiResponse.SUCCESS.message();
    private final JSONObject mResult = new JSONObject();

    public static JsApiResponseBuilder newBuilder() {
        return new JsApiResponseBuilder();
    }

    public JsApiResponseBuilder setCode(int code) {
        mCode = code;
        return this;
    }

    public JsApiResponseBuilder setMessage(String message) {
        mMessage = message;
        return this;
    }

    public JsApiResponseBuilder addResult(String key, Object value) {
        try {
            // A value org.json rejects, such as NaN, is dropped without notice.
            mResult.put(key, value);
        } catch (JSONException ignored) {
        }
        return this;
    }

    public JsApiResponse build() {
        // The result object is passed, not copied, so adding entries after build changes the
        // response already built.
        return new JsApiResponse(mCode, mMessage, mResult);
    }
}
